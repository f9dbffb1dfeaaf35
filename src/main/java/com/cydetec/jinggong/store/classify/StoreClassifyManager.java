/*
 * Keeps a process-wide set of StoreClassifyObserverListener instances and forwards each
 * StoreClassifyBean given to notifyObserver to each of them, in registration order. Observers add
 * and remove themselves, as StoreClassifyActivity does in onCreate and onDestroy.
 */
package com.cydetec.jinggong.store.classify;

import com.cydetec.jinggong.store.net.bean.StoreClassifyBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @description:  对外传递参数管理器
 */
public class StoreClassifyManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The holder's field is created when getInstance first touches this class, and class
     * initialisation runs once, so one manager is made lazily without explicit locking.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final StoreClassifyManager MANAGER = new StoreClassifyManager();

        private SingletonHolder() {
        }
    }

    public static StoreClassifyManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null,
                changeQuickRedirect, true, 19837, new Class[0],
                StoreClassifyManager.class);
        if (proxyResult.isSupported) {
            return (StoreClassifyManager) proxyResult.result;
        }
        return SingletonHolder.MANAGER;
    }

    /**
     * notifyObserver iterates a snapshot, so registering or unregistering during a notification
     * throws nothing and applies from the next call.
     */
    private CopyOnWriteArrayList<StoreClassifyObserverListener> list = new CopyOnWriteArrayList();

    public void register(StoreClassifyObserverListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 19838, new Class[]{StoreClassifyObserverListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // contains compares with equals, so registering the same listener twice keeps one entry.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void unregister(StoreClassifyObserverListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 19839, new Class[]{StoreClassifyObserverListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list.contains(listener)) {
            list.remove(listener);
        }
    }

    public void notifyObserver(StoreClassifyBean params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 19840, new Class[]{StoreClassifyBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Listeners run synchronously on the caller's thread, and a null params reaches each of
        // them unchanged.
        for (StoreClassifyObserverListener listener : list) {
            listener.updateData(params);
        }
    }
}
