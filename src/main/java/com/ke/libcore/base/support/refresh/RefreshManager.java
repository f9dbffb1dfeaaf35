/*
 * Holds a process-wide list of RefreshListeners and calls onRefresh on each of them, in
 * registration order, whenever notifyRefresh runs.
 */
package com.ke.libcore.base.support.refresh;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于统一刷新数据
 */
public class RefreshManager {
    private static volatile RefreshManager instance;
    private List<RefreshListener> list = new ArrayList<>();

    /**
     * Double-checked locking on the volatile field creates only one instance, even when threads
     * race on the first call.
     */
    public static RefreshManager getInstance() {
        if (instance == null) {
            synchronized (RefreshManager.class) {
                if (instance == null) {
                    instance = new RefreshManager();
                }
            }
        }
        return instance;
    }

    public void addListener(RefreshListener listener) {
        // Null and already registered listeners are ignored, so each listener is refreshed once
        // per notifyRefresh.
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeListener(RefreshListener listener) {
        if (listener != null && list.contains(listener)) {
            list.remove(listener);
        }
    }

    public void notifyRefresh() {
        for (RefreshListener listener : list) {
            listener.onRefresh();
        }
    }

    public interface RefreshListener {
        void onRefresh();
    }
}
