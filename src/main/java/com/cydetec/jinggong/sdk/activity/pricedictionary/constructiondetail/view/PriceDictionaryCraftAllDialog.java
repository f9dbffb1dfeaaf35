/*
 * Dialog that lets the user pick a craft spec and shows the matching title, description, up to two
 * combo price rows and a selected-craft label. initView inflates the layout, caps its height at
 * 70% of the screen and caches the views; the constructor then calls setData, which needs those
 * views already assigned. setData builds the label from the first SKU's spec values, fills the
 * header from the base data passed in and binds the spec list. Each later selection cancels any
 * pending request, updates the label and fetches fresh base data for the construction code and the
 * chosen SKU id, which setTitleContentData then shows.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.PriceBaseDialog;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec.PriceSpecSelectRecyclerView;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec.PriceSpecValuesManager;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec.bean.PriceSkuSpecValuesBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec.bean.PriceSpecValuesBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.bean.DictionaryConstructionDetailDialogBaseResponse;
import com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.bean.DictionaryConstructionDetailDialogResponse;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 工艺规格选择弹窗
 */
public class PriceDictionaryCraftAllDialog extends PriceBaseDialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTitleView;
    private TextView mDescView;
    /**
     * Spec list data bound to the recycler view; read only in setData.
     */
    private DictionaryConstructionDetailDialogResponse mData;
    private View layoutHeader;
    private PriceSpecSelectRecyclerView mRecyclerView;
    /**
     * Label prefix for the selected craft; setData and onSelect rebuild this string by appending
     * spec values to it.
     */
    private String selectCraftTitle = "已选工艺：";
    private TextView tv_craft_name_1;
    private TextView tv_craft_price_1;
    private TextView tv_craft_unit_1;
    private TextView tv_craft_name_2;
    private TextView tv_craft_price_2;
    private TextView tv_craft_unit_2;
    private TextView tv_select_craft_title;
    private Activity activity;
    /**
     * Header data: first from the constructor, then replaced by each successful fetch.
     */
    DictionaryConstructionDetailDialogBaseResponse mBaseData;
    private String mConstructionCode;
    /**
     * The latest base-data request, kept so a newer selection or dismiss can cancel it.
     */
    private LinkCall mCall;

    public PriceDictionaryCraftAllDialog(@NonNull Activity context, DictionaryConstructionDetailDialogResponse data, DictionaryConstructionDetailDialogBaseResponse baseData, String constructionCode) {
        super(context);
        this.activity = context;
        mData = data;
        mBaseData = baseData;
        mConstructionCode = constructionCode;
        // setData dereferences mRecyclerView and the text views, so initView must already have run
        // by the time the constructor reaches this line.
        setData();
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ConstraintLayout view = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_dictionary_price_craft_all_dialog, null);
        // Caps the whole dialog at 70% of the screen height, the same ratio MaxHeightScrollView
        // uses.
        view.setMaxHeight(DeviceUtil.getScreenHeight(getContext()) * 7 / 10);
        mTitleView = view.findViewById(R.id.tv_title);
        mDescView = view.findViewById(R.id.tv_desc);
        mTitleView = view.findViewById(R.id.tv_title);
        mDescView = view.findViewById(R.id.tv_desc);
        tv_craft_name_1 = view.findViewById(R.id.tv_craft_name_1);
        tv_craft_price_1 = view.findViewById(R.id.tv_craft_price_1);
        tv_craft_unit_1 = view.findViewById(R.id.tv_craft_unit_1);
        tv_craft_name_2 = view.findViewById(R.id.tv_craft_name_2);
        tv_craft_price_2 = view.findViewById(R.id.tv_craft_price_2);
        tv_craft_unit_2 = view.findViewById(R.id.tv_craft_unit_2);
        tv_select_craft_title = view.findViewById(R.id.tv_select_craft_title);
        layoutHeader = view.findViewById(R.id.layout_header);
        setContentView(view);
        // The close icon sends its clicks to this dialog's onClick, which dismisses it.
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        initRecyclerView(view);
    }

    private void initRecyclerView(ConstraintLayout view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18177, new Class[]{ConstraintLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        mRecyclerView = view.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The recycler view gets a 64dp top margin and the title, header and selected-craft views,
        // in that order, as the space above it.
        int topMargin = AppContextUtils.dip2px(getContext(), 64);
        mRecyclerView.setTopMargin(topMargin);
        List<View> topList = new ArrayList<>();
        topList.add(mTitleView);
        topList.add(layoutHeader);
        topList.add(tv_select_craft_title);
        mRecyclerView.setTopViewList(topList);
    }

    private void setData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        selectCraftTitle = "已选工艺：";
        // Only the first SKU entry is used; for spec values A and B the label becomes the prefix
        // plus "A B " with a trailing space. Null or empty specValue entries are skipped.
        if (mData != null && CollectionUtil.isNotEmpty(mData.skuSpecValueList)) {
            PriceSkuSpecValuesBean priceSkuSpecValuesBean = mData.skuSpecValueList.get(0);
            if (priceSkuSpecValuesBean != null && CollectionUtil.isNotEmpty(priceSkuSpecValuesBean.specValues)) {
                for (PriceSpecValuesBean specValuesBean : priceSkuSpecValuesBean.specValues) {
                    if (specValuesBean != null && !TextUtils.isEmpty(specValuesBean.specValue)) {
                        selectCraftTitle += specValuesBean.specValue + " ";
                    }
                }
            }

        }
        // The header is filled from the constructor's base data before any selection is made.
        setTitleContentData();
        mRecyclerView.bindData(mData);
        mRecyclerView.OnSpecSelectListener(new PriceSpecValuesManager.OnSpecSelectListener() {
            @Override
            public void onSelect(PriceSkuSpecValuesBean priceSkuSpecValuesBean) {
                if (PatchProxy.proxy(new Object[]{priceSkuSpecValuesBean}, this, changeQuickRedirect, false, 18183, new Class[]{PriceSkuSpecValuesBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancelling the previous call keeps a slower, older response from overwriting the
                // header for this newer selection.
                if (mCall != null) {
                    mCall.cancel();
                }
                // A cleared selection shows the please-select label and returns before any
                // request, so the header keeps the last fetched data.
                if (priceSkuSpecValuesBean == null) {
                    selectCraftTitle = "已选工艺：请选择";
                    tv_select_craft_title.setText(selectCraftTitle);
                    return;
                }
                // Here values are joined with no separator, so A and B give the prefix plus AB. If
                // the selection has no spec values the label keeps its previous text, yet the
                // request below still runs.
                if (priceSkuSpecValuesBean != null && CollectionUtil.isNotEmpty(priceSkuSpecValuesBean.specValues)) {
                    selectCraftTitle = "已选工艺：";
                    for (PriceSpecValuesBean specValuesBean : priceSkuSpecValuesBean.specValues) {
                        if (specValuesBean != null && !TextUtils.isEmpty(specValuesBean.specValue)) {
                            selectCraftTitle += specValuesBean.specValue;
                        }
                    }
                }
                if (!TextUtils.isEmpty(selectCraftTitle)) {
                    tv_select_craft_title.setText(selectCraftTitle);
                }

                // Fetches base data for this construction and the selected SKU id; the call is
                // stored so it can be cancelled later.
                mCall = RetrofitFactory.createRetrofitService(JingGongApiService.class).getPriceConstructonDetailFloatBase(mConstructionCode, priceSkuSpecValuesBean.skuId);
                mCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<DictionaryConstructionDetailDialogBaseResponse>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<DictionaryConstructionDetailDialogBaseResponse> dataInfo, Throwable throwable, LinkCall linkCall) {
                        if (PatchProxy.proxy(new Object[]{dataInfo, throwable, linkCall}, this,
                                changeQuickRedirect, false, 18184, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A response with data replaces mBaseData and redraws the header; a null
                        // response only shows a failure toast and leaves the old header.
                        if (dataInfo != null) {
                            mBaseData = dataInfo.data;
                            setTitleContentData();
                        } else {
                            ToastUtil2.toast("获取数据失败");
                        }
                    }
                });
            }
        });
    }

    private void setTitleContentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18179, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With null base data nothing is changed, including the label.
        if (mBaseData != null) {
            // An empty title or description leaves the text already shown, so earlier values can
            // remain after a fetch.
            if (!TextUtils.isEmpty(mBaseData.title)) {
                mTitleView.setText(mBaseData.title);
            }
            if (!TextUtils.isEmpty(mBaseData.desc)) {
                mDescView.setText(mBaseData.desc);
            }
            // The first two price entries fill rows 1 and 2; extra entries are ignored. With a
            // one-entry list only row 1 is updated and row 2 keeps its earlier text.
            if (CollectionUtil.isNotEmpty(mBaseData.price)) {
                if (mBaseData.price.size() >= 1) {
                    DictionaryConstructionDetailDialogBaseResponse.DictionaryConstructionDetailDialogPrice price = mBaseData.price.get(0);
                    tv_craft_name_1.setText(price.comboName);
                    tv_craft_price_1.setText(price.title);
                    tv_craft_unit_1.setText(price.unit);
                }
                if (mBaseData.price.size() >= 2) {
                    DictionaryConstructionDetailDialogBaseResponse.DictionaryConstructionDetailDialogPrice price = mBaseData.price.get(1);
                    tv_craft_name_2.setText(price.comboName);
                    tv_craft_price_2.setText(price.title);
                    tv_craft_unit_2.setText(price.unit);
                }
            }
            // The label is refreshed here too, so it matches selectCraftTitle after each header
            // redraw.
            if (!TextUtils.isEmpty(selectCraftTitle)) {
                tv_select_craft_title.setText(selectCraftTitle);
            }
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18180, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initData();
        super.show();
    }

    private void initData() {

    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18181, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops any pending fetch before the dialog closes.
        if (mCall != null) {
            mCall.cancel();
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18182, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the analytics bridge returns 1, click handling stops here.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        // Only the close icon is wired to this listener in initView.
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }
}
