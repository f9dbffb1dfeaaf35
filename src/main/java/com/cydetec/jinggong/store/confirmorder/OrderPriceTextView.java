/*
 * Shows a price as three text views (unit, whole part and decimal part) inside a LinearLayout
 * inflated from layout_order_price. The XML constructor reads sizes, bold flags and colour from
 * styled attributes. It then calls init, which replaces zero values with defaults and applies them
 * to the child views, so those fields must be set before init runs. setPrice formats a double to
 * two decimals and splits it at the point. Each method first asks PatchProxy whether a patch
 * handles the call, and returns early if so.
 */
package com.cydetec.jinggong.store.confirmorder;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.Logger;
import com.cydetec.jinggong.store.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;

public class OrderPriceTextView extends LinearLayout {
    /**
     * Patch redirect handed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 单位大小
     */
    private int unitSize;
    /**
     * 价格大小
     */
    private int priceSize;
    /**
     * 小数点大小
     */
    private int decimalSize;
    /**
     * 单位是否加粗
     */
    private boolean unitBold;
    /**
     * 价格是否加粗
     */
    private boolean priceBold;
    /**
     * 小数点是否加粗
     */
    private boolean decimalBold;
    /**
     * Colour from attributes; init counts 0 as unset, so a fully transparent colour falls back to
     * the default dark colour.
     */
    private int textColor;

    private TextView mUnitTv;
    private TextView mPriceTv;
    private TextView mPriceDecimalTv;

    public OrderPriceTextView(Context context) {
        super(context);
        init();
    }

    public OrderPriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources.Theme theme = context.getTheme();
        // Attributes are read before init because init treats any size or colour still at zero as
        // unset; recycle in finally frees the array even if a read throws.
        TypedArray ta = theme.obtainStyledAttributes(attrs, R.styleable.OrderPriceTextView, 0, 0);
        try {
            unitSize = ta.getDimensionPixelSize(R.styleable.OrderPriceTextView_unitSize, 0);
            priceSize = ta.getDimensionPixelSize(R.styleable.OrderPriceTextView_priceSize, 0);
            decimalSize = ta.getDimensionPixelSize(R.styleable.OrderPriceTextView_decimalSize, 0);
            unitBold = ta.getBoolean(R.styleable.OrderPriceTextView_unitBold, false);
            priceBold = ta.getBoolean(R.styleable.OrderPriceTextView_priceBold, false);
            decimalBold = ta.getBoolean(R.styleable.OrderPriceTextView_decimalBold, false);
            textColor = ta.getColor(R.styleable.OrderPriceTextView_textColor, 0);

        } finally {
            ta.recycle();
        }
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 19954, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sizes are in pixels here; 0 means no attribute was given, so both the XML default of 0
        // and the one-argument constructor end up at 12dp, 16dp and 12dp.
        unitSize = unitSize == 0 ? AppContextUtils.dip2px(getContext(), 12) : unitSize;
        priceSize = priceSize == 0 ? AppContextUtils.dip2px(getContext(), 16) : priceSize;
        decimalSize = decimalSize == 0 ? AppContextUtils.dip2px(getContext(), 12) : decimalSize;
        textColor = textColor == 0 ? Color.parseColor("#FF222222") : textColor;
        // Inflating with this as parent attaches the layout to this view, so the lookups below
        // search these children.
        View root = View.inflate(getContext(), R.layout.layout_order_price, this);

        mUnitTv = root.findViewById(R.id.tv_price_unit);
        mPriceTv = root.findViewById(R.id._tv_price_);
        mPriceDecimalTv = root.findViewById(R.id._tv_price_decimal_);
        mUnitTv.setTextColor(textColor);
        mPriceTv.setTextColor(textColor);
        mPriceDecimalTv.setTextColor(textColor);

        // Pixel unit because the sizes are already converted to pixels; passing them as sp would
        // scale them a second time.
        mUnitTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize);
        mPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceSize);
        mPriceDecimalTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, decimalSize);

        mUnitTv.setTypeface(unitBold ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        mPriceTv.setTypeface(priceBold ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        mPriceDecimalTv.setTypeface(decimalBold ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    public void setPrice(double price) {
        if (PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect,
                false, 19955, new Class[]{double.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Locale.US keeps the point as separator so indexOf finds it: 12.5 gives "12.50",
            // split into "12" and ".50"; -3.456 gives "-3" and ".46".
            String priceStr = String.format(Locale.US, "%.2f", price);
            if (!TextUtils.isEmpty(priceStr)) {
                int index = priceStr.indexOf(".");
                String p = priceStr.substring(0, index);
                String d = priceStr.substring(index);
                mPriceTv.setText(p);
                mPriceDecimalTv.setText(d);
            }
        } catch (Exception e) {
            // NaN or infinity formats without a point, so substring(0, -1) throws and ends up
            // here; the views keep their previous text.
            Logger.d(getClass().getName(), e.getMessage());
        }
    }
}
