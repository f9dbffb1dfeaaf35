/*
 * Binds one coupon row in the store coupon list: discount amount and unit, usage limit, name,
 * validity and a claim button. The claim button passes its tap, with the row position and coupon,
 * to the dialog's item listener only while the coupon is unclaimed.
 */
package com.cydetec.jinggong.store.dialog;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.index.CouponBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class StoreCoupWrap extends RecyBaseViewObtion<CouponBean, BaseViewHolder> {
    private StoreCouponListDialog.OnItemClickListener mOnItemClickListener;

    public StoreCoupWrap(StoreCouponListDialog.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final CouponBean data, final int position) {
        //优惠信息
        if (!TextUtils.isEmpty(data.discountDesc)) {
            holder.setText(R.id.tv_money, data.discountDesc);
            holder.setText(R.id.tv_unit, data.discountUnit);
            holder.getView(R.id.ll_money).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.ll_money).setVisibility(View.GONE);
        }

        //使用满减
        holder.setText(R.id.tv_des, data.useLimitDesc);

        //优惠券名称
        holder.setText(R.id.tv_title, data.title);

        //优惠券有效日期
        holder.setText(R.id.tv_subtitle, data.validDesc);

        // 领取状态
        holder.setText(R.id.tv_get, data.receiveStatus == 0 ? "领取" : "已领取");
        // receiveStatus 0 means unclaimed and shows "领取" at full opacity; any other value shows
        // "已领取" faded to 0.3.
        holder.setAlpha(R.id.tv_get, data.receiveStatus == 0 ? 1f : 0.3f);

        holder.getView(R.id.tv_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                // Claimed coupons ignore taps, and the bound position is passed so the caller can
                // later mark that same row.
                if (mOnItemClickListener != null && data.receiveStatus == 0) {
                    mOnItemClickListener.onItemClickListener(v, position, data);
                }
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.store_coupon_item_wrap;
    }
}
