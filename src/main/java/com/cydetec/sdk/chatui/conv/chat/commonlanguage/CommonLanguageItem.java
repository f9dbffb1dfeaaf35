package com.cydetec.sdk.chatui.conv.chat.commonlanguage;

/** One quick reply of the account. */
public class CommonLanguageItem {
    public long id;
    public String content;
}
