/*
 * Answers the live module's login questions from LoginManager and starts login through the
 * router's needlogin method. Once the router reports back, it runs the caller's LoginAfetCallBack.
 */
package com.cydetec.jinggong.activity.live;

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

   JingGongLoginStatusLisenter() {}

   @Override
   public boolean isLogin() {
      // A patched result is unboxed and returned in place of the LoginManager check.
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9721, new Class[0], Boolean.TYPE);
      if (result.isSupported) {
         return (Boolean) result.result;
      }
      return LoginManager.getInstance().isLogin();
   }

   @Override
   public void gotoLogin(final LoginAfetCallBack callBack) {
      if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 9722, new Class[]{LoginAfetCallBack.class}, Void.TYPE).isSupported) {
         return;
      }
      // Login starts by URI. The router calls the anonymous IRouterCallback passed under the
      // "callback" key afterwards, and that callback ignores the string it receives.
      Router.create("beikejinggong://method/needlogin")
            .with("callback", new IRouterCallback() {

               public static ChangeQuickRedirect changeQuickRedirect;

               @Override
               public void callback(String s) {
                  if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 9723, new Class[]{String.class}, Void.TYPE).isSupported) {
                     return;
                  }
                  // A null callBack is allowed: the router still runs the login flow, but nothing
                  // is notified afterwards.
                  if (callBack != null) {
                     callBack.loginAfetCallBack();
                  }
               }
            }).call();
   }
}
