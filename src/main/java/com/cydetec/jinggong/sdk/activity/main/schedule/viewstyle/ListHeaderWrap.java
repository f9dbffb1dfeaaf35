/*
 * Binds one stage header row in the schedule list. The stage name goes into the title text. A
 * spacer view is hidden on the first header and shown on every later one.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.viewstyle;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.schedule.bean.ViewStyleListHeaderBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * function: 列表展示，List Header
 */
public class ListHeaderWrap extends RecyBaseViewObtion<ViewStyleListHeaderBean, BaseViewHolder> {
    /**
     * Hook for the Robust hot-patch library. When a patch for a method is installed,
     * PatchProxy.proxy reports isSupported and the method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.schedule_viewstyle_list_header_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder view, ViewStyleListHeaderBean item, int position) {
        if (PatchProxy.proxy(new Object[]{view, item, new Integer(position)}, this, changeQuickRedirect, false, 16485,
                new Class[]{BaseViewHolder.class, ViewStyleListHeaderBean.class, int.class}, void.class).isSupported) {
            return;
        }
        if (item == null) {
            return;
        }
        // Only item itself is null-checked, so item.stageListBean must be non-null here.
        view.setText(R.id.tv_listingview_state, item.stageListBean.stageName);

        // When na_position is 0 the spacer is GONE, so nothing shows above the first header. Any
        // other value, for example 3, makes it VISIBLE.
        if (item.na_position == 0) {
            view.getView(R.id.view_listing_header_holder).setVisibility(View.GONE);
        } else {
            view.getView(R.id.view_listing_header_holder).setVisibility(View.VISIBLE);
        }
    }
}
