/*
 * Process-wide registry of listeners for the double-tap like action. Callers register and
 * unregister listeners through getInstance(). double2Zan and showLottieZan then call every
 * registered listener in registration order.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.pager.observer;

import java.util.concurrent.CopyOnWriteArrayList;

public class DoubleZanClickManager {
    /**
     * The copy-on-write list lets listeners register or unregister during a broadcast without a
     * ConcurrentModificationException; each loop iterates over a snapshot.
     */
    private CopyOnWriteArrayList<OnDoubleZanClickListener> list = new CopyOnWriteArrayList<>();
    public static volatile DoubleZanClickManager mInstance;

    public static DoubleZanClickManager getInstance() {
        {
            // Double-checked locking: the volatile field makes a fully built instance visible to
            // other threads. The lock is taken only while the instance is still null.
            if (mInstance == null) {
                synchronized (DoubleZanClickManager.class) {
                    if (mInstance == null) {
                        mInstance = new DoubleZanClickManager();
                    }
                }
            }
        }
        return mInstance;
    }

    public void register(OnDoubleZanClickListener listener) {
        // Null and duplicate listeners are ignored, so each listener is called at most once per
        // broadcast.
        if (listener != null) {
            if (!list.contains(listener))
                list.add(listener);
        }
    }

    public void unregister(OnDoubleZanClickListener listener) {
        // Removing a listener that was never registered, or null, does nothing.
        if (list.contains(listener))
            list.remove(listener);
    }

    public void double2Zan(String houseId) {
        for (OnDoubleZanClickListener listener : list) {
            listener.onDouble2Zan(houseId);
        }
    }

    public void showLottieZan() {
        for (OnDoubleZanClickListener listener : list) {
            listener.onLottieZanShow();
        }
    }
}
