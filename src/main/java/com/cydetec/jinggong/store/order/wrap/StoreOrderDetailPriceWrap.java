/*
 * Binds the price row. The total and discount lines each appear only when their string is
 * non-empty, and the pay price is always passed on. Every amount goes through setPrice, which
 * splits the string at its first dot so the integer and decimal parts land in separate text views.
 */
package com.cydetec.jinggong.store.order.wrap;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.order.bean.OrderDetailPriceBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StoreOrderDetailPriceWrap extends RecyBaseViewObtion<OrderDetailPriceBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.layout_order_detail_price;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, OrderDetailPriceBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 20544, new Class[]{BaseViewHolder.class, OrderDetailPriceBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        final String totalPrice = data.totalPrice;
        // An empty or null total hides the whole group1; setGone with false hides it and true
        // shows it.
        if (TextUtils.isEmpty(totalPrice)) {
            holder.setGone(R.id.group1, false);
        } else {
            holder.setGone(R.id.group1, true);
            setPrice(totalPrice, (TextView) holder.getView(R.id.tv_all_price), (TextView) holder.getView(R.id.tv_all_price_decimal));
        }

        final String discountPrice = data.discountPrice;
        // The discount line in group2 follows the same rule.
        if (TextUtils.isEmpty(discountPrice)) {
            holder.setGone(R.id.group2, false);
        } else {
            holder.setGone(R.id.group2, true);
            setPrice(discountPrice, (TextView) holder.getView(R.id.tv_discount_price), (TextView) holder.getView(R.id.tv_discount_price_decimal));
        }

        // The pay line has no group toggle; an empty payPrice makes setPrice return without
        // writing anything.
        setPrice(data.payPrice, (TextView) holder.getView(R.id.tv_price), (TextView) holder.getView(R.id.tv_price_decimal));
    }

    /**
     * For example, "99.9" gives "99" and ".9", while "99" gives "99" with the decimal view hidden.
     * Empty input returns before any view is changed.
     */
    private void setPrice(String price, final TextView priceTv, final TextView priceDecimalTv) {
        if (PatchProxy.proxy(new Object[]{price, priceTv, priceDecimalTv}, this, changeQuickRedirect, false, 20545, new Class[]{String.class, TextView.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(price)) {
            return;
        }
        if (price.contains(".")) {
            priceDecimalTv.setVisibility(View.VISIBLE);
            int index = price.indexOf(".");
            priceTv.setText(price.substring(0, index));
            priceDecimalTv.setText(price.substring(index));
        } else {
            priceTv.setText(price);
            priceDecimalTv.setVisibility(View.GONE);
        }
    }
}
