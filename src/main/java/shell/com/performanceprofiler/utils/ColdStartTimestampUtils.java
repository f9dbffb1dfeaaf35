package shell.com.performanceprofiler.utils;

import android.os.Process;

/**
 * When this process started, on the SystemClock.uptimeMillis clock that ColdStartRecorder uses.
 */
public final class ColdStartTimestampUtils {
    private ColdStartTimestampUtils() {
    }

    public static long getLaunchTs() {
        return Process.getStartUptimeMillis();
    }
}
