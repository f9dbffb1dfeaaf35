package com.ke.crashly.crash;

/**
 * Shortens a stack trace that is too long to store whole.
 */
public interface LJStackTraceTrimmingStrategy {
    StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stacktrace);
}
