/*
 * Loads the receiver-address list into a pull-to-refresh recycler through the base
 * RefreshStatePresenter: sendRequest issues the address-list call, extractData turns the response
 * into rows, and showErrorView adds hiding the add button to the base error view. The button
 * becomes visible again on the next extraction, so it is hidden only while the error view shows.
 */
package com.cydetec.jinggong.store.location;

import android.view.View;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class RecciverAddressListPresenter extends RefreshStatePresenter<ReceiverAddressListBean, BaseItemDto> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Add button from the activity; either extraction or error may find it null and then skips it.
     */
    private View mBottomBtn;

    public RecciverAddressListPresenter(PullRefreshRecycleView refreshRecycleView, View addBtn) {
        super(refreshRecycleView);
        mBottomBtn = addBtn;
    }

    @Override
    public void extractData(ReceiverAddressListBean receiverAddressListBean, List<BaseItemDto> recyDataList) {
        if (PatchProxy.proxy(new Object[]{receiverAddressListBean, recyDataList}, this, changeQuickRedirect, false, 20435, new Class[]{ReceiverAddressListBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shown on every extraction, even when the response bean is null.
        if (mBottomBtn != null) {
            mBottomBtn.setVisibility(View.VISIBLE);
        }
        if (receiverAddressListBean != null) {
            // Each address becomes a row of type 1, the view type the activity registers with
            // ReceiverAddressWrap.
            for (ReceiverAddressBean addressListBean : receiverAddressListBean.list) {
                addressListBean.setItemType(1);
                recyDataList.add(addressListBean);
            }
        }
    }

    @Override
    public LinkCall sendRequest(int requestTimes, LinkCallbackAdapter<BaseResultDataInfo<ReceiverAddressListBean>> configRequest) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(requestTimes), configRequest}, this, changeQuickRedirect, false, 20436, new Class[]{int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }
        // The same address-list call is built for any requestTimes value; enqueue delivers the
        // response to configRequest, and the call is returned to the caller.
        StoreApiService apiService = RetrofitFactory.createRetrofitService(StoreApiService.class);
        LinkCall<BaseResultDataInfo<ReceiverAddressListBean>> linkCall = apiService.getAddressList();
        linkCall.enqueue(configRequest);
        return linkCall;
    }

    @Override
    public String buildCacheKey(LinkCall linkCall) {
        // No cache key is supplied for this request.
        return null;
    }

    @Override
    public void showErrorView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20437, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The base error view is shown first, then the add button is hidden.
        super.showErrorView();
        if (mBottomBtn != null) {
            mBottomBtn.setVisibility(View.GONE);
        }
    }
}
