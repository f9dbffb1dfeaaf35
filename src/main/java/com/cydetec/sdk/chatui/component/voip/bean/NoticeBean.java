package com.cydetec.sdk.chatui.component.voip.bean;

/** A notice between the two sides of a call (its type and sequence). */
public class NoticeBean {
    public String call_id;
    public int signal_type;
    public long signal_seq;
    public String content;
}
