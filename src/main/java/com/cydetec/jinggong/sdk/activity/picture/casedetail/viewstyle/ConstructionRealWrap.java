/*
 * Binds a construction content card from a SiteContentInfoBean. It fills in a title, cover image,
 * order title, subtitle and view-count text, and a tap on the card opens the bean's schema route.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.viewstyle;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.casedetail.CaseDetailBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConstructionRealWrap extends RecyBaseViewObtion<CaseDetailBean.SiteContentInfoBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.construction_real_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, final CaseDetailBean.SiteContentInfoBean data, int position) {
        if (PatchProxy.proxy(new Object[]{helper, data, new Integer(position)}, this, changeQuickRedirect, false, 17527, new Class[]{BaseViewHolder.class, CaseDetailBean.SiteContentInfoBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean returns before any view is written or any listener is set.
        if(data == null) {
            return;
        }
        helper.setText(R.id.title, data.title);
        // The cover is loaded from imageUrl with no placeholder.
        LJImageLoader.with(context).url(data.imageUrl).into(helper.getView(R.id.riv_image));
        helper.setText(R.id.tv_order_title, data.orderTitle);
        helper.setText(R.id.tv_subtitle, data.subtitle);
        // pvInfo is shown as given; the code does not format it.
        helper.setText(R.id.pv_count, data.pvInfo);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17528, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return value of 1 from the analytics bridge stops the click before navigation.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                // The listener holds the bean, so schema is read at click time.
                RouteNavigator.openScheme(context, data.schema);
            }
        });
    }
}
