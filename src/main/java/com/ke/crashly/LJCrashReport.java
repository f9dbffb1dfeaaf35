package com.ke.crashly;

import android.content.Context;

import com.ke.crashly.crash.LJCrashManager;

/**
 * The crash SDK's entry: init starts catching uncaught exceptions and ANRs; each one is stored
 * with the device's state and uploaded (com.ke.httpserver) before the app goes down.
 */
public class LJCrashReport {
    private static volatile boolean sDebugMode;

    public static void init(Context context, boolean debugMode) {
        sDebugMode = debugMode;
        LJCrashManager.getInstance(context).openMonitor();
    }

    /** Stops catching; the handler that was there before init is back. */
    public static void close(Context context) {
        LJCrashManager.getInstance(context).closeMonitor();
    }

    public static boolean getDebugMode() {
        return sDebugMode;
    }

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }
}
