/*
 * Base activity for the app's screens. It creates a loading dialog in onCreate, which subclasses
 * show and hide through showLoading and hideLoading. It also times each visible stretch from
 * onResume to onPause. On every pause it posts a stay-time event built from the page's UI code,
 * and it passes that event through getAction first so subclasses can add fields before it is sent.
 * Each lifecycle method starts with a PatchProxy check that lets a loaded hotfix patch replace the
 * whole body.
 */
package com.ke.libcore.base.support.base;

import android.os.Bundle;
import android.util.Log;

import com.ke.libcore.base.support.constants.AppConstants;
import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.support.base.EngineBaseActivity;
import com.ke.libcore.support.dig.action.EventAction;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.cydetec.sdk.analytics.annotations.Pid;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Pid("beiwojiazhuang_app_beiwojiazhuang")
public class BaseActivity extends EngineBaseActivity {
    /**
     * Set by the Robust hotfix runtime. Every PatchProxy.proxy call in this class reads it, and
     * when the patch reports isSupported the original method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LoadingProgressDialog mProgressDialog;

    /**
     * Wall-clock millis of the last onResume; onPause subtracts it to get the visible duration.
     */
    private long resumeTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1364, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Log.e("PageTrace", "BaseActivity: " + getClass().getName());

        // The dialog is built once per instance, so showLoading and hideLoading are no-ops only
        // until onCreate has run.
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingProgressDialog(this);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resumeTime = System.currentTimeMillis();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // stop_time is whole seconds by integer division: resumed at 1000 ms and paused at 13500
        // ms gives 12500 / 1000 = 12.
        getAction(new ModuleClickEvent("32381").uicode(getUICode()).action().put("pageid", getUICode())
                .put("stop_time", String.valueOf((System.currentTimeMillis() - resumeTime) / 1000))).post();
    }

    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1367, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoadingProgressDialog loadingProgressDialog = this.mProgressDialog;
        if (loadingProgressDialog != null) {
            loadingProgressDialog.show();
        }
    }

    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoadingProgressDialog loadingProgressDialog = this.mProgressDialog;
        if (loadingProgressDialog != null) {
            loadingProgressDialog.dismiss();
        }
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1369, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        if (AppConstants.IS_DEBUG) {
        }
    }

    /**
     * Hook applied to the pause event before post(). This default returns the action unchanged,
     * and subclasses add fields and then call it.
     */
    public EventAction getAction(EventAction action) {
        return action;
    }

    @Override
    public boolean isStatusBarTint() {
        return false;
    }

}
