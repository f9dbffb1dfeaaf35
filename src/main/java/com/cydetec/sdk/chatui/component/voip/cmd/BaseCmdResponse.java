package com.cydetec.sdk.chatui.component.voip.cmd;

/** The server's answer to a call signal: errno 0 taken, else error says why not. */
public class BaseCmdResponse {
    public int errno;
    public String error;
}
