/*
 * Holds at most one pending external-link URI in a lazily created singleton. registerOutLinkUrl
 * overwrites any earlier URI and needOpenOutLink reports whether one is pending. openOutLinkUrl
 * routes the URI through RouteNavigator and then clears it, so each registered link is opened at
 * most once. clearOutLinkUrl drops the URI without opening it.
 */
package com.cydetec.jinggong.activity.outlinkscheme;

import android.content.Context;
import android.net.Uri;

import com.ke.libcore.support.route.RouteNavigator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OutLinkOpenLinkManager {

    private Uri mOutLinkUri;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static OutLinkOpenLinkManager getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10750, new Class[0], OutLinkOpenLinkManager.class);
        return patchProxyResult.isSupported ? (OutLinkOpenLinkManager) patchProxyResult.result : SingletonHolder.instance;
    }

    /**
     * The holder class is initialised only on the first getInstance call, and the JVM's
     * class-initialisation rules create the instance exactly once.
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static OutLinkOpenLinkManager instance = new OutLinkOpenLinkManager();
    }

    public void registerOutLinkUrl(Uri url) {
        mOutLinkUri = url;
    }

    public void clearOutLinkUrl() {
        mOutLinkUri = null;
    }

    public boolean needOpenOutLink() {
        return mOutLinkUri != null;
    }

    public void openOutLinkUrl(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10751, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing after routing means a second call with no new registration does nothing.
        if (mOutLinkUri != null) {
            RouteNavigator.openUrl(context, mOutLinkUri.toString());
            clearOutLinkUrl();
        }
    }
}
