package com.cydetec.sdk.chatui.component.voip.bean;

/** The other side hung up: the call and the notice to show. */
public class HangUpResponseBean {
    public String call_id;
    public String notice;
}
