package com.ke.libcore.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

/**
 * The app's log. Debug and info lines are written only in a debuggable build; errors and warnings
 * are always written. A null message is written as "null".
 */
public class Logger {
    private static final String DEFAULT_TAG = "Jinggong";
    private static Boolean sDebug;

    /** True when the app is a debuggable build (its manifest's debuggable flag). */
    public static boolean isDebug() {
        if (sDebug == null) {
            Context context = AppContextUtils.getContext();
            if (context == null) {
                return false;
            }
            sDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        return sDebug;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    private static String tag(String tag) {
        return TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag;
    }

    private static String msg(Object msg) {
        return String.valueOf(msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag(tag), msg(msg));
        }
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug()) {
            Log.i(tag(tag), msg(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (isDebug()) {
            Log.v(tag(tag), msg(msg));
        }
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), msg(msg));
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag(tag), msg(msg));
    }

    public static void w(String msg) {
        w(DEFAULT_TAG, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void logError(String msg) {
        e(DEFAULT_TAG, msg);
    }

    /** Written whether or not the build is debuggable. */
    public static void dForceLog(String tag, String msg) {
        Log.d(tag(tag), msg(msg));
    }

    public static void wForceLog(String tag, String msg) {
        Log.w(tag(tag), msg(msg));
    }
}
