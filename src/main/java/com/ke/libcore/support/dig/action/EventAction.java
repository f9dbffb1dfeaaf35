/*
 * Collects the key-value action data for one DigEvent and sends it through that event.
 * DigEvent.action() creates it with a back reference. put and its aliases fill the map, and post
 * or build hand control back to the owning event. The event reads the map only when its worker
 * thread builds the report item.
 */
package com.ke.libcore.support.dig.action;

import com.ke.libcore.support.dig.event.DigEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class EventAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    private HashMap<String, String> params;

    private DigEvent event;

    public EventAction(int expectedKVNum, DigEvent event) {
        // The number is only an initial capacity hint; a negative value makes HashMap throw
        // IllegalArgumentException.
        params = new HashMap<>(expectedKVNum);
        this.event = event;
    }

    public DigEvent getEvent() {
        return event;
    }

    public HashMap<String, String> getParams() {
        // Returns the live map, not a copy; DigEvent reads it directly when sending.
        return params;
    }

    public EventAction put(String key, String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 4327, new Class[]{String.class, String.class}, EventAction.class);
        if (proxy.isSupported) {
            return (EventAction) proxy.result;
        }
        // A repeated key overwrites the earlier value, and returning this lets calls chain, as in
        // put("a", "1").post().
        params.put(key, value);
        return this;
    }

    // The same put, under the other names callers use.
    public EventAction addParam(String key, String value) {
        return put(key, value);
    }

    public EventAction param(String key, String value) {
        return put(key, value);
    }

    public EventAction putParam(String key, String value) {
        return put(key, value);
    }

    public EventAction putData(String key, String value) {
        return put(key, value);
    }

    /**
     * Returns the owning event with these params, unposted (e.g. for an exposure tag).
     */
    public DigEvent build() {
        return event;
    }

    public void post() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4328, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        event.post();
    }
}
