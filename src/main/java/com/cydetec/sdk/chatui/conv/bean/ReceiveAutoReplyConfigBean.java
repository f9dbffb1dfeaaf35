package com.cydetec.sdk.chatui.conv.bean;

/** Whether the account receives the automatic replies of others (receive_peer_message 1). */
public class ReceiveAutoReplyConfigBean {
    public int receive_peer_message;
}
