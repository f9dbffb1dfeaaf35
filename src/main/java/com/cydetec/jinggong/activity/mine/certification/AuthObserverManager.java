/*
 * Holds one process-wide list of AuthObserveListener objects and passes a finish() call on to each
 * of them. Callers register, trigger finish() from anywhere, and unregister when done. The list is
 * copy-on-write, so the loop in finish() is not disturbed if a listener unregisters during its
 * callback.
 */
package com.cydetec.jinggong.activity.mine.certification;

import java.util.concurrent.CopyOnWriteArrayList;

public class AuthObserverManager {
    private CopyOnWriteArrayList<AuthObserveListener> list;

    public static volatile AuthObserverManager mInstance;

    private AuthObserverManager() {
        list = new CopyOnWriteArrayList<>();
    }

    public static AuthObserverManager getInstance() {
        if (mInstance == null) {
            synchronized (AuthObserverManager.class) {
                if (mInstance == null) {
                    mInstance = new AuthObserverManager();
                }
            }
        }
        return mInstance;
    }

    public void register(AuthObserveListener listener) {
        // Null and duplicate listeners are ignored, so each listener is called at most once per
        // finish().
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    public void finish() {
        for (AuthObserveListener listener : list) {
            listener.finish();
        }
    }

    public void unregister(AuthObserveListener listener) {
        if (list.contains(listener)) {
            list.remove(listener);
        }
    }
}
