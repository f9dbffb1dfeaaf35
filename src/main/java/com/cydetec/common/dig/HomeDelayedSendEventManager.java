/*
 * Coalesces upload requests. The first delayedSend posts one task on the main looper, and later
 * calls are ignored until that task runs and notifies UpLoadEventManager.
 */
package com.cydetec.common.dig;

import android.os.Handler;
import android.os.Looper;

/**
 * 延时上传：delayedSend 安排一次上传，已安排的上传未到期时不再重复安排，期间的事件一起上传
 */
public class HomeDelayedSendEventManager {
    private static final HomeDelayedSendEventManager INSTANCE = new HomeDelayedSendEventManager();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mScheduled;

    private final Runnable mSendTask = new Runnable() {
        @Override
        public void run() {
            synchronized (HomeDelayedSendEventManager.this) {
                // Cleared before notifying, so a delayedSend made during or after the notification
                // schedules a fresh send. E.g. calls at 0 s with 5000 ms and at 2 s with 1000 ms
                // give a single send at 5 s.
                mScheduled = false;
            }
            UpLoadEventManager.getInstance().notifyUpLoad();
        }
    };

    public static HomeDelayedSendEventManager getInstance() {
        return INSTANCE;
    }

    public synchronized void delayedSend(long delayedTime) {
        if (mScheduled) {
            return;
        }
        mScheduled = true;
        mHandler.postDelayed(mSendTask, Math.max(0, delayedTime));
    }
}
