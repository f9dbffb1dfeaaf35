/*
 * Binds the status row: the title, subtitle and background image from progressInfo, plus a step
 * line drawn by StateLineView. The response's progress nodes are copied into
 * RefundDetailPageBean.StateNode objects, because StateLineView.bindData takes that type. The step
 * line is hidden when there are no nodes.
 */
package com.cydetec.jinggong.store.order.wrap;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.order.OrderDetailResponse;
import com.cydetec.jinggong.store.order.bean.OrderDetailStatusBean;
import com.cydetec.jinggong.store.refund.RefundDetailPageBean;
import com.cydetec.jinggong.store.refund.StateLineView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class StoreOrderDetailStatusWrap extends RecyBaseViewObtion<OrderDetailStatusBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.layout_order_detail_status;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, OrderDetailStatusBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 20549, new Class[]{BaseViewHolder.class, OrderDetailStatusBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no progressInfo, the method returns before any view is set.
        if (data == null || data.progressInfo == null) {
            return;
        }
        final ImageView bgView = holder.getView(R.id.bg);
        holder.setText(R.id.title, data.progressInfo.title);
        holder.setText(R.id.sub_title, data.progressInfo.subtitle);
        LJImageLoader.with().url(data.progressInfo.backgroundImageUrl).into(bgView);
        final StateLineView stateView = holder.getView(R.id.status_View);
        // A null or empty list hides the step line; the other branch sets VISIBLE explicitly
        // because the holder may be reused.
        if (CollectionUtil2.isEmpty(data.progressInfo.list)) {
            stateView.setVisibility(View.GONE);
        } else {
            stateView.setVisibility(View.VISIBLE);
            List<RefundDetailPageBean.StateNode> list = new ArrayList<>();
            // Only label and status are carried over, so three nodes become three StateNode
            // entries in the same order.
            for (OrderDetailResponse.StateNodeBean bean : data.progressInfo.list) {
                RefundDetailPageBean.StateNode state = new RefundDetailPageBean.StateNode();
                state.label = bean.label;
                state.status = bean.status;
                list.add(state);
            }
            stateView.bindData(list);
        }
    }

}
