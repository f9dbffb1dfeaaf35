package shell.com.performanceprofiler.memory.common;

import android.os.Debug;

/**
 * Memory figures of this process, in MB.
 */
public final class MMUtil {
    private static final long MB = 1024 * 1024;

    private MMUtil() {
    }

    /** Total PSS (Debug.getPss gives KB). */
    public static long getTotalPss() {
        return Debug.getPss() / 1024;
    }

    /** Java heap still free before the heap limit. */
    public static long getAvailableMemory() {
        Runtime runtime = Runtime.getRuntime();
        return (runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory())) / MB;
    }

    /** The Java heap limit, past which the process runs out of memory. */
    public static long oomLimitSize_MB() {
        return Runtime.getRuntime().maxMemory() / MB;
    }
}
