/*
 * Stores a conversation id, a local message id, a message type, a send time and a status, plus its
 * own row id, for one row of MSG_MONITOR. It computes nothing; MsgMonitorDao fills and reads it
 * through the constructor, getters and setters.
 */
package com.cydetec.sdk.im.db.table;

/**
 * A sent message watched until the server acknowledges it.
 * Entity of table "MSG_MONITOR" (greenDAO).
 */
public class MsgMonitor {
    /**
     * Null until inserted; this row id is separate from any Msg id.
     */
    private Long id;
    private long convId;
    private long localMsgId;
    private int msgType;
    private long sendTime;
    /**
     * Primitive, so a new MsgMonitor() starts with status 0 and sendTime 0.
     */
    private int status;

    public MsgMonitor() {
    }

    public MsgMonitor(Long id, long convId, long localMsgId, int msgType, long sendTime, int status) {
        this.id = id;
        this.convId = convId;
        this.localMsgId = localMsgId;
        this.msgType = msgType;
        this.sendTime = sendTime;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getConvId() {
        return convId;
    }

    public void setConvId(long convId) {
        this.convId = convId;
    }

    public long getLocalMsgId() {
        return localMsgId;
    }

    public void setLocalMsgId(long localMsgId) {
        this.localMsgId = localMsgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
