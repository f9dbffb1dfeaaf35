/*
 * Shows a price as a unit label, an integer part and a decimal part, in three text views inflated
 * from a layout. Each part has its own size and weight, and all three share one color, taken from
 * XML attributes or from defaults. setPrice formats the value to two decimals and splits it at the
 * point.
 */
package com.ke.libcore.base.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.base.R;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;

public class PriceTextView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mPriceDecimalTv;
    private TextView mPriceTv;
    private TextView mUnitTv;
    private int decimalSize;
    private boolean decimalBold;
    private int priceSize;
    private boolean priceBold;
    private int textColor;
    private int unitSize;
    private boolean unitBold;

    public PriceTextView(Context context) {
        super(context);
        init();
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes come from the OrderPriceTextView styleable. The finally block recycles the
        // TypedArray even if a read throws.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.OrderPriceTextView, 0, 0);
        try {
            this.unitSize = array.getDimensionPixelSize(R.styleable.OrderPriceTextView_unitSize, 0);
            this.priceSize = array.getDimensionPixelSize(R.styleable.OrderPriceTextView_priceSize, 0);
            this.decimalSize = array.getDimensionPixelSize(R.styleable.OrderPriceTextView_decimalSize, 0);
            this.unitBold = array.getBoolean(R.styleable.OrderPriceTextView_unitBold, false);
            this.priceBold = array.getBoolean(R.styleable.OrderPriceTextView_priceBold, false);
            this.decimalBold = array.getBoolean(R.styleable.OrderPriceTextView_decimalBold, false);
            // 0 is the "unset" default, and init treats any zero as missing.
            this.textColor = array.getColor(R.styleable.OrderPriceTextView_textColor, 0);
        } finally {
            array.recycle();
        }
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2210, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Because zero means missing, an explicit 0 size or a fully transparent color (int 0) from
        // XML is replaced too. Defaults are 12dp for the unit, 16dp for the price, 12dp for the
        // decimals, plus a fixed color.
        if (this.unitSize == 0) {
            this.unitSize = AppContextUtils.dip2px(getContext(), 12.0f);
        }
        if (this.priceSize == 0) {
            this.priceSize = AppContextUtils.dip2px(getContext(), 16.0f);
        }
        if (this.decimalSize == 0) {
            this.decimalSize = AppContextUtils.dip2px(getContext(), 12.0f);
        }
        if (this.textColor == 0) {
            this.textColor = Color.parseColor("#FF222222");
        }
        // The layout is inflated into this view, so the returned root is this view and the lookups
        // below search its children.
        View rootView = View.inflate(getContext(), R.layout.layout_order_price, this);
        this.mUnitTv = (TextView) rootView.findViewById(R.id.tv_price_unit);
        this.mPriceTv = (TextView) rootView.findViewById(R.id._tv_price_);
        this.mPriceDecimalTv = (TextView) rootView.findViewById(R.id._tv_price_decimal_);
        this.mUnitTv.setTextColor(this.textColor);
        this.mPriceTv.setTextColor(this.textColor);
        this.mPriceDecimalTv.setTextColor(this.textColor);
        // Pixel units, matching the pixel sizes from the attributes and from dip2px.
        this.mUnitTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.unitSize);
        this.mPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.priceSize);
        this.mPriceDecimalTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.decimalSize);
        // Each bold flag picks the default bold or normal typeface for its part.
        this.mUnitTv.setTypeface(this.unitBold ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        this.mPriceTv.setTypeface(this.priceBold ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        this.mPriceDecimalTv.setTypeface(this.decimalBold ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Example: 12.5 formats as "12.50", which shows as "12" and ".50"; the decimal part keeps its
     * point. -3.456 rounds to "-3.46", which shows as "-3" and ".46".
     */
    public void setPrice(double val) {
        if (PatchProxy.proxy(new Object[]{new Double(val)}, this, changeQuickRedirect, false, 2211, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Fixed locale so the decimal separator is always "."
            String valStr = String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(val)});
            if (!TextUtils.isEmpty(valStr)) {
                // NaN or infinity formats without a point, so indexOf gives -1 and substring
                // throws. The handler below logs the error and the old text stays.
                int index = valStr.indexOf(".");
                String priceNum = valStr.substring(0, index);
                String priceDecimal = valStr.substring(index);
                this.mPriceTv.setText(priceNum);
                this.mPriceDecimalTv.setText(priceDecimal);
            }
        } catch (Exception e) {
            Logger.d(getClass().getName(), e.getMessage());
        }
    }
}
