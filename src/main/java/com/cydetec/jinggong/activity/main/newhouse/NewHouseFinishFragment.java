/*
 * Supplies a web view page fragment whose start-up arguments are packed by a static factory. The
 * page URL comes from the project manager at creation time, alongside fixed flags and a display
 * name.
 */
package com.cydetec.jinggong.activity.main.newhouse;

import android.os.Bundle;

import com.ke.libcore.base.support.browser.NewJsBridgeWebViewFragment;
import com.ke.libcore.base.support.project.manager.ProjectManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 新家装后
 */
public class NewHouseFinishFragment extends NewJsBridgeWebViewFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept public and empty so the framework can re-create the fragment; on re-creation the
     * arguments come back from the saved state rather than from newInstance.
     */
    public NewHouseFinishFragment() {
    }

    public static NewHouseFinishFragment newInstance() {
        // When the patch proxy reports support, its result replaces the whole factory body.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10097, new Class[0], NewHouseFinishFragment.class);
        if (proxy.isSupported) {
            return (NewHouseFinishFragment) proxy.result;
        }
        NewHouseFinishFragment fragment = new NewHouseFinishFragment();
        Bundle bundle = new Bundle();
        // The URL is copied into the bundle once, so a later change in the project manager does
        // not reach an instance already built.
        bundle.putString("url", ProjectManager.getInstance().getNewHouseFinishUrl());
        //隐藏webview浮层
        bundle.putBoolean("floating", false);
        bundle.putBoolean("ismain", true);
        bundle.putString("name", "新家装后");
        fragment.setArguments(bundle);
        return fragment;
    }
}
