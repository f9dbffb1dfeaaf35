/*
 * Loads the materials of one combo into a paged pull-to-refresh list, filtered by a search word
 * and a tab code. sendRequest fetches a page of 20. extractData tags each returned item with
 * TYPE_SEARCH_MATERIAL and appends it to the item list. canLoadMore reads the response flag to
 * decide whether another page is requested. The disk hooks are empty, so this class neither reads
 * nor writes any disk cache.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.search.presenter;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHomeResultBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.bean.PriceSearchCommonBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;

import java.util.List;

/**
 * @Description 套餐物料
 */
public class SearchComboMaterialPresenter extends RefreshStatePresenter<PriceSearchCommonBean<PriceDictionaryHomeResultBean.ProductItemBean>, BaseItemDto> {
    /**
     * View type stamped on each extracted item so it can be matched to a row layout.
     */
    public static final int TYPE_SEARCH_MATERIAL = 1;

    private String mKeyWord;
    private String mComboId;
    private String mTabCode;

    public SearchComboMaterialPresenter(PullRefreshRecycleView refresh, String searchWord, String comboId, String mTabCode) {
        super(refresh);
        this.mKeyWord = searchWord;
        this.mComboId = comboId;
        this.mTabCode = mTabCode;
    }

    @Override
    public void loadFromDisk(LinkCall call) {
    }

    @Override
    public void saveToDisk(LinkCall call) {
    }

    @Override
    public void extractData(PriceSearchCommonBean<PriceDictionaryHomeResultBean.ProductItemBean> data, List<BaseItemDto> list) {
        // A null response or a null list adds nothing and leaves the item list unchanged.
        if (data == null || data.list == null) {
            return;
        }

        for (PriceDictionaryHomeResultBean.ProductItemBean bean : data.list) {
            bean.setItemType(TYPE_SEARCH_MATERIAL);
        }
        list.addAll(data.list);
    }

    @Override
    public LinkCall sendRequest(int pageNumber, LinkCallbackAdapter<BaseResultDataInfo<PriceSearchCommonBean<PriceDictionaryHomeResultBean.ProductItemBean>>> adapter) {
        LinkCall call = RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .getComboMaterialList(mKeyWord, mComboId, mTabCode, pageNumber, 20);
        call.enqueue(adapter);
        return call;
    }

    @Override
    public boolean canLoadMore(PriceSearchCommonBean<PriceDictionaryHomeResultBean.ProductItemBean> data) {
        // Another page is allowed only when isMore is exactly 1; null data or any other value ends
        // paging.
        return data != null && data.isMore == 1;
    }
}
