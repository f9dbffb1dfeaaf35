/*
 * Bridges the live module's login checks to the app's LoginManager and router. isLogin reports
 * LoginManager's state. gotoLogin calls the needlogin router method with a callback, and that
 * callback runs the caller's LoginAfetCallBack when the router answers. The constructor is
 * package-private, so only code in this package, such as DeracoteLiveActivity, can create the
 * listener.
 */
package com.cydetec.jinggong.sdk.activity.live;

import com.ke.libcore.base.support.login.LoginManager;
import com.cydetec.jglive.listener.LoginAfetCallBack;
import com.cydetec.jglive.listener.LoginStatusListener;
import com.cydetec.router2.IRouterCallback;
import com.cydetec.router2.Router;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class JingGongLoginStatusLisenter implements LoginStatusListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    JingGongLoginStatusLisenter() {
    }

    @Override
    public boolean isLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15229, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (LoginManager.getInstance().isLogin()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void gotoLogin(LoginAfetCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 15230, new Class[]{LoginAfetCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // The router's result string is ignored. Whenever the route calls back, loginAfterCallBack
        // runs, and a null callBack is skipped.
        Router.create("beikejinggong://method/needlogin").with("callback", new IRouterCallback() {
            @Override
            public void callback(String result) {
                // Here this is the anonymous IRouterCallback. changeQuickRedirect resolves to the
                // enclosing class's static field, because the anonymous class declares none of its
                // own.
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 15231, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callBack != null) {
                    callBack.loginAfterCallBack();
                }
            }
        }).call();
    }
}
