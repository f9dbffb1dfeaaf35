/*
 * Static helpers around the default greenrobot EventBus instance for registering, unregistering
 * and posting. Each method first returns early when PatchProxy.proxy reports the call as
 * supported, and otherwise forwards to EventBus.getDefault().
 */
package com.ke.libcore.support.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.eventbus.EventBus;

public class EventBusTool {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void register(Object subscriber) {
        // Subscribers already registered are skipped, because EventBus throws when the same object
        // registers twice, so repeated register calls are harmless.
        if (PatchProxy.proxy(new Object[]{subscriber}, null, changeQuickRedirect, true, 4338, new Class[]{Object.class}, Void.TYPE).isSupported || EventBus.getDefault().isRegistered(subscriber)) {
            return;
        }
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        if (PatchProxy.proxy(new Object[]{subscriber}, null, changeQuickRedirect, true, 4339, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        if (PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 4340, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        EventBus.getDefault().post(event);
    }
}
