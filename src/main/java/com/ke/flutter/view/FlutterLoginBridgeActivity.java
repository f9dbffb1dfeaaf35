/*
 * Turns a login request into a pass through the app's login flow and reports the outcome through a
 * static callback. When the user is already logged in, onCreate reports "success" and finishes at
 * once. Otherwise it starts the login page and waits for the activity to come back to the
 * foreground. The second resume reports "success" or an empty string from the current login state,
 * then finishes.
 */
package com.ke.flutter.view;

import android.os.Bundle;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.support.base.EngineBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FlutterLoginBridgeActivity extends EngineBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it is shared by every instance; when it is null the outcome is not reported, but
     * the activity still finishes.
     */
    private static FlutterLoginBridgeActivity.LoginCallback callback;
    /**
     * Lets onResume tell its first run, right after onCreate, apart from the return from the login
     * page.
     */
    private boolean resumedOnce = false;

    public FlutterLoginBridgeActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 493, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            if (LoginManager.getInstance().isLogin()) {
                if (callback != null) {
                    callback.onResult("success");
                }
                this.finish();
            } else {
                OneLoginHelper2.startLogin(MyApplication.getContext());
            }

        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 494, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            // The first resume follows onCreate; later ones mean the login page has returned.
            if (this.resumedOnce) {
                if (callback != null) {
                    callback.onResult(LoginManager.getInstance().isLogin() ? "success" : "");
                }

                this.finish();
            } else {
                this.resumedOnce = true;
            }

        }
    }

    /**
     * Receives "success" when logged in, or an empty string when the login page returned without a
     * login.
     */
    public interface LoginCallback {
        void onResult(String result);
    }
}
