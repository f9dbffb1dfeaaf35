package com.cydetec.sdk.im.bean.msg;

/** The record of a voice call in the chat: the text the sender sees and the text the receiver sees. */
public class VoiceCallMsgBean {
    public String sender_content;
    public String receiver_content;
}
