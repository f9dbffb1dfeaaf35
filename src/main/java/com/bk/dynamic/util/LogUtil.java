package com.bk.dynamic.util;

import android.util.Log;

import com.bk.dynamic.DynamicConfig;

/**
 * Debug log of the SDK: written only while DynamicConfig is in debug mode.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        if (DynamicConfig.isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
