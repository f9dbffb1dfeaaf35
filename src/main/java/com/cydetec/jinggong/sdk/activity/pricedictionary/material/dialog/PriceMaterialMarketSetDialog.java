/*
 * Dialog listing a material's marketing sets. onCreate fills the title and description from the
 * float bean. updateInfo later fills a top summary view, a count tip and a RecyclerView of sets.
 * onCreate reads views that initView looks up, so initView must have run by the time
 * super.onCreate returns. updateInfo also needs those views, so it belongs after the dialog is
 * created. The root is capped at seven tenths of the screen height. The RecyclerView is given the
 * header views and summed margins that sit above it. The close icon dismisses the dialog.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.PriceBaseDialog;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec.MaxHeightRecyclerView;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.bean.PriceMaterialFloatBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.bean.PriceMaterialSpecTopBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.view.PriceMaterialSetTopView;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class PriceMaterialMarketSetDialog extends PriceBaseDialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView mTvTitle;
    private TextView mTvDesc;
    private TextView mTvSelectTips;

    private View mSelectSpecDivider;

    private MaxHeightRecyclerView mRecyclerView;

    /**
     * Supplied by the constructor and may be null; onCreate then leaves title and description
     * unset.
     */
    private PriceMaterialFloatBean mMaterialFloatBean;
    private PriceMaterialSetTopView mSetTopView;

    public PriceMaterialMarketSetDialog(final Activity activity, final PriceMaterialFloatBean bean) {
        super(activity);
        mMaterialFloatBean = bean;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ConstraintLayout rootView = (ConstraintLayout) LayoutInflater.from(mActivity).inflate(R.layout.price_material_market_set_dialog, null);
        // Multiplying before dividing keeps precision in integer math: a 2000 px screen caps the
        // root at 2000 * 7 / 10 = 1400 px.
        int screenHeight = DeviceUtil.getScreenHeight(getContext());
        // 最高占屏幕 7/10
        rootView.setMaxHeight(screenHeight * 7 / 10);
        setContentView(rootView);

        mTvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        mTvDesc = (TextView) rootView.findViewById(R.id.tv_desc);
        mTvSelectTips = (TextView) rootView.findViewById(R.id.tv_select_tips);
        mSelectSpecDivider = rootView.findViewById(R.id.layout_spec_divider);
        mSetTopView = (PriceMaterialSetTopView) rootView.findViewById(R.id.layout_set_top);


        // Must come after the lookups above, because it puts those fields into the top view list;
        // called earlier, it would pass nulls.
        initRecyclerView(rootView);

        // Dialog.findViewById works here because setContentView has already run.
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    private void initRecyclerView(ConstraintLayout rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 18374, new Class[]{ConstraintLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        mRecyclerView = (MaxHeightRecyclerView) rootView.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Sum of three dimensions, e.g. 16 + 12 + 8 px gives 36 px, handed to the list as its top
        // margin.
        int topMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.price_material_spec_dialog_bottom_margin)
                + mActivity.getResources().getDimensionPixelSize(R.dimen.price_material_spec_dialog_topview_top_margin)
                + mActivity.getResources().getDimensionPixelSize(R.dimen.price_material_spec_dialog_speclayout_top_margin);
        mRecyclerView.setTopMargin(topMargin);
        // Header views stacked above the list, in layout order: title, description, set summary,
        // tips, divider.
        List<View> views = new ArrayList<>();
        views.add(mTvTitle);
        views.add(mTvDesc);
        views.add(mSetTopView);
        views.add(mTvSelectTips);
        views.add(mSelectSpecDivider);
        mRecyclerView.setTopViewList(views);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18375, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base onCreate runs first so the views from initView exist before the text is set.
        super.onCreate(savedInstanceState);

        if (mMaterialFloatBean == null) {
            return;
        }
        mTvTitle.setText(mMaterialFloatBean.title);
        mTvDesc.setText(mMaterialFloatBean.desc);
    }

    public void updateInfo(PriceMaterialSpecTopBean topBean) {
        if (PatchProxy.proxy(new Object[]{topBean}, this, changeQuickRedirect, false, 18376, new Class[]{PriceMaterialSpecTopBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // topBean is dereferenced unchecked, so it must be non-null; the summary view is updated
        // even when there are no sets.
        mSetTopView.updateData(topBean);
        // With no sets, the tip text and any earlier adapter are left as they were.
        if (CollectionUtil2.isEmpty(topBean.marketingSet)) {
            return;
        }
        // The count fills the string resource, e.g. 3 sets puts 3 into
        // price_material_set_select_count.
        mTvSelectTips.setText(getContext().getString(R.string.price_material_set_select_count, topBean.marketingSet.size()));
        // Each call builds a new adapter that replaces the previous one, so repeated updates do
        // not accumulate rows.
        PriceMaterialMarketSetAdapter marketSetAdapter = new PriceMaterialMarketSetAdapter(getContext(), topBean.marketingSet);
        mRecyclerView.setAdapter(marketSetAdapter);
    }

    @Override
    public void onClick(final View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18377, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A return of 1 from the analytics bridge means the click is consumed and not handled
        // here.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        int i = v.getId();
        // Only the close icon registers this listener, so any other id is ignored.
        if (i == R.id.iv_close) {
            dismiss();
        }
    }
}
