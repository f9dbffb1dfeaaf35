package com.cydetec.sdk.chatui.util;

import java.util.regex.Pattern;

/** The patterns of the links in message text: phone numbers, the IM's own scheme and web addresses. */
public final class CommonPatterns {
    /** A mainland mobile number (11 digits from 1) or a landline with its area code. */
    public static final Pattern CHINESE_PHONE_NUMBER = Pattern.compile("(?<!\\d)(1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8})(?!\\d)");
    /** A link of the IM's scheme, lianjiaim://... */
    public static final Pattern AUTOLINK_URL_CYDETEC = Pattern.compile("lianjiaim://[\\w\\-./?%&=#:+~]+");
    public static final Pattern WEB_URL_HTTP = Pattern.compile("http://[\\w\\-.]+(:\\d+)?([\\w\\-./?%&=#:+~@!,;]*)?");
    public static final Pattern WEB_URL_HTTPS = Pattern.compile("https://[\\w\\-.]+(:\\d+)?([\\w\\-./?%&=#:+~@!,;]*)?");

    private CommonPatterns() {
    }
}
