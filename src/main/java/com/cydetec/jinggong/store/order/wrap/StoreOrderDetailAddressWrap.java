/*
 * Binds the address row of the order detail. It sets the spacer from showSpace, then writes the
 * receiver name and phone on one line and the address below them.
 */
package com.cydetec.jinggong.store.order.wrap;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.order.OrderDetailResponse;
import com.cydetec.jinggong.store.order.bean.OrderDetailAddressBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StoreOrderDetailAddressWrap  extends RecyBaseViewObtion<OrderDetailAddressBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.layout_order_detail_address;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, OrderDetailAddressBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 20543, new Class[]{BaseViewHolder.class, OrderDetailAddressBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without receive info, the method returns before touching any view.
        if (data == null || data.receiveInfoBean == null) {
            return;
        }
        final OrderDetailResponse.ReceiveInfoBean bean = data.receiveInfoBean;
        // setGone with true shows the spacer and false hides it; OrderDetailHelper sets the flag
        // when progress entries exist.
        holder.setGone(R.id.space, data.showSpace);
        // Name and phone are joined by two spaces; a null part prints as "null".
        String name = bean.receiver + "  " + data.receiveInfoBean.receiverPhone;
        holder.setText(R.id.tv_name, name);
        holder.setText(R.id.tv_address, bean.receiveAddress);
    }
}
