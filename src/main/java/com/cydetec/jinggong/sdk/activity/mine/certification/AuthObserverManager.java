/*
 * Keeps one process-wide list of AuthObserveListener objects and broadcasts finish() to them. A
 * caller registers its listener when it starts and unregisters it when it goes away. Calling
 * finish() on the shared instance notifies each registered listener in registration order.
 * CertificationActivity follows this pattern in onCreate and onDestroy.
 */
package com.cydetec.jinggong.sdk.activity.mine.certification;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.CopyOnWriteArrayList;

public class AuthObserverManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Copy-on-write list, so finish() iterates a snapshot and a listener that unregisters itself
     * while being notified neither disturbs the loop nor throws ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<AuthObserveListener> list = new CopyOnWriteArrayList<>();

    public volatile static AuthObserverManager mInstance = null;

    private AuthObserverManager() {
    }

    public static AuthObserverManager getInstance() {
        // When changeQuickRedirect handles this call, its result is returned in place of the body;
        // every method here opens with the same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17051, new Class[0], AuthObserverManager.class);
        if (result.isSupported) {
            return (AuthObserverManager) result.result;
        }

        // Double-checked locking: volatile on mInstance makes the fully built instance visible to
        // other threads before they skip the lock.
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
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 17052, new Class[]{AuthObserveListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // Null listeners are ignored, and registering the same object twice leaves one entry, so
        // finish() reaches it once.
        if (listener != null) {
            //保证不会重复注册
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17053, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        for (AuthObserveListener listener : list) {
            listener.finish();
        }
    }

    public void unregister(AuthObserveListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 17054, new Class[]{AuthObserveListener.class}, Void.TYPE).isSupported) {
            return;
        }

        if (list.contains(listener)) {
            list.remove(listener);
        }
    }
}
