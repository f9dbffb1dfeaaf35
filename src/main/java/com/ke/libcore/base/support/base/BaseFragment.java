/*
 * Base fragment with the same loading-dialog handling as the activity base. onCreate logs the
 * fragment's UI code, optionally posts a page-view event, and creates the dialog that showLoading
 * and hideLoading drive. The UI code is derived from the fragment's own runtime class through
 * PageIdUtil, so each subclass gets its own id without overriding anything.
 */
package com.ke.libcore.base.support.base;

import android.os.Bundle;
import android.util.Log;

import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.support.base.EngineBaseFragment;
import com.ke.libcore.support.dig.PageIdUtil;
import com.ke.libcore.support.dig.event.PageViewEvent;
import com.cydetec.sdk.analytics.annotations.Pid;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Pid("beiwojiazhuang_app_beiwojiazhuang")
public class BaseFragment extends EngineBaseFragment {

    /**
     * Read by every PatchProxy.proxy call below; when a loaded patch reports isSupported, the
     * original method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LoadingProgressDialog mProgressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1370, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Log.e("PageTrace", "uicode: " + getUICode());
        // Page views are posted only by subclasses that override isSaveDigPv to return true.
        if (this.isSaveDigPv()) {
            new PageViewEvent().uicode(getUICode()).post();
        }

        if (mProgressDialog == null) {
            // onCreate runs after the fragment is attached, so getContext() returns the host here.
            // If showLoading is called before this line runs, it finds a null field and does
            // nothing.
            mProgressDialog = new LoadingProgressDialog(getContext());
        }
    }

    public boolean isSaveDigPv() {
        return false;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoadingProgressDialog loadingProgressDialog = this.mProgressDialog;
        if (loadingProgressDialog != null) {
            loadingProgressDialog.show();
        }
    }

    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoadingProgressDialog loadingProgressDialog = this.mProgressDialog;
        if (loadingProgressDialog != null) {
            loadingProgressDialog.dismiss();
        }
    }

    /**
     * Derived from getClass(), so a subclass is looked up by its own class and not by
     * BaseFragment. The page-view event in onCreate uses this value.
     */
    public String getUICode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1374, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return PageIdUtil.getPageId(getClass());
    }


}
