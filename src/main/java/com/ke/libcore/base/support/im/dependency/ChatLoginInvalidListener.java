/*
 * Handles the chat SDK's report that the login is no longer valid. It clears the app's stored
 * login data through LoginManager and, in debug builds only, first shows the code and reason.
 */
package com.ke.libcore.base.support.im.dependency;

import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.im.engine.lib.chatsdk.dependency.BaseLoginSignatureListener;
import com.cydetec.sdk.im.bean.LoginInvalidInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChatLoginInvalidListener extends BaseLoginSignatureListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loginInvalid(LoginInvalidInfo loginInvalidInfo) {
        if (PatchProxy.proxy(new Object[]{loginInvalidInfo}, this, changeQuickRedirect, false, 1571, new Class[]{LoginInvalidInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // loginInvalidInfo is read only inside this branch, so a null argument throws only in
        // debug builds.
        if (Logger.isDebug()) {
            ToastUtil2.toast("ChatUiSdk onLogout: code = " + loginInvalidInfo.code + ", reason = " + loginInvalidInfo.reason);
        }
        // Runs in every build, after the optional toast.
        LoginManager.getInstance().clearLoginData();
    }
}
