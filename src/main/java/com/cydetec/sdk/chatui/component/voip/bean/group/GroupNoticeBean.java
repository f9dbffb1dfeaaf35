package com.cydetec.sdk.chatui.component.voip.bean.group;

/** A notice signal between the members of a group call (its type and sequence); ack answers one. */
public class GroupNoticeBean {
    public String call_id;
    public int signal_type;
    public long signal_seq;
    public int ack;
    public String sender_id;

    public GroupNoticeBean(String call_id, int signal_type, long signal_seq, int ack, String sender_id) {
        this.call_id = call_id;
        this.signal_type = signal_type;
        this.signal_seq = signal_seq;
        this.ack = ack;
        this.sender_id = sender_id;
    }
}
