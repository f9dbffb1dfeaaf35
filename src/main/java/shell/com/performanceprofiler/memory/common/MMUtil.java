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

    /** Native heap now allocated. */
    public static long nativeHeapAllocatedSize_MB() {
        return Debug.getNativeHeapAllocatedSize() / MB;
    }
}
