/*
 * Shows after-sale price search results for the current keyword in the pull-to-refresh list from
 * the base fragment. Once the view exists, it adds a divider and installs an adapter that maps
 * view type 1 to the after-sale row wrapper. It then hands the list to a SearchAfterSalePresenter
 * and asks it to refresh. reSearch repeats the adapter and loading steps for a new keyword.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.search.fragment;

import android.os.Bundle;
import android.view.View;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.PriceDictionarySearchType;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.bean.PriceSearchAfterSaleBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.presenter.SearchAfterSalePresenter;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.wrap.PriceSearchAfterSaleWrap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class PriceSearchAfterSaleFragment extends PriceSearchBaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onViewCreated; reSearch uses it, so reSearch must be called only after the view
     * has been created.
     */
    private SearchAfterSalePresenter mPresenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 18519, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onViewCreated(view, savedInstanceState);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.price_search_list_drivider));
        setAdapter();
        // The last argument is true only when the type argument equals the after-sale search type
        // value; an empty or null type gives false.
        mPresenter = new SearchAfterSalePresenter(mRefreshRecyclerView, mKeyWord, PriceDictionarySearchType.AFTERSALE.getValue().equals(mType));
        mPresenter.refreshData();
    }


    /**
     * Installs a fresh adapter over an empty list, which drops rows from any earlier search; the
     * row wrapper gets the current mKeyWord.
     */
    private void setAdapter() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18520, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        List<BaseItemDto> list = new ArrayList<>();
        RecyCommonAdapterType recyCommonAdapterType = new RecyCommonAdapterType(list);
        recyCommonAdapterType.addViewObtains(PriceSearchAfterSaleBean.TYPE_SEARCH_AFTER_SALE, new PriceSearchAfterSaleWrap(mKeyWord));
        mRefreshRecyclerView.setAdapter(recyCommonAdapterType);
    }

    @Override
    public void reSearch(String keyword){
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 18521, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The base call stores the new keyword in mKeyWord, which the presenter and the new
        // adapter then read.
        super.reSearch(keyword);

        mPresenter.setKeyWord(mKeyWord);
        // A new adapter is built because the row wrapper receives the keyword only through its
        // constructor.
        setAdapter();
        mPresenter.refreshData();
    }
}
