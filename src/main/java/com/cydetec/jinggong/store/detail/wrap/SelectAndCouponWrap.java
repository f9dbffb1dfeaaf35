/*
 * Binds the product-detail row that shows the chosen spec and, when present, the coupon tags. Each
 * bind makes the row span every column of a staggered grid. It then fills the coupon group from
 * the bean's tag list or hides it. Taps on the coupon group and on the spec row both go to the one
 * listener given at construction, which can tell them apart by the clicked view.
 */
package com.cydetec.jinggong.store.detail.wrap;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.ui.tablayout.TagCloudLayout;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.detail.adapter.HeaderCouponAdapter;
import com.cydetec.jinggong.store.net.bean.business.detail.SelectAndCouponBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class SelectAndCouponWrap extends RecyBaseViewObtion<SelectAndCouponBean, BaseViewHolder> {

    /**
     * Shared by both click targets; when it is null, a tap does nothing after the analytics call.
     */
    private View.OnClickListener mOnClickListener;

    public SelectAndCouponWrap(View.OnClickListener onClickListener) {
        super();
        mOnClickListener = onClickListener;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, SelectAndCouponBean data, int position) {
        // A null bean leaves every view as it was last bound.
        if (data == null) {
            return;
        }
        final ViewGroup.LayoutParams p = holder.itemView.getLayoutParams();
        // Full span makes this row take the whole width instead of one staggered column; params
        // from other layout managers are left alone.
        if (p != null && p instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) p).setFullSpan(true);
            holder.itemView.setLayoutParams(p);
        }
        TagCloudLayout mTagCloudLayout = holder.getView(R.id.tag_coupon_layout);
        if (CollectionUtil2.isNotEmpty(data.couponTags)) {
            //有可用的优惠券
            holder.setText(R.id.tv_coupon_number, "共" + data.couponCount + "张");
            // The group and its divider are shown only when at least one tag exists; for example,
            // 3 tags with couponCount 5 shows "共5张" above three tags.
            holder.setGone(R.id.rl_coupon_group, true);
            // A new adapter is built on every bind, so the tag cloud always holds the current
            // bean's tags.
            HeaderCouponAdapter adapter = new HeaderCouponAdapter(context);
            adapter.setDatas(data.couponTags);
            mTagCloudLayout.setAdapter(adapter);
            holder.setGone(R.id.view_line, true);
        } else {
            //没有优惠券
            holder.setGone(R.id.rl_coupon_group, false);
            holder.setGone(R.id.view_line, false);
        }
        holder.getView(R.id.rl_coupon_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the bridge returns 1 the tap stops here and the listener is not called.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });
        holder.getView(R.id.tv_select_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });
        // Set on every non-null bind, whether or not coupons exist.
        holder.setText(R.id.tv_select_info, data.specValueText);
    }

    @Override
    public int layout() {
        return R.layout.build_business_detail_select_coupon_wrap;
    }
}
