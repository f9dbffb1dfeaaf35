/*
 * Shows a popup with one craft's title, description and up to two price rows, all taken from a
 * DictionaryConstructionDetailDialogBaseResponse. initView inflates the layout and looks up its
 * views. The constructor then stores the response and fills those views through setData, so the
 * views must exist before the data is applied. initScrollView gives the MaxHeightScrollView an
 * 86dp top margin along with the title and price row. The close icon goes through onClick to
 * dismiss.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ke.libcore.core.util.PackageUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.PriceBaseDialog;
import com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.bean.DictionaryConstructionDetailDialogBaseResponse;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class PriceDictionaryCraftDialog extends PriceBaseDialog implements View.OnClickListener {

    /**
     * Patch redirect read by each PatchProxy.proxy guard in this class; when a guard reports the
     * call as supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTitleView;
    private TextView mDescView;
    private TextView tv_craft_name_1;
    private TextView tv_craft_price_1;
    private TextView tv_craft_unit_1;
    private TextView tv_craft_name_2;
    private TextView tv_craft_price_2;
    private TextView tv_craft_unit_2;
    private DictionaryConstructionDetailDialogBaseResponse mData;
    private MaxHeightScrollView scrollView;
    private View priceLayout;

    public PriceDictionaryCraftDialog(Activity context, DictionaryConstructionDetailDialogBaseResponse data) {
        super(context);
        // mData has to be stored before setData runs, because setData reads only the field.
        // setData also dereferences mTitleView and the other views, so they must already be
        // assigned when super(context) returns.
        mData = data;
        setData();
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ConstraintLayout rootView = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_dictionary_price_craft_dialog, null);
        // Caps the dialog at 70% of the screen height; the multiply happens before the integer
        // divide, so a 2000px screen gives 1400px.
        rootView.setMaxHeight((DeviceUtil.getScreenHeight(getContext()) * 7) / 10);
        mTitleView = rootView.findViewById(R.id.tv_title);
        mDescView = rootView.findViewById(R.id.tv_desc);
        tv_craft_name_1 = rootView.findViewById(R.id.tv_craft_name_1);
        tv_craft_price_1 = rootView.findViewById(R.id.tv_craft_price_1);
        tv_craft_unit_1 = rootView.findViewById(R.id.tv_craft_unit_1);
        tv_craft_name_2 = rootView.findViewById(R.id.tv_craft_name_2);
        tv_craft_price_2 = rootView.findViewById(R.id.tv_craft_price_2);
        tv_craft_unit_2 = rootView.findViewById(R.id.tv_craft_unit_2);
        setContentView(rootView);
        // The dialog is its own click listener, and onClick matches on the iv_close id.
        rootView.findViewById(R.id.iv_close).setOnClickListener(this);
        scrollView = rootView.findViewById(R.id.scroll_desc_wrap);
        priceLayout = rootView.findViewById(R.id.layout_price);
        initScrollView();
    }

    private void initScrollView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 86dp is converted to pixels for the current screen density before it is passed to the
        // scroll view as its top margin.
        int maxheight = PackageUtil.dp2px(getContext(), 86.0F);
        scrollView.setTopMargin(maxheight);
        List<View> topViewList = new ArrayList<>();
        topViewList.add(mTitleView);
        topViewList.add(priceLayout);
        scrollView.setTopViewList(topViewList);
    }

    private void setData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null response leaves every view with the text the layout gives it.
        if (mData == null) {
            return;
        }
        // An empty title or description is skipped, so that view keeps its layout text instead of
        // being blanked.
        if (!TextUtils.isEmpty(mData.title)) {
            mTitleView.setText(mData.title);
        }
        if (!TextUtils.isEmpty(mData.desc)) {
            mDescView.setText(mData.desc);
        }
        // Only two price rows exist. With one entry, only row 1 is filled and row 2 keeps its
        // layout text, and entries past index 1 are not shown. The price cell shows the entry's
        // title field, not a number field.
        if(CollectionUtil.isNotEmpty(mData.price)){
            if(mData.price.size() >= 1){
                DictionaryConstructionDetailDialogBaseResponse.DictionaryConstructionDetailDialogPrice data = mData.price.get(0);
                tv_craft_name_1.setText(data.comboName);
                tv_craft_price_1.setText(data.title);
                tv_craft_unit_1.setText(data.unit);
            }
            if(mData.price.size() >= 2){
                DictionaryConstructionDetailDialogBaseResponse.DictionaryConstructionDetailDialogPrice data = mData.price.get(1);
                tv_craft_name_2.setText(data.comboName);
                tv_craft_price_2.setText(data.title);
                tv_craft_unit_2.setText(data.unit);
            }
        }

    }


    private void initData() {

    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initData runs before the base class shows the dialog.
        initData();
        super.show();
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18190, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the analytics bridge returns 1, the click stops here and the dialog stays open.
        if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
            return;
        }
        if (view.getId() == R.id.iv_close) {
            dismiss();
        }
    }

}
