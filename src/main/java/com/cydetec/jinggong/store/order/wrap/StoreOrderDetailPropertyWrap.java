/*
 * Binds the property row by handing the bean's list to the KeyValueView in its layout, which
 * rebuilds its rows on every call. OrderDetailHelper adds this row only when showInfo is
 * non-empty; orderNo is not read here.
 */
package com.cydetec.jinggong.store.order.wrap;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.order.bean.OrderDetailPropertyBean;
import com.cydetec.jinggong.store.order.view.KeyValueView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StoreOrderDetailPropertyWrap extends RecyBaseViewObtion<OrderDetailPropertyBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.layout_order_detail_property;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, OrderDetailPropertyBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 20548, new Class[]{BaseViewHolder.class, OrderDetailPropertyBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        final KeyValueView keyValueView = holder.getView(R.id.propery);
        // setData drops the rows of the previous bind before adding the new ones.
        keyValueView.setData(data.list);
    }
}
