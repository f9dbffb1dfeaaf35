package com.cydetec.sdk.chatui.component.voip.bean;

/** A call signal that names only its call. */
public class CallIdBean {
    public String call_id;
}
