/*
 * Top section of the material standard dialog for set-type items. onFinishInflate caches the price
 * unit, the divider and the formula views, and it hides the arrow. updateData always shows the
 * horizontal price unit filled with the price. It then shows or hides the divider and the formula
 * panel depending on whether an explanation is present. There is no standard panel and no click
 * handling here.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.bean.PriceMaterialSpecTopBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * <p>
 * 材料标准弹窗 套餐类的顶部组装
 */
public class PriceMaterialSetTopView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private PriceMaterialUnitView mHorizontalPriceUnitView;
    private View mTopDivider;
    private View mFormulaPanel;// 计算逻辑
    private ImageView mIvFormulaTips;// 计算逻辑图标
    private TextView mTvFormula;// 计算逻辑文案

    public PriceMaterialSetTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceMaterialSetTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18419, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        mHorizontalPriceUnitView = findViewById(R.id.horizontal_price_unit);
        mTopDivider = findViewById(R.id.spec_top_divider);
        mFormulaPanel = findViewById(R.id.formula_panel);
        mIvFormulaTips = findViewById(R.id.iv_tips);
        mTvFormula = findViewById(R.id.tv_explanation);

        // 特殊隐藏
        View rightArrow = findViewById(R.id.iv_arrow);
        // The arrow from the layout is hidden in this variant, and no click listener is attached
        // to the formula panel.
        rightArrow.setVisibility(GONE);
    }

    public void updateData(PriceMaterialSpecTopBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 18420, new Class[]{PriceMaterialSpecTopBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean returns early and leaves whatever content was shown before.
        if (data == null) {
            return;
        }
        updatePricePanel(data);
        updateExplanation(data.explanation);
    }

    private void updatePricePanel(PriceMaterialSpecTopBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 18421, new Class[]{PriceMaterialSpecTopBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Set items have no standard branch, so the horizontal price unit is always made visible
        // and given the price.
        mHorizontalPriceUnitView.setVisibility(VISIBLE);
        mHorizontalPriceUnitView.updateData(data.price);
    }

    private void updateExplanation(PriceMaterialSpecTopBean.Explanation explanation) {
        if (PatchProxy.proxy(new Object[]{explanation}, this, changeQuickRedirect, false, 18422, new Class[]{PriceMaterialSpecTopBean.Explanation.class}, Void.TYPE).isSupported) {
            return;
        }
        // The divider and the formula panel are hidden or shown together, so the divider never
        // appears without the panel. Unlike the spec view, the isOver flag is not checked here.
        if (explanation == null) {
            mFormulaPanel.setVisibility(GONE);
            mTopDivider.setVisibility(GONE);
            return;
        } else {
            mTopDivider.setVisibility(VISIBLE);
            mFormulaPanel.setVisibility(VISIBLE);
        }
        // An empty icon skips loading, which leaves any image already in mIvFormulaTips in place.
        if (!TextUtils.isEmpty(explanation.icon)) {
            LJImageLoader.with(getContext())
                    .url(explanation.icon).into(mIvFormulaTips);
        }
        mTvFormula.setText(explanation.context);
    }
}
