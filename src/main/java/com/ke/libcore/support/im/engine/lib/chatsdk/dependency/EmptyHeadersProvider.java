/*
 * Header source that supplies no headers, unless a patched body returns another map.
 */
package com.ke.libcore.support.im.engine.lib.chatsdk.dependency;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class EmptyHeadersProvider implements HeadersProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HashMap<String, String> getHeaders() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4470, new Class[0], HashMap.class);
        // A new map on each call, so a caller adding headers never changes what the next caller
        // gets.
        return proxy.isSupported ? (HashMap) proxy.result : new HashMap<>();
    }
}
