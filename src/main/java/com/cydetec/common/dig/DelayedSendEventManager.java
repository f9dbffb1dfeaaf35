/*
 * Runs one pending upload trigger at a time: delayedSend posts a task on the main thread, and when
 * it fires each registered callback runs on the dig executor.
 */
package com.cydetec.common.dig;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * DigDelayedSendApiClient 的延时上传：已安排的上传未到期时不再重复安排，到期后通知注册的客户端
 */
public class DelayedSendEventManager {
    private static final DelayedSendEventManager INSTANCE = new DelayedSendEventManager();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<DelayedSendEventCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private boolean mScheduled;

    public interface DelayedSendEventCallback {
        void onDelayedSendEvent();
    }

    private final Runnable mSendTask = new Runnable() {
        @Override
        public void run() {
            synchronized (DelayedSendEventManager.this) {
                // Cleared before the callbacks run, so a callback may schedule the next send.
                mScheduled = false;
            }
            for (final DelayedSendEventCallback callback : mCallbacks) {
                DigExecutorManager.getInstance().processEvent(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDelayedSendEvent();
                    }
                }, false);
            }
        }
    };

    public static DelayedSendEventManager getInstance() {
        return INSTANCE;
    }

    public void registerEventCallBack(DelayedSendEventCallback callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            // The same callback is registered only once; the copy-on-write list lets registration
            // happen while mSendTask iterates.
            mCallbacks.add(callback);
        }
    }

    /**
     * While a send is pending, later calls are ignored even with shorter delays: delayedSend(5000)
     * then delayedSend(1000) fires once, after 5000 ms; negative delays run at once.
     */
    public synchronized void delayedSend(long delayedTime) {
        if (mScheduled) {
            return;
        }
        mScheduled = true;
        mHandler.postDelayed(mSendTask, Math.max(0, delayedTime));
    }
}
