/*
 * Supplies pages of brands to the list. For each page it calls the brand-list endpoint, turns the
 * returned brands into adapter items of type 1, and reports more pages only while isMore equals 1.
 * RefreshStatePresenter decides when these three hooks run and what happens to the items they
 * produce.
 */
package com.cydetec.jinggong.store.brand.list;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.net.bean.brand.StoreBrandListBean;
import com.cydetec.jinggong.store.net.bean.index.Brand;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌列表
 */

public class StoreBrandListPresenter extends RefreshStatePresenter<StoreBrandListBean, BaseItemDto> {

    public StoreBrandListPresenter(PullRefreshRecycleView refreshRecycleView) {
        super(refreshRecycleView);
    }

    @Override
    public void extractData(StoreBrandListBean data, List<BaseItemDto> items) {
        // A null response or an empty list adds nothing, so items stays as it was.
        if (data != null && !CollectionUtil2.isEmpty(data.list)) {
            List<BaseItemDto> tmp = new ArrayList<>();
            for (Brand item : data.list) {
                // Type 1 is the key the activity's adapter maps to BrandListWrap.
                item.setItemType(1);
                tmp.add(item);
            }
            items.addAll(tmp);
        }
    }

    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<StoreBrandListBean>> linkCallbackAdapter) {
        // Page size is fixed at 20. The page number comes from the base presenter.
        LinkCall<BaseResultDataInfo<StoreBrandListBean>> call = RetrofitFactory.createRetrofitService(StoreApiService.class).getBrandList(page, 20);
        call.enqueue(linkCallbackAdapter);
        return call;
    }

    @Override
    public boolean canLoadMore(StoreBrandListBean data) {
        // A null response or any isMore value other than 1 ends paging.
        return data != null && data.isMore == 1;
    }

}
