/*
 * Logs the crash SDK's messages under one tag. d writes only while LJCrashReport's debug mode is
 * on; i and w always write.
 */
package com.ke.crashly;

import android.util.Log;

/**
 * The crash SDK's log (tag "Crashly"). Debug lines show only in debug mode (LJCrashReport).
 */
public class LJCLog {
    private static final String TAG = "Crashly";

    public static void d(String format, Object... args) {
        if (LJCrashReport.getDebugMode()) {
            Log.d(TAG, format(format, args));
        }
    }

    public static void i(String format, Object... args) {
        Log.i(TAG, format(format, args));
    }

    public static void w(String format, Object... args) {
        Log.w(TAG, format(format, args));
    }

    /**
     * Formatting never throws. A null format gives "null", and null or no args return the text
     * untouched, so a lone % is harmless. A bad pattern or an argument mismatch falls back to the
     * raw format.
     */
    private static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
