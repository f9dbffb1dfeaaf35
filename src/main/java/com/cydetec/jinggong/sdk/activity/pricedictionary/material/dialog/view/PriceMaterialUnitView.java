/*
 * Shows a label, a value and an optional unit for a price or a standard. onFinishInflate caches
 * the three TextViews, and updateData fills them. A value of exactly "0" is treated as free. In
 * that case the text shows the price_free string instead of the value, and the unit is hidden.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.bean.PriceMaterialSpecTopBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * <p>
 * 材料标准弹窗
 * 顶部：价格、标准 展示单元
 */
public class PriceMaterialUnitView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView mTvLabel;
    private TextView mTvContext;
    private TextView mTvUnit;

    public PriceMaterialUnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceMaterialUnitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18428, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        mTvLabel = findViewById(R.id.tv_label);
        mTvContext = findViewById(R.id.tv_context);
        mTvUnit = findViewById(R.id.tv_unit);
    }

    public void updateData(PriceMaterialSpecTopBean.LabelUnitBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 18429, new Class[]{PriceMaterialSpecTopBean.LabelUnitBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean returns early and leaves the previous texts.
        if (data == null) {
            return;
        }
        // Only the exact string "0" counts as free. For example, a context of "0" with unit "m²"
        // shows price_free with no unit, while "0.0" is shown literally together with m².
        boolean isFree = "0".equals(data.context);// 免费的字段

        if (TextUtils.isEmpty(data.unit) || isFree) {
            mTvUnit.setVisibility(GONE);
        } else {
            mTvUnit.setVisibility(VISIBLE);
            mTvUnit.setText(data.unit);
        }
        mTvLabel.setText(data.title);

        if (isFree) {
            mTvContext.setText(R.string.price_free);
        } else {
            mTvContext.setText(data.context);
        }
    }
}
