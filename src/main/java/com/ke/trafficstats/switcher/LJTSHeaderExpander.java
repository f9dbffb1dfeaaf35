package com.ke.trafficstats.switcher;

import android.text.TextUtils;

/**
 * The device's OAID (advertising id), which the interceptor sends as a header once the app has
 * set it.
 */
public final class LJTSHeaderExpander {
    private static volatile String oaid;

    private LJTSHeaderExpander() {
    }

    public static void setOAID(String value) {
        oaid = value;
    }

    public static String getOAID() {
        return oaid;
    }

    public static boolean isAddOaidHeader() {
        return !TextUtils.isEmpty(oaid);
    }
}
