/*
 * Keeps a static, lazily created list of listeners and passes each batch of events, together with
 * its DigParams, to every listener in registration order. No locking guards the list, so
 * registration and notify share it directly.
 */
package com.cydetec.common.dig;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 将埋点事件分发给所有注册的监听者
 */
public class DigEventManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static List<DigEventListener> sListenerList;

    public interface DigEventListener {
        void onInputEvent(List<DigPostItemData> events, DigParams digParams);
    }

    public static void addDigEventListener(DigEventListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 8109, new Class[]{DigEventListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is created on the first add. Duplicates are allowed, so a listener added twice
        // is notified twice, and one remove call drops only its first occurrence.
        if (sListenerList == null) {
            sListenerList = new ArrayList<>();
        }
        sListenerList.add(listener);
    }

    public static void removeDigEventListener(DigEventListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 8110, new Class[]{DigEventListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (sListenerList == null) {
            return;
        }
        sListenerList.remove(listener);
    }

    /**
     * Returns the live list itself rather than a copy, and returns null before any listener has
     * been added.
     */
    public static List<DigEventListener> getDigEventListener() {
        return DigEventManager.sListenerList;
    }

    public static void notify(List<DigPostItemData> events, DigParams digParams) {
        if (PatchProxy.proxy(new Object[]{events, digParams}, null, changeQuickRedirect, true, 8111, new Class[]{List.class, DigParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Before any registration, notify does nothing.
        if (sListenerList == null) {
            return;
        }
        for (DigEventListener listener : sListenerList) {
            listener.onInputEvent(events, digParams);
        }
    }
}
