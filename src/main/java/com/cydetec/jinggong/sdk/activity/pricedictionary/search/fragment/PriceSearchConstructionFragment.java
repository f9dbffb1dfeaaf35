/*
 * Shows construction results for a search keyword as one refreshable list. When the view is
 * created it adds a divider and installs an adapter whose view type 1 is drawn by a construction
 * wrap holding the keyword. It then builds a presenter and starts the first load. reSearch repeats
 * the adapter and load steps with the new keyword.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.search.fragment;

import android.os.Bundle;
import android.view.View;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.PriceDictionarySearchType;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.presenter.SearchConstructionPresenter;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.wrap.PriceSearchConstructionWrap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 施工子模块
 */
public class PriceSearchConstructionFragment extends PriceSearchBaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SearchConstructionPresenter mPresenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 18537, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.price_search_list_drivider));
        setAdapter();
        // The third argument is true only when mType equals the construction search type's value.
        mPresenter = new SearchConstructionPresenter(mRefreshRecyclerView, mKeyWord, PriceDictionarySearchType.CONSTRUCTION.getValue().equals(mType));
        mPresenter.refreshData();
    }

    private void setAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18538, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call makes a new empty list and adapter, so a new search drops the old rows. The
        // wrap receives the keyword when it is created, which is why reSearch builds it again.
        List<BaseItemDto> dataList = new ArrayList<>();
        RecyCommonAdapterType adapterType = new RecyCommonAdapterType(dataList);
        adapterType.addViewObtains(1, new PriceSearchConstructionWrap(mKeyWord));
        mRefreshRecyclerView.setAdapter(adapterType);
    }

    @Override
    public void reSearch(String keyWord) {
        if (PatchProxy.proxy(new Object[]{keyWord}, this, changeQuickRedirect, false, 18539, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.reSearch(keyWord);
        // The presenter holds its own keyword, so it is given mKeyWord after the super call and
        // before the reload.
        mPresenter.setKeyWord(mKeyWord);
        setAdapter();
        mPresenter.refreshData();
    }
}
