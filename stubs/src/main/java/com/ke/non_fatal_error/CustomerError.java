/*
 * Stand-in for the non-fatal error reporting SDK (com.ke.non_fatal_error; no registry serves it).
 * Reports go nowhere: each one is written to logcat under the tag "CustomerError" and dropped.
 * See README, "Stand-ins".
 */
package com.ke.non_fatal_error;

import android.util.Log;

public final class CustomerError {
    private static final String TAG = "CustomerError";

    private CustomerError() {
    }

    public static void upload(int sortType, String tag, String eventName, String message, String extra) {
        Log.w(TAG, sortType + "|" + tag + "|" + eventName + "|" + message + "|" + extra);
    }

    public static void upload(String message, String tag, String source) {
        Log.w(TAG, tag + "|" + message + "|" + source);
    }

    public static void uploadFlutterException(int sortType, String eventName, String tag, String message, String extra, String packageName) {
        Log.w(TAG, sortType + "|" + packageName + "|" + tag + "|" + eventName + "|" + message + "|" + extra);
    }
}
