/*
 * Default footer for CommonAdapter, pointing the base footer logic at the library's common
 * load-more layout and its three views for loading, failed and all-loaded.
 */
package com.cydetec.sdk.chatui.component.contacts.ui.adapter;

import com.cydetec.sdk.chatui.R;
import com.meituan.robust.ChangeQuickRedirect;

public class CommonLoadMoreView extends BaseLoadMoreView {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayout() {
        return R.layout.chatui_common_loadmore_layout;
    }

    @Override
    public int getLoadingViewID() {
        return R.id.chatui_common_loadmore_tv_loading;
    }

    @Override
    public int getLoadFailViewID() {
        return R.id.chatui_common_loadmore_tv_fail;
    }

    @Override
    public int getLoadAllViewID() {
        return R.id.chatui_common_loadmore_tv_all;
    }
}
