package com.cydetec.sdk.im.net.response;

/** The account's display settings from the server: whether users' text icons show. */
public class UserConfigInfo {
    public boolean show_user_text_icon;
}
