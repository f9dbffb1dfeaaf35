/*
 * Binds one row of the quotation screen's left-hand tab list. It shows the tab name and an
 * optional price, styles the row whose position equals selectedIndex as selected, and reports taps
 * to itemClickListener with the row's position. Taps do not change selectedIndex here, so the
 * owner must update it and rebind the rows to move the highlight.
 */
package com.cydetec.jinggong.sdk.activity.quotation.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.net.bean.quotation.QuotationDetailBean;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * desc: 报价单左侧
 */
public class QuotationLeftWrap extends RecyBaseViewObtion<QuotationDetailBean.LeftTabBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Position of the highlighted row, read on every bind; starts at the first row.
     */
    public int selectedIndex = 0;
    public OnItemClickListener itemClickListener;
    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, QuotationDetailBean.LeftTabBean data, final int position) {

        // Robust hot-patch hook: when a patch handles this method, isSupported comes back true and
        // the body below is skipped.
        if (PatchProxy.proxy(new Object[]{baseViewHolder, data, new Integer(position)}, this, changeQuickRedirect, false, 18657, new Class[]{BaseViewHolder.class, QuotationDetailBean.LeftTabBean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        TextView titleView = baseViewHolder.itemView.findViewById(R.id.tv_title);
        TextView subTitleView = baseViewHolder.itemView.findViewById(R.id.tv_subtitle);
        View backGroundView = baseViewHolder.itemView.findViewById(R.id.ll_item_layout);

        if (data != null && !TextUtils.isEmpty(data.name) && titleView != null) {
            titleView.setText(data.name);
            // The selected row gets the highlight background with dark #222222 text on both lines;
            // every other row gets a transparent background with grey #999999 text.
            if (selectedIndex == position) {
                backGroundView.setBackgroundResource(R.drawable.store_category_select_bg);
                titleView.setTextColor(0XFF222222);
                subTitleView.setTextColor(0XFF222222);
            } else {
                backGroundView.setBackgroundResource(R.color.transparent);
                titleView.setTextColor(0XFF999999);
                subTitleView.setTextColor(0XFF999999);
            }
        }

        // The subtitle is shown only when the tab has a price; otherwise it is set to GONE so it
        // takes no space.
        if (TextUtils.isEmpty(data.price) || subTitleView == null) {
            subTitleView.setVisibility(View.GONE);
        } else {
            subTitleView.setText(data.price);
            subTitleView.setVisibility(View.VISIBLE);
        }

        // The lambda captures the bound position, so a tap reports the index this row had when it
        // was last bound.
        baseViewHolder.itemView.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{new Integer(position),view}, this, changeQuickRedirect, false, 18658, new Class[]{int.class, View.class}, Void.TYPE).isSupported) {
                return;
            }

            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.quotation_left_list_item;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
