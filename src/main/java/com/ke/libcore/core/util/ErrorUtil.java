package com.ke.libcore.core.util;

/**
 * Records an internal error (a state the code should never reach) in the error log, naming the
 * method that found it.
 */
public class ErrorUtil {
    private static final String TAG = "InnerError";

    public static void reportError() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // the caller is the frame right after reportError; runtimes differ in the frames before it
        int i = 0;
        while (i < stack.length && !(ErrorUtil.class.getName().equals(stack[i].getClassName())
                && "reportError".equals(stack[i].getMethodName()))) {
            i++;
        }
        i++;
        String where = stack.length > i ? stack[i].getClassName() + "." + stack[i].getMethodName()
                + ":" + stack[i].getLineNumber() : "unknown";
        Logger.e(TAG, "inner error at " + where);
    }
}
