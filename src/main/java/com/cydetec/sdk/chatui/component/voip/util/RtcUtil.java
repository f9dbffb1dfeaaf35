package com.cydetec.sdk.chatui.component.voip.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reading of the RTC engine's messages. */
public final class RtcUtil {
    private static final Pattern ERRNO = Pattern.compile("errno\\D{0,3}(-?\\d+)");
    private static final Pattern NUMBER = Pattern.compile("-?\\d+");

    private RtcUtil() {
    }

    /**
     * The error number in a message that is not JSON: the number after "errno", else the first
     * number; -1 when there is none.
     */
    public static int parseRtcErrorMsg(String msg) {
        if (msg == null) {
            return -1;
        }
        Matcher m = ERRNO.matcher(msg);
        if (m.find()) {
            return Integer.parseInt(m.group(1));
        }
        m = NUMBER.matcher(msg);
        if (!m.find()) {
            return -1;
        }
        try {
            return Integer.parseInt(m.group());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
