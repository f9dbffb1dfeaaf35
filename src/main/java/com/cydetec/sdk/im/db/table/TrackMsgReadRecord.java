package com.cydetec.sdk.im.db.table;

import androidx.room.Entity;

/**
 * The read state (status) of a tracked message (msgid) of a conversation (convid), as the account
 * ucId saw it last; one row a message, keyed by conversation and message.
 */
@Entity(primaryKeys = {"convid", "msgid"})
public class TrackMsgReadRecord {
    private long msgid;
    private long convid;
    private String ucId;
    private int status;

    public long getMsgid() {
        return msgid;
    }

    public void setMsgid(long msgid) {
        this.msgid = msgid;
    }

    public long getConvid() {
        return convid;
    }

    public void setConvid(long convid) {
        this.convid = convid;
    }

    public String getUcId() {
        return ucId;
    }

    public void setUcId(String ucId) {
        this.ucId = ucId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
