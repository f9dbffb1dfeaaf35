package com.bk.dynamic.util;

/**
 * Debug log that takes its message in parts, joined by spaces.
 */
public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part);
        }
        LogUtil.log(tag, sb.toString());
    }
}
