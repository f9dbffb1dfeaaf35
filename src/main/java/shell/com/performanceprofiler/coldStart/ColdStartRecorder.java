/*
 * Keeps the five cold start moments in static fields, one per step from application attach to the
 * activity's rerender. Each record method and clear hold the class lock, so a record that races a
 * clear lands either before it, and is wiped, or after it, and becomes the next start's value. The
 * getters read without the lock. ColdStartMoniter reads all five, then clears them.
 */
package shell.com.performanceprofiler.coldStart;

import android.os.SystemClock;

/**
 * The moments of one cold start (SystemClock.uptimeMillis; 0 while not reached). Each is kept
 * from its first record until clear.
 */
public final class ColdStartRecorder {
    private static long appAttachTime;
    private static long appOnCreateTime;
    private static long activityOnCreateTime;
    private static long activityFirstFrameTime;
    private static long activityRerenderTime;

    private ColdStartRecorder() {
    }

    /**
     * 0 means "not reached": with recorded 0 the current uptime (say 1500) is taken; with recorded
     * 1500 it stays 1500 however often the step runs again.
     */
    private static long firstOf(long recorded) {
        return recorded != 0 ? recorded : SystemClock.uptimeMillis();
    }

    public static synchronized void recordAppAttach() {
        appAttachTime = firstOf(appAttachTime);
    }

    public static synchronized void recordAppOnCreate() {
        appOnCreateTime = firstOf(appOnCreateTime);
    }

    public static synchronized void recordActivityOnCreate() {
        activityOnCreateTime = firstOf(activityOnCreateTime);
    }

    public static synchronized void recordActivityFirstFrame() {
        activityFirstFrameTime = firstOf(activityFirstFrameTime);
    }

    public static synchronized void recordActivityRerender() {
        activityRerenderTime = firstOf(activityRerenderTime);
    }

    /**
     * ColdStartMoniter.upload sends nothing while this is 0.
     */
    public static long getAppAttachTime() {
        return appAttachTime;
    }

    public static long getAppOnCreateTime() {
        return appOnCreateTime;
    }

    public static long getActivityOnCreateTime() {
        return activityOnCreateTime;
    }

    public static long getActivityFirstFrameTime() {
        return activityFirstFrameTime;
    }

    public static long getActivityRerender() {
        return activityRerenderTime;
    }

    /**
     * Package-private, so only classes in this package, such as ColdStartMoniter, can reset a
     * start.
     */
    static synchronized void clear() {
        appAttachTime = 0;
        appOnCreateTime = 0;
        activityOnCreateTime = 0;
        activityFirstFrameTime = 0;
        activityRerenderTime = 0;
    }
}
