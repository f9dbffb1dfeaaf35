package com.cydetec.jinggong.store.confirmorder;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.shopping.ShoppingBusinessBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds ShoppingBusinessBean rows, using confirm_order_product_item as the container.
 */
public class ConfirmOrderProductWrap extends RecyBaseViewObtion<ShoppingBusinessBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ConfirmOrderProductWrap() {
    }

    @Override
    public int layout() {
        return R.layout.confirm_order_product_item;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, ShoppingBusinessBean item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 19951, new Class[]{BaseViewHolder.class, ShoppingBusinessBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A new ConfirmOrderProductView is built on every bind and takes the place of the one a
        // rebound row held. The item view must be a ViewGroup, or the cast below throws.
        ConfirmOrderProductView productView = new ConfirmOrderProductView(holder.itemView.getContext());
        productView.bindData(item);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((ViewGroup) holder.itemView).removeAllViews();
        ((ViewGroup) holder.itemView).addView(productView, params);
    }
}
