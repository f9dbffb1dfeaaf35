/*
 * Builds a web-view fragment for the after-renovation stage, and sizes a placeholder view to the
 * status bar height once its view exists. newInstance puts the load URL, read from
 * IndexConfigLoader, and a few display flags into the fragment's arguments bundle.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ke.libcore.base.support.browser.NewJsBridgeWebViewFragment;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NewHouseFinishFragment extends NewJsBridgeWebViewFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static NewHouseFinishFragment newInstance() {
        // Robust hot-patch hook. If a patch supplies this method, isSupported is true and the
        // patch's result is returned instead of running the code below; every PatchProxy call in
        // these files follows the same pattern.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15739, new Class[0], NewHouseFinishFragment.class);
        if (proxy.isSupported) {
            return (NewHouseFinishFragment) proxy.result;
        }
        NewHouseFinishFragment beforeWorkFragment = new NewHouseFinishFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", IndexConfigLoader.getInstance().getAfterRenovateSchema());

        bundle.putBoolean("floating", false);
        bundle.putBoolean("ismain", true);
        bundle.putString("name", "新家装后");
        beforeWorkFragment.setArguments(bundle);
        return beforeWorkFragment;
    }

    @Override
    public void initView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 15740, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initView(rootView);
        View holderView = rootView.findViewById(R.id.holderview);
        int statusBarHeight = DeviceUtil.getStatusBarHeight(getActivity());
        // The holder view is optional in the layout. Without it, the status bar height is still
        // read but nothing is resized.
        if (holderView != null) {
            RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams) holderView.getLayoutParams();
            marginParams.height = statusBarHeight;
            holderView.setLayoutParams(marginParams);
        }
    }
}
