/*
 * Requests a construction list through the Retrofit API service and hands the wrapped result to a
 * listener supplied by the caller. The request is enqueued, so the method returns at once and the
 * listener fires later from the adapter's callback. No state is kept between calls, so each call
 * is an independent request.
 */
package com.cydetec.jinggong.sdk.activity.mine.invite.manager;

import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.bean.invite.MyConstructionBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MyConstructionManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives only the result wrapper, because the callback's error and call arguments are not
     * forwarded; the listener must judge success from the wrapper itself.
     */
    public interface OnMyConstructionListener {
        void onMyConstructionResponse(BaseResultDataInfo<MyConstructionBean> myConstructionBeanBaseResultDataInfo);
    }

    public static void getMyConstructionData(final OnMyConstructionListener onMyConstructionListener) {
        if (PatchProxy.proxy(new Object[]{onMyConstructionListener}, null, changeQuickRedirect, true, 17230, new Class[]{OnMyConstructionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new service proxy is built on each call. The anonymous adapter captures the final
        // listener so it is still reachable when the response arrives.
        RetrofitFactory.createRetrofitService(JingGongApiService.class).getMyConstructionList().enqueue(new LinkCallbackAdapter<BaseResultDataInfo<MyConstructionBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<MyConstructionBean> baseResultDataInfo, Throwable error, LinkCall link) {
                if (PatchProxy.proxy(new Object[]{baseResultDataInfo, error, link}, this, changeQuickRedirect, false, 17231, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With a null listener the request still goes out, but its response is received
                // and discarded.
                if (onMyConstructionListener != null) {
                    onMyConstructionListener.onMyConstructionResponse(baseResultDataInfo);
                }
            }
        });
    }
}
