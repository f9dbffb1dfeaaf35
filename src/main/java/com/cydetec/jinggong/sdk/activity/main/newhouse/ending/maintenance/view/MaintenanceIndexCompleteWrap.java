/*
 * Binds one completed maintenance entry in a RecyclerView list and handles taps that open its
 * report. bindViewHolder fills the status icon, title, date, check counts, progress text and
 * progress icon. It then stores cardInfo.schema as a tag on both the report button and the card
 * container. onClick reads that tag back from the tapped view and routes to it. Because the schema
 * lives on each row's views, one instance can be the listener for every row.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.maintenance.view;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.live.MaintenanceBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 养护工程已完成
 */
public class MaintenanceIndexCompleteWrap extends RecyBaseViewObtion<MaintenanceBean.WbListBean, BaseViewHolder>
        implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.maintenance_index_complete_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, MaintenanceBean.WbListBean data, int position) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, data, new Integer(position)}, this, changeQuickRedirect, false, 15989, new Class[]{BaseViewHolder.class, MaintenanceBean.WbListBean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        if (data == null) {
            return;
        }

        baseViewHolder.setImageResource(R.id.iv_status, R.drawable.maintenance_index_complete_icon);
        baseViewHolder.setText(R.id.title, data.title);
        baseViewHolder.setText(R.id.tv_date, data.date);

        MaintenanceBean.WbListBean.CardInfoBean cardInfoBean = data.cardInfo;
        if (cardInfoBean != null) {
            baseViewHolder.setText(R.id.tv_check_total, cardInfoBean.checkTotal);
            baseViewHolder.setText(R.id.tv_check_ok, cardInfoBean.checkYesTotal);
            baseViewHolder.setText(R.id.tv_check_fail, cardInfoBean.checkNoTotal);
            baseViewHolder.setText(R.id.tv_progress, cardInfoBean.bottomContent);
            // The progress icon is loaded by URL into iv_progress_status, using the adapter's
            // context.
            LJImageLoader.with(context).url(cardInfoBean.bottomIcon).into(baseViewHolder.getView(R.id.iv_progress_status));

            // Both the button and the whole card open the report. Both get the listener only when
            // there is a non-empty schema to open.
            // onClick opens the schema tagged on the clicked view, not one shared by all rows.
            String showReportSchema = cardInfoBean.schema;
            // Tags are written before the emptiness check, so a reused view holder always has its
            // old schema replaced, even by null or an empty string.
            baseViewHolder.getView(R.id.btn_show_report).setTag(R.id.btn_show_report, showReportSchema);
            baseViewHolder.getView(R.id.card_container).setTag(R.id.btn_show_report, showReportSchema);
            if (!TextUtils.isEmpty(showReportSchema)) {
                baseViewHolder.setVisible(R.id.btn_show_report, true);
                baseViewHolder.setOnClickListener(R.id.btn_show_report, this);
                baseViewHolder.setOnClickListener(R.id.card_container, this);
            } else {
                // With an empty schema the button is hidden, but a card listener set by an earlier
                // binding may remain; onClick then reads an empty tag and does nothing.
                baseViewHolder.setVisible(R.id.btn_show_report, false);
            }
        } else {
            baseViewHolder.setVisible(R.id.btn_show_report, false);
            // Clearing the card tag turns any leftover card listener into a no-op. The button
            // keeps its tag but is hidden.
            baseViewHolder.getView(R.id.card_container).setTag(R.id.btn_show_report, null);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15990, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // When the analytics bridge returns 1, the click counts as consumed and no route is
        // opened.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }

        if (v.getId() == R.id.btn_show_report || v.getId() == R.id.card_container) {
            // Both views store the schema under the same key, R.id.btn_show_report, so one read
            // covers either view.
            String schema = (String) v.getTag(R.id.btn_show_report);
            if (!TextUtils.isEmpty(schema)) {
                RouteNavigator.openScheme(v.getContext(), schema);
            }
        }
    }
}
