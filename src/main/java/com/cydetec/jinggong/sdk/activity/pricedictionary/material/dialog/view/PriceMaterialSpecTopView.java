/*
 * Top section of the material standard dialog. onFinishInflate caches its views and makes this
 * view the click listener of the explanation panel. updateData picks the price layout. When a
 * standard is present, the price and the standard appear side by side inside the standard panel.
 * Otherwise the horizontal price unit is shown alone. The explanation panel is shown only when an
 * explanation exists with isOver true, and in that case its list is kept in mExplanationList.
 * onClick reads that list to open PriceMaterialExplanationDialog.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.bean.PriceMaterialSpecTopBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.explanation.PriceMaterialExplanationDialog;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * <p>
 * 材料标准弹窗 组装顶部
 */
public class PriceMaterialSpecTopView extends LinearLayout implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private View mPriceStandardPanel;// 复合价格标准面板
    private PriceMaterialUnitView mVerticalPriceUnitView;
    private PriceMaterialUnitView mStandardView;
    private PriceMaterialUnitView mHorizontalPriceUnitView;// 价格
    private View mSpecTopDivider;
    private View mExplanationView;// 精确计价
    private ImageView mIvExplanationTips;// 精确计价图标
    private TextView mTvExplanation;// 精确计价文案
    /**
     * This field is assigned only when the explanation panel is shown, and it is never cleared
     * when the panel is hidden again.
     */
    public List<PriceMaterialSpecTopBean.ExplanationList> mExplanationList;// 弹窗的文案列表

    public PriceMaterialSpecTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceMaterialSpecTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        mPriceStandardPanel = findViewById(R.id.price_standard_panel);
        // These two units are looked up inside the standard panel, so they resolve to the views
        // nested in it.
        mVerticalPriceUnitView = mPriceStandardPanel.findViewById(R.id.price_unit);
        mStandardView = mPriceStandardPanel.findViewById(R.id.standard_unit);
        mHorizontalPriceUnitView = findViewById(R.id.horizontal_price_unit);
        mSpecTopDivider = findViewById(R.id.spec_top_divider);
        mExplanationView = findViewById(R.id.explanation_panel);
        mIvExplanationTips = findViewById(R.id.iv_tips);
        mTvExplanation = findViewById(R.id.tv_explanation);

        // The listener is attached once. Clicks reach onClick only while updateExplanation keeps
        // the panel visible.
        mExplanationView.setOnClickListener(this);
    }

    public void updateData(PriceMaterialSpecTopBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 18424, new Class[]{PriceMaterialSpecTopBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        updatePricePanel(data);
        updateExplanation(data.explanation);
    }

    private void updatePricePanel(PriceMaterialSpecTopBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 18425, new Class[]{PriceMaterialSpecTopBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // For example, a bean with price and standard shows both in the standard panel and hides
        // the horizontal unit. A bean with price only shows the horizontal unit.
        if (data.standard == null) {
            mHorizontalPriceUnitView.setVisibility(VISIBLE);
            mPriceStandardPanel.setVisibility(GONE);
            mHorizontalPriceUnitView.updateData(data.price);
        } else {
            mHorizontalPriceUnitView.setVisibility(GONE);
            mPriceStandardPanel.setVisibility(VISIBLE);
            mVerticalPriceUnitView.updateData(data.price);
            mStandardView.updateData(data.standard);
        }
    }

    private void updateExplanation(PriceMaterialSpecTopBean.Explanation explanation) {
        if (PatchProxy.proxy(new Object[]{explanation}, this, changeQuickRedirect, false, 18426, new Class[]{PriceMaterialSpecTopBean.Explanation.class}, Void.TYPE).isSupported) {
            return;
        }
        // An explanation with isOver false is hidden just like a null one, even if it carries text
        // and a list.
        if (explanation == null || !explanation.isOver) {
            mExplanationView.setVisibility(GONE);
            mSpecTopDivider.setVisibility(GONE);
        } else {
            mSpecTopDivider.setVisibility(VISIBLE);
            mExplanationView.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(explanation.icon)) {
                LJImageLoader.with(getContext())
                        .url(explanation.icon).into(mIvExplanationTips);
            }
            mTvExplanation.setText(explanation.context);
            // onClick reads this list later to decide whether to open the dialog and to supply its
            // rows.
            mExplanationList = explanation.list;
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18427, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        if (v.getId() == R.id.explanation_panel) {
            // An empty list means a tap opens no dialog.
            if (!CollectionUtil2.isEmpty(mExplanationList)) {
                // 弹窗高度取根视图高度
                View rootView = getRootView();
                // The view must sit in an Activity context. Any other context makes this cast
                // throw ClassCastException.
                PriceMaterialExplanationDialog dialog = new PriceMaterialExplanationDialog((Activity) getContext(), mExplanationList, rootView.getHeight());
                dialog.show();
            }
        }
    }
}
