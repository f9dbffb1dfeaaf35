package com.cydetec.sdk.im.bean.msg;

/** A voice message: its file and length in seconds. */
public class AudioMsgBean {
    public String url;
    public int duration;
}
