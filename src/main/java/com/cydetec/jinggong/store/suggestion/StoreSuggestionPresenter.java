/*
 * Loads the suggested product list for one type, page by page, and turns each reply into grid rows
 * for the pull-to-refresh view it was built with. sendRequest fetches one page of 20 items, and
 * extractData appends that page's products as rows. When canLoadMore reports that no more pages
 * remain, extractData also closes load-more on the view's adapter.
 */
package com.cydetec.jinggong.store.suggestion;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.net.bean.StoreSuggestionResultBean;
import com.cydetec.jinggong.store.net.bean.index.ProductBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class StoreSuggestionPresenter extends RefreshStatePresenter<StoreSuggestionResultBean, BaseItemDto> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * List type from the launch Intent, sent with every page request; it may be null.
     */
    private String mType;

    public StoreSuggestionPresenter(PullRefreshRecycleView ptrView, String type) {
        super(ptrView);
        mType = type;
    }

    @Override
    public void extractData(StoreSuggestionResultBean baseBetterData, List<BaseItemDto> baseItemDtos) {
        if (PatchProxy.proxy(new Object[]{baseBetterData, baseItemDtos}, this, changeQuickRedirect, false, 20855, new Class[]{StoreSuggestionResultBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null reply or an empty list adds no rows, but the end-of-list check below still runs.
        if (baseBetterData != null && baseBetterData.list != null && baseBetterData.list.size() > 0) {
            for (ProductBean productBean : baseBetterData.list) {
                // Item type 0 selects the ProductWrap that the activity registered for that type.
                productBean.setItemType(StoreSuggestionHelper.TYPE_ITEM_SKU);
                baseItemDtos.add(productBean);
            }
        }
        // Once no more pages remain, load-more is closed and the end-of-list text is shown.
        if (!canLoadMore(baseBetterData)) {
            mRefreshView.getAdapter().loadMoreEnd();
            mRefreshView.setEndText(MyApplication.getAppContext().getResources().getString(R.string.lib_refresh_brvah_load_end));
        }
    }

    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<StoreSuggestionResultBean>> callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{page, callback}, this, changeQuickRedirect, false, 20856, new Class[]{int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }
        // Requests a fixed 20 items per page; the call is enqueued here and also returned to the
        // caller.
        LinkCall<BaseResultDataInfo<StoreSuggestionResultBean>> call = RetrofitFactory.createRetrofitService(StoreApiService.class)
                .getStoreSuggestionList(mType, page, 20);
        call.enqueue(callback);
        return call;
    }

    @Override
    public boolean canLoadMore(StoreSuggestionResultBean data) {
        // Only isMore equal to 1 allows another page; a null reply or any other value, such as 0,
        // ends paging.
        return data != null && data.isMore == 1;
    }
}
