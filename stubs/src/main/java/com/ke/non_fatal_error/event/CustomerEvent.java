/*
 * Stand-in for the non-fatal error reporting SDK's custom events (com.ke.non_fatal_error.event; no
 * registry serves it). Events go nowhere: each one is written to logcat under the tag
 * "CustomerEvent" and dropped, as CustomerError does with errors.
 */
package com.ke.non_fatal_error.event;

import android.util.Log;

public final class CustomerEvent {
    private static final String TAG = "CustomerEvent";

    private CustomerEvent() {
    }

    public static void upload(int sortType, String eventName, String tag, String message, String extra) {
        Log.i(TAG, sortType + "|" + eventName + "|" + tag + "|" + message + "|" + extra);
    }
}
