package com.ke.libcore.support.report;

import android.util.Log;

/**
 * Reports an error that the app caught and handled (a failed route, an IO error of a helper) to
 * the error log. The type tells the kind, the tag where it happened.
 */
public class ErrorReporter {
    public static final String EXCEPTION = "exception";
    public static final String INNER_ERROR = "inner_error";

    private static final String TAG = "ErrorReporter";

    public static void upload(String type, String tag, String title, String content) {
        Log.e(TAG, "[" + type + "] " + tag + ": " + title + " " + content);
    }

    /** An error of the app's own state that should not happen (a missing context or id). */
    public static void reportInnerError() {
        Throwable where = new Throwable();
        StackTraceElement[] trace = where.getStackTrace();
        String caller = trace.length > 1 ? trace[1].toString() : "";
        upload(INNER_ERROR, "inner", "inner error", caller);
    }
}
