/*
 * Fetches live detail data for one project order through JingGongApiService. The order id and the
 * callback are fixed at construction.
 */
package com.cydetec.jinggong.sdk.activity.live.detail;

import com.ke.libcore.support.net.adapter.response.LinkCallback;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.bean.live.LiveDetailBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveDetailPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private LinkCallback<BaseResultDataInfo<LiveDetailBean>> mCallback;
    private String mProjectOrderId;

    public LiveDetailPresenter(String projectOrderId, LinkCallback<BaseResultDataInfo<LiveDetailBean>> callback) {
        this.mCallback = callback;
        this.mProjectOrderId = projectOrderId;
    }

    /**
     * Creates the service on every call and enqueues liveDetail with the order id and the fixed
     * values "cloud" and "1". The result is delivered asynchronously to the stored callback.
     */
    public void sendRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15321, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final JingGongApiService jingGongApiService = RetrofitFactory.createRetrofitService(JingGongApiService.class);
        jingGongApiService.liveDetail(mProjectOrderId, "cloud", "1").enqueue(mCallback);
    }
}
