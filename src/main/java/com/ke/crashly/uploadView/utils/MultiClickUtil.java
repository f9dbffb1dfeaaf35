package com.ke.crashly.uploadView.utils;

/**
 * Tells a repeated tap from a first one: a tap within MIN_INTERVAL_MS of the last accepted tap is a
 * repeat.
 */
public class MultiClickUtil {
    public static final long MIN_INTERVAL_MS = 1000;
    private static long sLastClickTime;

    public static synchronized boolean isMultiClick() {
        long now = System.currentTimeMillis();
        if (sLastClickTime != 0 && now - sLastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
