/*
 * Binds a stage header in the schedule's list view: the stage name, its title and, on the header
 * whose na_position is 0, a control that switches the screen to calendar style. The switch goes
 * through a ViewStylePresenter that the owner must pass in with setViewStylePresenter before
 * clicks can do anything. Each bind rewrites the visibility of both the switch and the spacer, so
 * recycled headers don't keep the previous state.
 */
package com.cydetec.jinggong.activity.main.schedule.viewstyle;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.schedule.bean.ViewStyleListHeaderBean;
import com.cydetec.jinggong.activity.main.schedule.presenter.ViewStylePresenter;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListHeaderWrap extends RecyBaseViewObtion<ViewStyleListHeaderBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.schedule_viewstyle_list_header_wrap;
    }

    /**
     * Receives the calendar-style switch; while it is null, the click is ignored.
     */
    private ViewStylePresenter mViewStylePresenter;

    public void setViewStylePresenter(ViewStylePresenter viewStylePresenter) {
        mViewStylePresenter = viewStylePresenter;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, ViewStyleListHeaderBean bean, int na_position) {
        if (PatchProxy.proxy(new Object[]{holder, bean, na_position}, this, changeQuickRedirect, false, 10338, new Class[]{BaseViewHolder.class, ViewStyleListHeaderBean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView tv_listingview_change_calendar = holder.getView(R.id.tv_listingview_change_calendar);
        if (bean == null) {
            return;
        }
        holder.setText(R.id.tv_listingview_state, bean.stageListBean.stageName);
        // The check uses na_position on the bean, not the adapter position argument. Only that
        // first header shows the switch; every other header shows a spacer view in its place.
        if (bean.na_position == 0) {
            tv_listingview_change_calendar.setVisibility(View.VISIBLE);
            holder.getView(R.id.view_listing_header_holder).setVisibility(View.GONE);
        } else {
            tv_listingview_change_calendar.setVisibility(View.GONE);
            holder.getView(R.id.view_listing_header_holder).setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind and replaces the one left from the row's previous
        // item.
        tv_listingview_change_calendar.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1, the click is consumed there and the style
                // does not change; otherwise the patch check runs next.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10339, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mViewStylePresenter != null) {
                    mViewStylePresenter.setViewStyle(ViewStylePresenter.ViewStyle.CALENDAR_STYLE);
                }
            }
        });

        // An empty title clears the text.
        if (!TextUtils.isEmpty(bean.stageListBean.title)) {
            holder.setText(R.id.tv_title, bean.stageListBean.title);
        } else {
            holder.setText(R.id.tv_title, "");
        }

    }
}
