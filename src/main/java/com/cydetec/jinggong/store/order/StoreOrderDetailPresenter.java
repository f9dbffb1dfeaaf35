/*
 * Loads one order's detail from the store API and passes the parsed response to the owning detail
 * activity. The orderNo and orderKind are fixed at construction, so every refresh refetches the
 * same order.
 */
package com.cydetec.jinggong.store.order;

import android.view.View;

import com.ke.libcore.core.ui.interactive.presenter.NetStatePresenter;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.net.bean.order.OrderDetailResponse;

public class StoreOrderDetailPresenter extends NetStatePresenter<OrderDetailResponse> {
    private final StoreOrderDetailActivity activity;
    private final String orderKind;
    private final String orderNo;

    public StoreOrderDetailPresenter(StoreOrderDetailActivity activity,
                                     View view, String orderNo, String orderKind) {
        super(view);
        this.activity = activity;
        this.orderKind = orderKind;
        this.orderNo = orderNo;
    }

    @Override
    public void refreshContentView() {
        // This skips a response that is missing or that arrives after the activity has started
        // finishing, so views being torn down are never updated.
        if (mResponseData == null || activity.isFinishing()) {
            return;
        }
        activity.refreshContentView(mResponseData);
    }

    @Override
    public LinkCall sendRequest(int pageStart, LinkCallbackAdapter<BaseResultDataInfo<OrderDetailResponse>> linkCallback) {
        // pageStart is ignored because the detail is a single, unpaged request.
        LinkCall<BaseResultDataInfo<OrderDetailResponse>> call = RetrofitFactory.createRetrofitService(StoreApiService.class).getOrderDetail(orderNo, orderKind);
        call.enqueue(linkCallback);
        return call;
    }
}
