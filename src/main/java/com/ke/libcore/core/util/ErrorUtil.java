package com.ke.libcore.core.util;

/**
 * Records an internal error (a state the code should never reach) in the error log, naming the
 * method that found it.
 */
public class ErrorUtil {
    private static final String TAG = "InnerError";

    public static void reportError() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // 0: getStackTrace, 1: reportError, 2: the caller
        String where = stack.length > 2 ? stack[2].getClassName() + "." + stack[2].getMethodName()
                + ":" + stack[2].getLineNumber() : "unknown";
        Logger.e(TAG, "inner error at " + where);
    }
}
