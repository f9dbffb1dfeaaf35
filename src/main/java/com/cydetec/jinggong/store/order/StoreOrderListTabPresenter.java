/*
 * Fetches the order-list tab definitions from the store API and passes their list to the owning
 * activity. sendRequest builds the StoreApiService call, enqueues it with the callback it was
 * given and returns the call. refreshContentView reads the inherited mResponseData and hands its
 * list to the activity, but only when there is something to show and the activity is not
 * finishing.
 */
package com.cydetec.jinggong.store.order;

import android.view.View;

import com.ke.libcore.core.ui.interactive.presenter.NetStatePresenter;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.net.bean.order.OrderListTabResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StoreOrderListTabPresenter extends NetStatePresenter<OrderListTabResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final StoreOrderListActivity activity;

    public StoreOrderListTabPresenter(StoreOrderListActivity activity, View rootView) {
        super(rootView);
        this.activity = activity;
    }

    @Override
    public void refreshContentView() {
        // When a patch registered in changeQuickRedirect reports isSupported, it takes over this
        // method and the body below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20514, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null response or an empty list pushes nothing, so the activity keeps whatever tabs it
        // already shows.
        if(mResponseData == null || CollectionUtil2.isEmpty(mResponseData.list)){
            return;
        }

        if(activity.isFinishing()){
            return;
        }

        activity.refreshContentView(mResponseData.list);
    }

    @Override
    public LinkCall sendRequest(int retryCount, LinkCallbackAdapter<BaseResultDataInfo<OrderListTabResponse>> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(retryCount), callback}, this, changeQuickRedirect, false, 20515, new Class[]{int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        LinkCall<BaseResultDataInfo<OrderListTabResponse>> call =
                RetrofitFactory.createRetrofitService(StoreApiService.class).getTabs();
        // The request runs asynchronously and its result arrives only through callback; the
        // returned value is the call itself.
        call.enqueue(callback);
        return call;
    }

}
