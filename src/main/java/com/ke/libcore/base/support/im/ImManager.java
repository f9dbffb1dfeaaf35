/*
 * Process-wide holder for an authorize-house listener. It gives out one lazily created instance
 * and can detach that listener from AuthorizeHouseManager.
 */
package com.ke.libcore.base.support.im;

import com.ke.libcore.base.support.authorize.AuthorizeHouseManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ImManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    AuthorizeHouseManager.AuthorizeHouseListener mListener;

    public static ImManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 1554, new Class[0], ImManager.class);
        if (result.isSupported) {
            return (ImManager) result.result;
        }
        // The JVM initializes SingletonHolder once, on the first call, so every caller receives
        // the same ImManager.
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        private static final ImManager INSTANCE = new ImManager();
    }

    public void unregisterListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes whatever mListener refers to at call time.
        AuthorizeHouseManager.getInstance().removeListener(this.mListener);
    }
}
