/*
 * Sends the user to login when the chat UI asks, by calling the app router's justonelogin method
 * under the current schema.
 */
package com.ke.libcore.support.im.engine.lib.chatsdk.dependency;

import android.content.Context;

import com.ke.libcore.core.config.AppConfig;
import com.cydetec.router2.Router;
import com.cydetec.sdk.chatui.init.dependency.IChatUiPostLoginDependency;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoginRouteDependency implements IChatUiPostLoginDependency {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void goToLogin(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4490, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // The context is passed under the key "context" so the routed method receives the
            // caller's context.
            Router.create(AppConfig.getCurrentSchemaFull() + "method/justonelogin").with("context", context).call();
        }
    }
}
