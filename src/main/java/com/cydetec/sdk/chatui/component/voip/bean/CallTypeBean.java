package com.cydetec.sdk.chatui.component.voip.bean;

/** A call signal that names the call and its kind (voice, video). */
public class CallTypeBean {
    public String call_id;
    public String calling_type;
}
