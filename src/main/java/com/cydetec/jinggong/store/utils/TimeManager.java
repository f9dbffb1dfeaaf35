/*
 * Supplies a current time in milliseconds that can be pinned by setCurrentTime and then advanced
 * by the monotonic SystemClock.elapsedRealtime. Until a value has been set, it returns the device
 * wall clock. The single eager instance is shared, so a time set once moves the clock for every
 * reader.
 */
package com.cydetec.jinggong.store.utils;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 时间管理器
 *
 */
public class TimeManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Wall-clock anchor in milliseconds; 0 means no time has been set yet.
     */
    private long currentTime;
    /**
     * elapsedRealtime reading taken when currentTime was stored, used to measure time passed since
     * then.
     */
    private long elapsedRealtime;
    private static TimeManager instance = new TimeManager();

    private TimeManager() {

    }

    public static TimeManager getInstance() {
        return instance;
    }


    public long getCurrentTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20861, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // With no anchor set, the device clock is returned directly.
        if (currentTime == 0) {
            return System.currentTimeMillis();
        }
        // Anchored at 1,000,000 when elapsedRealtime read 5,000, a later reading of 8,000 returns
        // 1,003,000, whatever changes are made to the device clock.
        return currentTime + SystemClock.elapsedRealtime() - elapsedRealtime;
    }

    public void setCurrentTime(long currentTime) {
        if (PatchProxy.proxy(new Object[]{currentTime}, this, changeQuickRedirect, false, 20862, new Class[]{long.class}, Void.TYPE).isSupported) return;
        // Only a value later than the stored anchor is accepted, so the clock never moves backward
        // and zero or negative inputs are ignored.
        if (currentTime <= this.currentTime) {
            return;
        }
        this.currentTime = currentTime;
        this.elapsedRealtime = SystemClock.elapsedRealtime();
    }
}
