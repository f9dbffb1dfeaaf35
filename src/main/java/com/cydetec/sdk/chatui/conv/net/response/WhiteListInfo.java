package com.cydetec.sdk.chatui.conv.net.response;

/** A user whose messages always come through (the account's white list). */
public class WhiteListInfo {
    public String ucid;
    public String name;
}
