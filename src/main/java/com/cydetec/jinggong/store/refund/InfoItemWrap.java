/*
 * Renders an information card from InfoItemBean. The title goes in one text view, and each entry
 * becomes a label-value row inflated into a linear container. A row can show one action button,
 * taken from the first element of the entry's button list, and tapping it opens that action's
 * schema through RouteNavigator.
 */
package com.cydetec.jinggong.store.refund;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.order.OrderDetailResponse;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class InfoItemWrap extends RecyBaseViewObtion<InfoItemBean, BaseViewHolder> {

    @Override
    public void bindViewHolder(BaseViewHolder helper, InfoItemBean data, int positon) {
        helper.setText(R.id.title, data.title);

        LinearLayout scrol = (LinearLayout) helper.getView(R.id.info_container);
        // Holders are recycled, so rows from an earlier binding are removed before the current
        // items are added.
        scrol.removeAllViews();

        if (!CollectionUtil2.isEmpty(data.items)) {
            for (InfoItemBean.InfoItem item : data.items) {
                // A full-width colon is appended to each label here rather than in the row layout.
                scrol.addView(getKvItem(helper.itemView, item.label + "：", item.value, item.buttonList, scrol));
            }
        }
    }

    private View getKvItem(View anchor, String label, String value, List<OrderDetailResponse.PropertyAction> buttonList, final ViewGroup lg) {
        // Inflating against the container with attachToRoot false gives the row the container's
        // layout params and leaves the add to the caller.
        View view = LayoutInflater.from(anchor.getContext()).inflate(R.layout.info_item_wrap_kv, lg, false);
        TextView lableV = view.findViewById(R.id.lable);
        TextView value_v = view.findViewById(R.id.value);
        TextView tv_action = view.findViewById(R.id.tv_action);

        lableV.setText(label);
        value_v.setText(value);

        // A null or empty button list hides the action view; otherwise only the first action is
        // shown and wired, and any further ones are not displayed.
        if (CollectionUtil2.isEmpty(buttonList)) {
            tv_action.setVisibility(View.GONE);
        } else {
            tv_action.setVisibility(View.VISIBLE);
            final OrderDetailResponse.PropertyAction propertyAction = buttonList.get(0);
            tv_action.setText(propertyAction.name);
            tv_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    // The container's context is used for navigation.
                    RouteNavigator.openScheme(lg.getContext(), propertyAction.schema);
                }
            });
        }


        return view;
    }

    @Override
    public int layout() {
        return R.layout.info_item_wrap;
    }
}
