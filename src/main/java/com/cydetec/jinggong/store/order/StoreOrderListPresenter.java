package com.cydetec.jinggong.store.order;

import android.view.View;

import com.ke.libcore.core.ui.interactive.presenter.NetStatePresenter;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.net.bean.order.OrderListResponse;
import com.cydetec.jinggong.store.order.fragment.StoreOrderListFragment;

/**
 * Fetches one page at a time of orders with a single status, and passes each result to its
 * fragment along with whether it was a later page and whether the request succeeded. Paging stops
 * after a failed request or when the server reports no more data.
 */
public class StoreOrderListPresenter extends NetStatePresenter<OrderListResponse> {
    private final StoreOrderListFragment fragment;
    private final int status;
    /**
     * Holds the outcome of the latest request only. It is used by refreshContentView and
     * canLoadMore.
     */
    private boolean requestSuccess;

    public StoreOrderListPresenter(View view, StoreOrderListFragment fragment, int status) {
        super(view);
        this.fragment = fragment;
        this.status = status;
    }

    @Override
    public void refreshContentView() {
        if (fragment != null) {
            // The second argument is true for pages after the first, so the fragment can tell a
            // later page from a fresh load.
            fragment.updateView(mResponseData, !isFirstPage(), requestSuccess);
        }
    }

    @Override
    public boolean canLoadMore(OrderListResponse data) {
        // More pages are allowed only when the last request succeeded and its response has isMore
        // equal to 1; any other value ends paging.
        return requestSuccess && data != null && data.isMore == 1;
    }

    @Override
    public boolean isDataReady() {
        return mResponseData != null;
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<OrderListResponse> response,
                                  Throwable t, LinkCall call) {
        // This is assigned before the base class handles the response, so any later reads of
        // requestSuccess reflect this response. A null response counts as a failure.
        requestSuccess = response != null && response.isSuccess();
        super.onRequestComplete(response, t, call);
    }

    @Override
    public LinkCall sendRequest(int pageStart, LinkCallbackAdapter<BaseResultDataInfo<OrderListResponse>> linkCallback) {
        // The request asks for 20 orders, starting at the page offset chosen by the base
        // presenter.
        LinkCall<BaseResultDataInfo<OrderListResponse>> call = RetrofitFactory.createRetrofitService(StoreApiService.class).getOrderListByStatus(status, pageStart, 20);
        call.enqueue(linkCallback);
        return call;
    }
}
