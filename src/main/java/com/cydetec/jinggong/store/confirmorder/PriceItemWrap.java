/*
 * Binds a PriceBean into the confirm_order_price_item layout, whose tv_price view is an
 * OrderPriceTextView that receives the parsed price.
 */
package com.cydetec.jinggong.store.confirmorder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.Logger;
import com.cydetec.jinggong.store.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PriceItemWrap extends RecyBaseViewObtion<PriceBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.confirm_order_price_item;
    }

    @Override
    public void bindViewHolder(BaseViewHolder viewHolder, PriceBean o, int i) {
        if (PatchProxy.proxy(new Object[]{viewHolder, o, new Integer(i)}, this, changeQuickRedirect,
                false, 19956, new Class[]{BaseViewHolder.class, PriceBean.class, int.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        OrderPriceTextView priceTextView = viewHolder.getView(R.id.tv_price);
        try {
            // Double.valueOf throws on null or non-numeric text such as "1,200"; the catch logs it
            // and leaves the view unchanged, so binding carries on without an exception.
            priceTextView.setPrice(Double.valueOf(o.price));
        } catch (Exception e) {
            Logger.d(getClass().getSimpleName(), e.getMessage());
        }
    }
}
