/*
 * Binds the empty-state item of the order list: it ignores the data and writes a fixed message,
 * meaning "You have no related orders yet", into the title view. OrderListHelper produces a plain
 * BaseItemDto of item type 2 when a non-refresh page is empty.
 */
package com.cydetec.jinggong.store.order.wrap;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.store.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StoreOrderEmptyWrap extends RecyBaseViewObtion<BaseItemDto, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.store_layout_order_list_item_empty;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, BaseItemDto data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 20550, new Class[]{BaseViewHolder.class, BaseItemDto.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        holder.setText(R.id.title, "您还没有相关的订单");
    }
}
