/*
 * Shows a list of label/value properties as one inflated row each, with an optional action text
 * per row that opens a scheme when tapped. setData discards the previous rows and rebuilds them
 * from the given list on every call, so binding a reused view repeatedly does not stack rows.
 */
package com.cydetec.jinggong.store.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.order.OrderDetailResponse;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 用于key,value类型的视图
 */
public class KeyValueView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public KeyValueView(Context context) {
        super(context);
    }

    public KeyValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<OrderDetailResponse.PropertyBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 20539, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing comes before the empty check, so a null or empty list leaves the view with no
        // rows.
        removeAllViews();
        if (data == null || data.isEmpty()) {
            return;
        }
        for (OrderDetailResponse.PropertyBean bean : data) {
            // Inflated with a null parent, so the row stays detached until addView below.
            View item = View.inflate(getContext(), R.layout.layout_kev_value, null);
            TextView key = item.findViewById(R.id.key);
            TextView value = item.findViewById(R.id.value);
            // A full-width colon is appended, so label "Size" shows as "Size："; a null label
            // prints as "null：".
            key.setText(bean.label + "：");
            value.setText(bean.value);
            // 处理按钮的展示
            TextView actionTv = item.findViewById(R.id.tv_action);
            // Only the first entry of buttonList is used; any further entries are ignored.
            if (CollectionUtil2.isEmpty(bean.buttonList)) {
                actionTv.setVisibility(View.GONE);
            } else {
                actionTv.setVisibility(View.VISIBLE);
                final OrderDetailResponse.PropertyAction propertyAction = bean.buttonList.get(0);
                actionTv.setText(propertyAction.name);
                // The final propertyAction ties each listener to its own row's action;
                // getContext() inside resolves to this view.
                actionTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20540, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A return of 1 from the analytics bridge consumes the click, so no
                        // navigation happens.
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                            return;
                        }
                        RouteNavigator.openScheme(getContext(), propertyAction.schema);
                    }
                });
            }
            addView(item);
        }
    }
}
