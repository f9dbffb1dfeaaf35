package com.cydetec.sdk.chatui.component.voip.bean;

/** The body of a call signal push (msgpack map): data holds the signal's JSON. */
public class DataBean {
    public String data;
}
