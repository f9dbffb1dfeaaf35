/*
 * Fetches construction price search results for a pull-to-refresh list; PriceSearchListPresenter
 * does the list handling, and this class supplies only the request for a given page, built from
 * the stored keyword.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.search.presenter;

import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.bean.PriceSearchCommonBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.bean.PriceSearchConstructionBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;

public class SearchConstructionPresenter extends PriceSearchListPresenter<PriceSearchConstructionBean> {
    public SearchConstructionPresenter(final PullRefreshRecycleView refresh, String keyword, boolean canNotify) {
        super(refresh, keyword, canNotify);
    }

    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<PriceSearchCommonBean<PriceSearchConstructionBean>>> callback) {
        // Each request asks for 20 items per page; enqueueing here makes the callback receive the
        // response asynchronously, and the returned call is handed back to the caller.
        LinkCall call = RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .getPriceSearchConstructionList(mKeyWord, page, 20);
        call.enqueue(callback);
        return call;
    }


}
