/*
 * Renders one confirm-order product row. It maps a ShoppingBusinessBean onto the OrderProductBean
 * that the base OrderProductView binds, then restyles the row by showStatus. A status of 0 gives
 * color_222222 text and a hidden state label, while any other value gives color_999999 text and a
 * visible "已失效" label. A non-empty tips string shows in the description line, and otherwise that
 * line is gone.
 */
package com.cydetec.jinggong.store.confirmorder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.order.OrderProductBean;
import com.cydetec.jinggong.store.net.bean.shopping.ShoppingBusinessBean;
import com.cydetec.jinggong.store.order.view.OrderProductView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfirmOrderProductView extends OrderProductView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ConfirmOrderProductView(Context context) {
        super(context);
    }

    public ConfirmOrderProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(final ShoppingBusinessBean item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 19950, new Class[]{ShoppingBusinessBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null item leaves the view as it was, with nothing bound.
        if (item == null) {
            return;
        }
        OrderProductBean bean = new OrderProductBean();
        bean.spuImgUrl = item.imageUrl;
        bean.skuName = item.skuName;
        // The count becomes text by concatenation, so 3 binds as "3".
        bean.quantity = item.number + "";
        bean.specValue = item.specValueText;
        bean.saleSinglePrice = item.price;
        bean.spuName = item.productName;

        // The base bind runs first. The colors and visibility set below come after it, so they
        // override anything it set on the same views.
        super.bindData(bean);

        // Both branches color the same five text views, and only the color resource differs.
        if (item.showStatus == 0) {
            int normalTextColor = getResources().getColor(R.color.color_222222);
            ((TextView) findViewById(R.id.tv_title)).setTextColor(normalTextColor);
            ((TextView) findViewById(R.id.tv_price_unit)).setTextColor(normalTextColor);
            ((TextView) findViewById(R.id.tv_price)).setTextColor(normalTextColor);
            ((TextView) findViewById(R.id.tv_price_decimal)).setTextColor(normalTextColor);
            ((TextView) findViewById(R.id.tv_count)).setTextColor(normalTextColor);
        } else {
            int normalTextColor = getResources().getColor(R.color.color_999999);
            ((TextView) findViewById(R.id.tv_title)).setTextColor(normalTextColor);
            ((TextView) findViewById(R.id.tv_price_unit)).setTextColor(normalTextColor);
            ((TextView) findViewById(R.id.tv_price)).setTextColor(normalTextColor);
            ((TextView) findViewById(R.id.tv_price_decimal)).setTextColor(normalTextColor);
            ((TextView) findViewById(R.id.tv_count)).setTextColor(normalTextColor);
        }

        TextView stateView = (TextView) findViewById(R.id.state_label);
        // The label uses the same test as the colors, so a non-zero status always pairs the grey
        // text with the visible label.
        if (item.showStatus != 0) {
            stateView.setVisibility(View.VISIBLE);
            stateView.setText("已失效");
        } else {
            stateView.setVisibility(View.GONE);
        }

        TextView descView = (TextView) findViewById(R.id.tv_desc);
        if (!TextUtils.isEmpty(item.tips)) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(item.tips);
        } else {
            descView.setVisibility(View.GONE);
        }
    }
}
