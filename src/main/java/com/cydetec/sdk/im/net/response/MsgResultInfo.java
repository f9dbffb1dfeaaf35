/*
 * Holds one message in the server's field names and converts it into a stored Msg.
 */
package com.cydetec.sdk.im.net.response;

import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.util.MsgUtils;

/** A message as the server sends it. */
public class MsgResultInfo {
    public long conv_id;
    public int conv_type;
    public String from_ucid;
    public long msg_id;
    public long msg_local_id;
    public int msg_type;
    public String msg_payload;
    public long send_time;
    public String msg_attr;
    public String msg_summary;
    public int msg_unread_delta;
    public String sound;
    public boolean strong_reminder;

    /** The stored form of this message (status 0: sent; shown unless a processor hides it). */
    public Msg buildMsg() {
        Msg msg = new Msg();
        // The unique id combines the server id with the local id; MsgSendWrapper uses the same
        // helper with a server id of 0 before sending.
        msg.setMsgUniqueId(MsgUtils.buildMsgUniqueId(msg_id, msg_local_id));
        msg.setConvId(conv_id);
        msg.setConvType(conv_type);
        msg.setMsgFrom(from_ucid);
        msg.setMsgId(msg_id);
        msg.setLocalMsgId(msg_local_id);
        msg.setMsgType(msg_type);
        msg.setMsgContent(msg_payload);
        msg.setSendTime(send_time);
        msg.setMsgAttr(msg_attr);
        msg.setMsgSummary(msg_summary);
        // The server's unread delta is stored unchanged as the message's unread count.
        msg.setUnReadCount(msg_unread_delta);
        msg.setSound(sound);
        msg.setStrongReminder(strong_reminder);
        return msg;
    }
}
