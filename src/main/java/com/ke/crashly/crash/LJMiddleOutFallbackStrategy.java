package com.ke.crashly.crash;

/**
 * Applies the given strategies in turn while the trace is longer than maxDepth; if it still is,
 * keeps the first and the last maxDepth/2 frames and drops the middle.
 */
public class LJMiddleOutFallbackStrategy implements LJStackTraceTrimmingStrategy {
    private final int maxDepth;
    private final LJStackTraceTrimmingStrategy[] strategies;

    public LJMiddleOutFallbackStrategy(int maxDepth, LJStackTraceTrimmingStrategy... strategies) {
        this.maxDepth = maxDepth;
        this.strategies = strategies;
    }

    @Override
    public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stacktrace) {
        if (stacktrace.length <= maxDepth) {
            return stacktrace;
        }
        StackTraceElement[] trimmed = stacktrace;
        for (LJStackTraceTrimmingStrategy strategy : strategies) {
            if (trimmed.length <= maxDepth) {
                break;
            }
            trimmed = strategy.getTrimmedStackTrace(trimmed);
        }
        if (trimmed.length <= maxDepth) {
            return trimmed;
        }
        int half = maxDepth / 2;
        int tail = maxDepth - half;
        StackTraceElement[] result = new StackTraceElement[maxDepth];
        System.arraycopy(trimmed, 0, result, 0, half);
        System.arraycopy(trimmed, trimmed.length - tail, result, half, tail);
        return result;
    }
}
