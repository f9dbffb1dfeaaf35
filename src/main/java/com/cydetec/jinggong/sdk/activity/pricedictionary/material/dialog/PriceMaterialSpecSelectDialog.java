/*
 * Shows a dialog with a title, a description, a top area for SKU detail, a selected-spec line and
 * a list of spec choices, all built from one PriceMaterialFloatBean. initView inflates the layout,
 * caps its height and hands the header views and a summed top margin to the list. onCreate fills
 * the title and description, and it hides the list when the bean reports a single spec value. The
 * manager then pushes detail data through updateTopInfo and the current SKU through
 * updateSelectSkuInfo. Spec taps in the list reach the listener passed to OnSpecSelectListener.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.PriceBaseDialog;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec.PriceSpecSelectRecyclerView;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec.PriceSpecValuesManager;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec.bean.PriceSkuSpecValuesBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.bean.PriceMaterialFloatBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.bean.PriceMaterialSpecTopBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.view.PriceMaterialSpecTopView;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 选配规格弹窗
 */
public class PriceMaterialSpecSelectDialog extends PriceBaseDialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PriceMaterialSpecTopView mSpecTopView;
    private TextView mTvTitle, mTvDesc, mTvSelectSpec;
    private View mSelectSpecDivider;
    private PriceSpecSelectRecyclerView mRecyclerView;

    private PriceMaterialFloatBean mMaterialSpecBean;

    public PriceMaterialSpecSelectDialog(Activity activity, PriceMaterialFloatBean bean) {
        super(activity);
        mMaterialSpecBean = bean;
    }

    @Override
    public void initView() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ConstraintLayout rootView = (ConstraintLayout) LayoutInflater.from(mActivity).inflate(R.layout.price_material_spec_dialog, null);
        // The root's height is capped at 70% of the screen. Multiplying before dividing keeps the
        // integer math exact enough: 2400 px gives 2400 * 7 / 10 = 1680, whereas 7 / 10 alone
        // would be 0.
        rootView.setMaxHeight(DeviceUtil.getScreenHeight(getContext()) * 7 / 10);
        setContentView(rootView);

        mTvTitle = rootView.findViewById(R.id.tv_title);
        mTvDesc = rootView.findViewById(R.id.tv_desc);
        mTvSelectSpec = rootView.findViewById(R.id.tv_selected_spec);
        mSelectSpecDivider = rootView.findViewById(R.id.layout_spec_divider);
        mSpecTopView = rootView.findViewById(R.id.layout_spec_top);

        initRecyclerView(rootView);

        // Looked up through the dialog rather than rootView, which works because setContentView
        // has already run.
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    private void initRecyclerView(ConstraintLayout rootView) {
        if(PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 18393, new Class[]{ConstraintLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        mRecyclerView = rootView.findViewById(R.id.recyclerview);
        // The three dimension sizes are added into one pixel offset and handed to the list as its
        // top margin.
        final int topMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.price_material_spec_dialog_bottom_margin)
                + mActivity.getResources().getDimensionPixelSize(R.dimen.price_material_spec_dialog_topview_top_margin)
                + mActivity.getResources().getDimensionPixelSize(R.dimen.price_material_spec_dialog_speclayout_top_margin);
        mRecyclerView.setTopMargin(topMargin);

        // The header views are passed in this order: title, description, top view, selected-spec
        // text, divider.
        List<View> topViews = new ArrayList<>();
        topViews.add(mTvTitle);
        topViews.add(mTvDesc);
        topViews.add(mSpecTopView);
        topViews.add(mTvSelectSpec);
        topViews.add(mSelectSpecDivider);
        mRecyclerView.setTopViewList(topViews);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18394, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The views used below are the fields set in initView, so they must be non-null by this
        // point.
        super.onCreate(savedInstanceState);
        // With no bean, the title, description and list are all left untouched.
        if (mMaterialSpecBean == null) {
            return;
        }
        mTvTitle.setText(mMaterialSpecBean.title);
        mTvDesc.setText(mMaterialSpecBean.desc);

        // When the bean reports a single spec value there is nothing to choose, so the divider and
        // the list are hidden and never bound.
        if (mMaterialSpecBean.containsOneSpecValue()) {
            mSelectSpecDivider.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mSelectSpecDivider.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.bindData(mMaterialSpecBean);
        }
    }

    /**
     * 更新上部信息
     */
    public void updateTopInfo(PriceMaterialSpecTopBean data) {
        if(PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 18395, new Class[]{PriceMaterialSpecTopBean.class}, Void.TYPE).isSupported) {
            return;
        }
        mSpecTopView.updateData(data);
    }

    /**
     * 更新已选规格文案
     */
    public void updateSelectSkuInfo(PriceSkuSpecValuesBean skuBean) {
        if(PatchProxy.proxy(new Object[]{skuBean}, this, changeQuickRedirect, false, 18396, new Class[]{PriceSkuSpecValuesBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // This placeholder is used when there is no SKU or the SKU has no spec values.
        String specText = "请选择";
        if (skuBean != null && !CollectionUtil2.isEmpty(skuBean.specValues)) {
            String[] values = new String[skuBean.specValues.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = skuBean.specValues.get(i).specValue;
            }
            // Spec values are joined with a full-width bar. For example, "Red" and "L" become
            // "Red｜L".
            specText = TextUtils.join("｜", values);
            // A single-spec bean uses the product-spec format string. Otherwise the select-spec
            // format is used, the same one the placeholder uses.
            if (mMaterialSpecBean != null && mMaterialSpecBean.containsOneSpecValue()) {
                mTvSelectSpec.setText(getContext().getString(R.string.price_material_product_spec, specText));
            } else {
                mTvSelectSpec.setText(getContext().getString(R.string.price_material_select_spec, specText));
            }
        } else {
            mTvSelectSpec.setText(getContext().getString(R.string.price_material_select_spec, specText));
        }
    }

    /**
     * 绑定列表规格框点击事件
     */
    public void OnSpecSelectListener(PriceSpecValuesManager.OnSpecSelectListener listener) {
        if(PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 18397, new Class[]{PriceSpecValuesManager.OnSpecSelectListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The manager calls this before show(), so mRecyclerView must already be set by then, or
        // this line throws.
        mRecyclerView.OnSpecSelectListener(listener);
    }

    @Override
    public void onClick(View v) {
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18398, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // If the analytics bridge returns 1, the click is consumed and close handling is skipped.
        if(1 == AnalyticsEventsBridge.onViewClick(v,this)) return;
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }
}
