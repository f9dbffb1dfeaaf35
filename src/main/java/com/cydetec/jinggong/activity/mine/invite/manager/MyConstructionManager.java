/*
 * Fetches the user's construction-site list through the ApiService that RetrofitFactory builds,
 * then hands the wrapped result to a listener supplied by the caller. The request is queued, so
 * getMyConstructionData returns before any data arrives, and the listener runs later from the
 * response callback.
 */
package com.cydetec.jinggong.activity.mine.invite.manager;

import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.invite.MyConstructionBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 获取我的工地数据
 */
public class MyConstructionManager {
    /**
     * Robust hot-patch hook; whenever PatchProxy reports a call as supported, the method returns
     * at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void getMyConstructionData(OnMyConstructionListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 10686, new Class[]{OnMyConstructionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        RetrofitFactory.createRetrofitService(ApiService.class).getMyConstructionList().enqueue(new LinkCallbackAdapter<BaseResultDataInfo<MyConstructionBean>>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<MyConstructionBean> bean, Throwable throwable, LinkCall linkCall) {
                if (PatchProxy.proxy(new Object[]{bean, throwable, linkCall}, this, changeQuickRedirect, false, 10687, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null listener is accepted; the request still goes out and its result is
                // discarded.
                if (listener != null) {
                    listener.onMyConstructionResponse(bean);
                }
            }
        });
    }


    public interface OnMyConstructionListener {
        void onMyConstructionResponse(BaseResultDataInfo<MyConstructionBean> bean);
    }
}
