/*
 * Deprecated static wrapper over the LoginManager singleton in which every method forwards to a
 * manager call: release maps to preGetToken2 and registerCallback maps to startOneLogin. The
 * one-click login listener created in registerCallback relays success or failure to the caller's
 * OneLoginCallback. Each method, including the listener's, first offers the call to the PatchProxy
 * hook and skips its body when the hook handles it.
 */
package com.ke.libcore.base.support.login;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description :This class is deprecated.
 */
@Deprecated
public class OneLoginHelper2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1781, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoginManager.getInstance().init();
    }

    public static void release() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1782, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoginManager.getInstance().preGetToken2();
    }

    public static void startLogin(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1783, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LoginManager.getInstance().startLogin(context);
    }

    /**
     * Calling this starts a one-click login at once rather than only recording the callback. This
     * class keeps no reference to the callback beyond the listener.
     */
    public static void registerCallback(final OneLoginCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 1784, new Class[]{OneLoginCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        LoginManager.getInstance().startOneLogin(new LoginManager.OneLoginListener() {
            // The anonymous listener has its own hook field, separate from the outer class's.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOneLoginSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1785, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                OneLoginCallback oneLoginCallback = callback;
                // A null callback is accepted; the result is then dropped without error.
                if (oneLoginCallback !=null) {
                    oneLoginCallback.onOneLoginSuccess();
                }
            }

            @Override
            public void onOneLoginFailure() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1786, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                OneLoginCallback oneLoginCallback = callback;
                if (oneLoginCallback !=null) {
                    oneLoginCallback.onOneLoginFailure();
                }
            }
        });
    }

    /**
     * 一键登录状态回调
     */
    public static interface OneLoginCallback {
        /**
         * 一键登录成功回调
         */
        void onOneLoginSuccess();

        /**
         * 一键登录失败回调
         */
        void onOneLoginFailure();
    }
}
