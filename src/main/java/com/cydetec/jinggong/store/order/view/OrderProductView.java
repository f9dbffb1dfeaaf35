/*
 * Shows one ordered product: its image, name, spec, unit price and quantity. Every constructor
 * runs init, which inflates the layout into this view and caches the child views. bindData then
 * fills those cached views, so it relies on init having run first.
 */
package com.cydetec.jinggong.store.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.order.OrderProductBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 订单的列表产品
 */
public class OrderProductView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OrderProductView(Context context) {
        super(context);
        init();
    }

    public OrderProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Cached by init and null before it runs.
     */
    private ImageView imageView;
    private TextView nameTv;
    private TextView typeTv;
    private TextView priceTv;
    private TextView priceDecimalTv;
    private TextView countTv;

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20541, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing this as the root attaches the inflated layout to this view, so rootView is this
        // view.
        final View rootView = View.inflate(getContext(), R.layout.layout_store_order_product_view, this);
        imageView = rootView.findViewById(R.id.image);
        nameTv = rootView.findViewById(R.id.tv_title);
        typeTv = rootView.findViewById(R.id.tv_type);
        priceTv = rootView.findViewById(R.id.tv_price);
        priceDecimalTv = rootView.findViewById(R.id.tv_price_decimal);
        countTv = rootView.findViewById(R.id.tv_count);
    }

    public void bindData(OrderProductBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 20542, new Class[]{OrderProductBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null product returns before any view is changed.
        if (data == null) {
            return;
        }
        LJImageLoader.with(getContext()).url(data.spuImgUrl).into(imageView);
        nameTv.setText(data.spuName);
        typeTv.setText(data.specValue);
        String price = data.saleSinglePrice;
        // 特殊浮点处理
        if (!TextUtils.isEmpty(price) && price.contains(".")) {
            // VISIBLE is set explicitly because an earlier bind may have hidden the decimal view.
            priceDecimalTv.setVisibility(VISIBLE);
            int index = price.indexOf(".");
            priceTv.setText(price.substring(0, index));
            priceDecimalTv.setText(price.substring(index));
        } else {
            priceTv.setText(price);
            priceDecimalTv.setVisibility(GONE);
        }

        // Quantity 3 shows as "× 3".
        countTv.setText("× " + data.quantity);
    }
}
