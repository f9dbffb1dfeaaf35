/*
 * Fetches after-sale price search results page by page for a pull-to-refresh list;
 * PriceSearchListPresenter handles the list, and this class supplies only the request built from
 * the stored keyword.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.search.presenter;

import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.bean.PriceSearchAfterSaleBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.bean.PriceSearchCommonBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;

public class SearchAfterSalePresenter extends PriceSearchListPresenter<PriceSearchAfterSaleBean> {
    public SearchAfterSalePresenter(final PullRefreshRecycleView refresh, String keyword, boolean canNotify) {
        super(refresh, keyword, canNotify);
    }

    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<PriceSearchCommonBean<PriceSearchAfterSaleBean>>> adapter) {
        // Each page asks for 20 items; enqueueing here delivers the response to the adapter
        // asynchronously, and the call is returned to the caller.
        LinkCall call = RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .getPriceSearchAfterSaleList(mKeyWord, page, 20);
        call.enqueue(adapter);
        return call;
    }

}
