/*
 * Binds a list cell whose content view fetches its own data rather than reading the bound bean.
 * Each bind tags the holder's LiveSiteTotalView with a source string and a rounded background,
 * then calls requestData on it.
 */
package com.cydetec.jinggong.sdk.activity.map.list;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.livesite.LiveSiteTotalView;
import com.cydetec.jinggong.sdk.base.net.bean.livesite.LiveSiteTotalBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveSiteTotalWrap extends RecyBaseViewObtion<LiveSiteTotalBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.live_site_total_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, LiveSiteTotalBean bean, int position) {
        // When a Robust patch reports that it handles this method, the patched code has already
        // run and binding stops here.
        if (PatchProxy.proxy(new Object[]{holder, bean, position}, this, changeQuickRedirect, false, 16810, new Class[]{BaseViewHolder.class, LiveSiteTotalBean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveSiteTotalView mTotalView = holder.getView(R.id.live_site_total);
        mTotalView.setFromSource("map/land/list");
        mTotalView.setBGDrawable(R.drawable.radius_8_color_33ffe177);
        mTotalView.requestData();
    }
}
