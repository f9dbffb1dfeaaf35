package com.ke.crashly.crash;

/**
 * A throwable as reported: its class, message and trimmed stack, and the same for its cause.
 */
public class LJTrimmedThrowableData {
    public final String localizedMessage;
    public final String className;
    public final StackTraceElement[] stacktrace;
    public final LJTrimmedThrowableData cause;

    public LJTrimmedThrowableData(Throwable ex, LJStackTraceTrimmingStrategy trimmingStrategy) {
        localizedMessage = ex.getLocalizedMessage();
        className = ex.getClass().getName();
        stacktrace = trimmingStrategy.getTrimmedStackTrace(ex.getStackTrace());
        Throwable exCause = ex.getCause();
        cause = exCause != null && exCause != ex ? new LJTrimmedThrowableData(exCause, trimmingStrategy) : null;
    }
}
