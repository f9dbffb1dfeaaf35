/*
 * Binds the coupon row of the confirm-order list from a CouponItemBean. The amount shows as a
 * price when it parses as a number, and as plain text in the fallback label otherwise. When
 * couponCanUse is set, tapping the row opens the activity's coupon dialog; otherwise its click
 * listener is removed. Unless resources are missing, the unit reads "-¥" and the unit and price
 * digits take the color_FF5040 resource.
 */
package com.cydetec.jinggong.store.confirmorder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.store.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CouponItemWrap extends RecyBaseViewObtion<CouponItemBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    ConfirmOrderActivity mActivity;

    public CouponItemWrap(ConfirmOrderActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public int layout() {
        return R.layout.confirm_order_coupon_item;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final CouponItemBean item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 19952, new Class[]{BaseViewHolder.class, CouponItemBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        OrderPriceTextView normal = (OrderPriceTextView) holder.getView(R.id.tv_price);
        // Double.valueOf throws for text that is not a number and for null. So "12.50" shows in
        // the price view, while "none" lands in the catch and shows as plain text with the enter
        // icon hidden.
        try {
            holder.setVisible(R.id.tv_no_coupon, false);
            normal.setVisibility(View.VISIBLE);
            normal.setPrice(Double.valueOf(item.price));
            holder.getView(R.id.enter_icon).setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            normal.setVisibility(View.GONE);
            holder.setVisible(R.id.tv_no_coupon, true);
            holder.setText(R.id.tv_no_coupon, item.price);
            holder.getView(R.id.enter_icon).setVisibility(View.INVISIBLE);
        }

        // Without resources, the click and color setup below is skipped, and the row keeps
        // whatever listener and colors it had.
        if (mActivity.getResources() == null) {
            return;
        }
        int color = mActivity.getResources().getColor(R.color.color_FF5040);
        // This branch makes the enter icon visible again, even when the catch hid it.
        if (item.couponCanUse) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19953, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // When the analytics bridge returns 1, the click ends there and the dialog
                    // does not open.
                    if (AnalyticsEventsBridge.onViewClick(v, this) == 1) {
                        return;
                    }
                    mActivity.showCouponListDialog();
                }
            });
            holder.getView(R.id.enter_icon).setVisibility(View.VISIBLE);
            holder.setTextColor(R.id.tv_no_coupon, color);
        } else {
            // Rows are reused, so clearing the listener stops a row that was usable before from
            // still opening the dialog.
            holder.itemView.setOnClickListener(null);
            holder.setTextColor(R.id.tv_no_coupon, mActivity.getResources().getColor(R.color.color_999999));
        }

        TextView mPriceInteger = (TextView) holder.getView(R.id._tv_price_);
        TextView mPriceDecimal = (TextView) holder.getView(R.id._tv_price_decimal_);
        TextView mUnit = (TextView) holder.getView(R.id.tv_price_unit);
        // The deduction prefix and its color are set on every bind that gets this far, whichever
        // branch ran above.
        mUnit.setText("-¥");
        mUnit.setTextColor(color);
        mPriceInteger.setTextColor(color);
        mPriceDecimal.setTextColor(color);
    }
}
