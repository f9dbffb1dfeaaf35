package com.cydetec.sdk.chatui.conv.chat.commonlanguage;

import java.util.List;

/** The account's quick replies. */
public class CommonLanguageInfo {
    public List<CommonLanguageItem> list;
}
