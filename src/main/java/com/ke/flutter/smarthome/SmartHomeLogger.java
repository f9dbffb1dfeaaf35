/*
 * Wraps Android Log under the tag "SM". The info and error methods only forward to i and e.
 */
package com.ke.flutter.smarthome;

import android.util.Log;

public class SmartHomeLogger {
    /**
     * Setting this to false silences all four methods.
     */
    public static boolean DEBUG = true;

    public static void i(String message) {
        if (DEBUG) {
            Log.i("SM", message);
        }
    }

    public static void e(String message) {
        if (DEBUG) {
            Log.e("SM", message);
        }
    }

    public static void info(String message) {
        i(message);
    }

    public static void error(String message) {
        e(message);
    }
}
