/*
 * Shortens a trace by dropping extra copies of a block of frames that repeats back to back, and
 * returns the input array itself when nothing was dropped. trimRepeats finds candidate cycles
 * through the last index it saw for each frame, and isRepeatingSequence confirms that the block
 * really recurs. maxRepetitions caps how many copies stay, the first copy included.
 */
package com.ke.crashly.crash;

import java.util.HashMap;
import java.util.Map;

/**
 * Cuts runs of a repeating frame sequence (as in deep recursion) down to maxRepetitions copies.
 */
public class LJRemoveRepeatsStrategy implements LJStackTraceTrimmingStrategy {
    private final int maxRepetitions;

    public LJRemoveRepeatsStrategy() {
        this(1);
    }

    public LJRemoveRepeatsStrategy(int maxRepetitions) {
        this.maxRepetitions = maxRepetitions;
    }

    @Override
    public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stacktrace) {
        StackTraceElement[] trimmed = trimRepeats(stacktrace, maxRepetitions);
        return trimmed.length < stacktrace.length ? trimmed : stacktrace;
    }

    /**
     * Walks the trace; when a frame was seen before, the frames since then form a cycle, and each
     * further copy of that cycle beyond maxRepetitions is left out.
     */
    private static StackTraceElement[] trimRepeats(StackTraceElement[] stacktrace, int maxRepetitions) {
        Map<StackTraceElement, Integer> lastSeen = new HashMap<>();
        StackTraceElement[] out = new StackTraceElement[stacktrace.length];
        int outLength = 0;
        // Example with maxRepetitions 1: A,B,A,B,A,B,C gives A,B,C. With 2 it gives A,B,A,B,C. A
        // value of 0 or below acts like 1, since the first copy is always written as plain frames.
        int repetitions = 1;
        int i = 0;
        while (i < stacktrace.length) {
            StackTraceElement frame = stacktrace[i];
            Integer previous = lastSeen.get(frame);
            if (previous == null || !isRepeatingSequence(stacktrace, previous, i)) {
                repetitions = 1;
                out[outLength++] = frame;
                lastSeen.put(frame, i);
                i++;
            } else {
                int cycle = i - previous;
                if (repetitions < maxRepetitions) {
                    System.arraycopy(stacktrace, i, out, outLength, cycle);
                    outLength += cycle;
                    repetitions++;
                }
                // Indexes move to this copy even when it is skipped, so the next check compares
                // against the adjacent block, not the first one.
                for (int k = 0; k < cycle; k++) {
                    lastSeen.put(stacktrace[i + k], i + k);
                }
                i += cycle;
            }
        }
        StackTraceElement[] result = new StackTraceElement[outLength];
        System.arraycopy(out, 0, result, 0, outLength);
        return result;
    }

    private static boolean isRepeatingSequence(StackTraceElement[] stacktrace, int previous, int current) {
        int cycle = current - previous;
        // A block that would run past the end of the trace does not count as a repeat.
        if (current + cycle > stacktrace.length) {
            return false;
        }
        for (int k = 0; k < cycle; k++) {
            if (!stacktrace[previous + k].equals(stacktrace[current + k])) {
                return false;
            }
        }
        return true;
    }
}
