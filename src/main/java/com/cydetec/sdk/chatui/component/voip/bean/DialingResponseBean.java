package com.cydetec.sdk.chatui.component.voip.bean;

/** The server's answer to a one-to-one call invitation: errno 0 and the call and its room. */
public class DialingResponseBean {
    public int errno;
    public String error;
    public String call_id;
    public int room_id;
    public String calling_type;
    public String notice;
}
