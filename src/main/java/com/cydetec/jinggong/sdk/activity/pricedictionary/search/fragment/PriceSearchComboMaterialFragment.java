/*
 * Lists combo material search results for one keyword, combo id and sub-tab code. newInstance
 * packs the three values into the arguments, and onCreate unpacks the combo id and tab code after
 * the base class reads the keyword. onViewCreated adds a grid decoration and installs an adapter
 * that maps view type 1 to the combo material row wrapper. It then builds a
 * SearchComboMaterialPresenter from the same values and starts loading. The sub-tab fragment
 * creates one instance per GrandChild tab.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.search.fragment;

import android.os.Bundle;
import android.view.View;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.presenter.SearchComboMaterialPresenter;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.wrap.PriceSearchComboMaterialWrap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * reSearch is not overridden here, so calling it on this fragment only updates mKeyWord and starts
 * no reload.
 */
public class PriceSearchComboMaterialFragment extends PriceSearchBaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    private SearchComboMaterialPresenter mPresenter;
    private String mComboId;
    private String mTabCode;

    public static PriceSearchComboMaterialFragment newInstance(String keyword, String comboId, String tabCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyword, comboId, tabCode}, null, changeQuickRedirect, true, 18524, new Class[]{String.class, String.class, String.class}, PriceSearchComboMaterialFragment.class);
        if (proxyResult.isSupported) {
            return (PriceSearchComboMaterialFragment) proxyResult.result;
        }

        // These keys must match the ones read in onCreate and in the base class; no "type" key is
        // set, so mType ends up as "".
        Bundle bundle = new Bundle();
        bundle.putString("search_key_word", keyword);
        bundle.putString("comboId", comboId);
        bundle.putString("tabCode", tabCode);
        PriceSearchComboMaterialFragment fragment = new PriceSearchComboMaterialFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18525, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        // The base call reads search_key_word first, so mKeyWord is set before the presenter is
        // built in onViewCreated.
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mComboId = bundle.getString("comboId", "");
            mTabCode = bundle.getString("tabCode", "");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 18526, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onViewCreated(view, savedInstanceState);

        mRecyclerView.addItemDecoration(new GrideItemDecorateion(1, DensityUtil.dpToPx(20.0), 0));
        setAdapter();
        mPresenter = new SearchComboMaterialPresenter(mRefreshRecyclerView, mKeyWord, mComboId, mTabCode);
        mPresenter.refreshData();
    }

    /**
     * Items must report view type 1 to be drawn by this wrapper, which gets the keyword, combo id
     * and tab code when it is constructed.
     */
    private void setAdapter() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18527, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        List<BaseItemDto> list = new ArrayList<>();
        RecyCommonAdapterType recyCommonAdapterType = new RecyCommonAdapterType(list);
        recyCommonAdapterType.addViewObtains(1, new PriceSearchComboMaterialWrap(mKeyWord, mComboId, mTabCode));
        mRefreshRecyclerView.setAdapter(recyCommonAdapterType);
    }
}
