/*
 * Binds the receiver address row of the order confirmation list. It reuses ReceiverAddressWrap's
 * binding, then restyles the row and wires taps. An empty bean shows a placeholder that opens
 * address editing. A filled bean shows the address and opens the address list. Both screens are
 * started from the hosting Activity.
 */
package com.cydetec.jinggong.store.confirmorder;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.location.AddressEditActivity;
import com.cydetec.jinggong.store.location.ReceiverAddressBean;
import com.cydetec.jinggong.store.location.ReceiverAddressListActivity;
import com.cydetec.jinggong.store.location.ReceiverAddressWrap;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * 创建收货地址条目信息
 */

public class ConfirmOrderAddressWrap extends ReceiverAddressWrap {

    public ConfirmOrderAddressWrap(Activity activity) {
        super(activity, false);
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final ReceiverAddressBean bean, int position) {
        // The base class binds first, so the divider, icon, background and arrow set after it
        // override its layout for this screen.
        super.bindViewHolder(holder, bean, position);
        holder.getView(R.id.divider).setVisibility(View.VISIBLE);
        holder.getView(R.id.icon).setVisibility(View.GONE);
        holder.itemView.setBackgroundColor(mActivity.getResources().getColor(R.color.color_f8f8f8));
        holder.setImageResource(R.id.edit_address, R.drawable.address_arrow);
        // Both containers get an explicit visibility in each branch, because a recycled holder may
        // arrive still showing the other state.
        if (bean.empty) {
            holder.getView(R.id.address_container).setVisibility(View.GONE);
            View emptyContainer = holder.getView(R.id.address_empty_container);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }
                    AddressEditActivity.startForRequestAddress(mActivity);
                }
            });
        } else {
            holder.getView(R.id.address_container).setVisibility(View.VISIBLE);
            holder.getView(R.id.address_empty_container).setVisibility(View.GONE);
            // Here the whole row is the tap target, while in the empty case only the placeholder
            // listens for taps.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }
                    ReceiverAddressListActivity.startForRequestAddress(mActivity);
                }
            });
        }
    }

}
