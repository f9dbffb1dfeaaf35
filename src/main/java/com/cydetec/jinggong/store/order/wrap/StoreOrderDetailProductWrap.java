/*
 * Binds the product row of the order detail, which holds a nested list of the order's items, a
 * spacer and a contact entry. The nested RecyclerView gets a layout manager that never scrolls
 * vertically and has nested scrolling turned off, so it lays out all its items inside the outer
 * list. Tapping the contact entry opens chatSchema and posts a click event carrying the order
 * status.
 */
package com.cydetec.jinggong.store.order.wrap;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.dig.event.ClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.order.bean.OrderDetailProductBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StoreOrderDetailProductWrap extends RecyBaseViewObtion<OrderDetailProductBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.layout_order_detail_product;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final OrderDetailProductBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 20546, new Class[]{BaseViewHolder.class, OrderDetailProductBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // OrderDetailHelper always adds this bean; showSpace true shows the spacer.
        holder.setGone(R.id.space, data.showSpace);
        RecyclerView recyclerView = holder.getView(R.id.order_product_recycler);
        // A new layout manager, adapter and click listener are set on each bind, replacing those
        // from any earlier bind of this holder.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        // The items come from the response's itemList.
        recyclerView.setAdapter(new StoreOrderWrap.OrderAdapter(data.list, true));
        holder.getView(R.id.ll_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20547, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return of 1 from the analytics bridge stops both the navigation and the event
                // below.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Navigation runs first, then the click event is posted with data.status under the
                // key order_status.
                RouteNavigator.openScheme(v.getContext(), data.chatSchema);

                // 点击立即联系后埋点
                new ClickEvent("41625").uicode("material/order/detail").action().put("order_status", data.status).post();
            }
        });
    }
}
