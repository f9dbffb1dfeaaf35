package com.cydetec.sdk.im.bean.msg;

/** The record of a role's system notice in the chat: the text the sender sees and the text the receiver sees. */
public class RoleSystemNoticeMsgBean {
    public String sender_content;
    public String receiver_content;
}
