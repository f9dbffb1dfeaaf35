/*
 * Binds the tab row above the fund entries: an "all" label and a "to pay" label, styled from
 * bean.select, where 0 means all and 1 means to pay, plus an optional refund link. Both tab taps
 * go through this class's onClick, first through the analytics bridge and then to the listener
 * passed in by the list owner. Tapping the refund link opens bean.refundUrl.
 */
package com.cydetec.jinggong.sdk.activity.mine.bill.wrap;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.mine.bill.FundTitleBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FundTitleWrap extends RecyBaseViewObtion<FundTitleBean, BaseViewHolder> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives both tab taps; when null, tab taps are ignored.
     */
    private View.OnClickListener mOnClickListener;


    public FundTitleWrap(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public int layout() {
        return R.layout.bill_fund_title_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, FundTitleBean bean, int position) {
        if (PatchProxy.proxy(new Object[]{holder, bean, new Integer(position)}, this, changeQuickRedirect, false, 17027, new Class[]{BaseViewHolder.class, FundTitleBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bean == null) {
            return;
        }
        holder.setText(R.id.tv_all, bean.allTittle);
        holder.setText(R.id.tv_pay, bean.toPaidTitle);
        // The same handler serves both tabs, so the outer listener has to tell them apart by the
        // view it receives.
        holder.getView(R.id.tv_all).setOnClickListener(this);
        holder.getView(R.id.tv_pay).setOnClickListener(this);

        // Colours test select == 0 here, but the "to pay" colour is set again at 427 with select
        // == 1. For select 2 this gives: both labels grey, neither bold, and neither indicator
        // visible.
        holder.setTextColor(R.id.tv_all, AppContextUtils.getColor(bean.select == 0 ? R.color.color_222222 : R.color.color_666666));
        holder.setTextColor(R.id.tv_pay, AppContextUtils.getColor(bean.select == 0 ? R.color.color_666666 : R.color.color_222222));

        ((TextView) holder.getView(R.id.tv_all)).setTypeface(bean.select == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        ((TextView) holder.getView(R.id.tv_pay)).setTypeface(bean.select == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        holder.setTextColor(R.id.tv_pay, AppContextUtils.getColor(bean.select == 1 ? R.color.color_222222 : R.color.color_666666));
        // setVisible keeps the hidden indicator's space (INVISIBLE rather than GONE), so the tab
        // widths stay the same when the selection moves.
        holder.setVisible(R.id.view_all, bean.select == 0);
        holder.setVisible(R.id.view_pay, bean.select == 1);

        // The refund link is shown only when both the url and the title are non-empty.
        if (TextUtils.isEmpty(bean.refundUrl) || TextUtils.isEmpty(bean.refundTitle)) {
            holder.setVisible(R.id.layout_refund, false);
        } else {
            holder.setVisible(R.id.layout_refund, true);
            holder.setText(R.id.tv_refund, bean.refundTitle);
            // Uses the item view's context, because the link can be tapped long after binding.
            holder.setOnClickListener(R.id.tv_refund, view -> {
                if (PatchProxy.proxy(new Object[]{holder, bean, view}, null, changeQuickRedirect, true, 17029, new Class[]{BaseViewHolder.class, FundTitleBean.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RouteNavigator.openScheme(holder.itemView.getContext(), bean.refundUrl);
            });
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17028, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }

        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
    }
}
