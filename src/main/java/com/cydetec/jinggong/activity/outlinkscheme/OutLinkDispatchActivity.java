/*
 * Handles an incoming external link. onCreate stores the launch Intent's data URI in the
 * OutLinkOpenLinkManager singleton, then checks whether this activity is the root of its task. If
 * other activities sit below it, any pending link is opened at once over them. If it is the root,
 * the splash screen starts instead and the URI stays registered in the manager. Either way the
 * activity finishes immediately.
 */
package com.cydetec.jinggong.activity.outlinkscheme;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ke.libcore.base.support.base.BaseActivity;
import com.cydetec.jinggong.activity.splash.SplashActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OutLinkDispatchActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each method here first offers the call to the patch redirect, and skips its own body
        // when a patch reports it handled the call.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10748, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Registration has to happen before the isTaskRoot branch, so that needOpenOutLink sees
        // the URI from this launch. An Intent with no data leaves any earlier pending URI
        // untouched.
        checkSchemeUrl();
        if (!isTaskRoot()) {
            if (OutLinkOpenLinkManager.getInstance().needOpenOutLink()) {
                OutLinkOpenLinkManager.getInstance().openOutLinkUrl(this);
            }
            finish();
        } else {
            // 如果是根任务 需要跳转到闪屏页
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }

    private void checkSchemeUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                OutLinkOpenLinkManager.getInstance().registerOutLinkUrl(uri);
            }
        }
    }
}
