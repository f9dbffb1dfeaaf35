/*
 * Supplies one shared instance that requests the old-customer invitation data from the API service
 * and passes the result wrapper to a listener. The instance is created lazily through a static
 * holder class. Each call to the fetch method enqueues a new asynchronous request, and the manager
 * keeps no per-request fields, so overlapping calls do not share state.
 */
package com.cydetec.jinggong.sdk.activity.mine.newcustomer;

import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.bean.mine.OldCustomerInviteNewBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OldCustomerInviteNewManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static OldCustomerInviteNewManager mInstance;

    public interface OnInviteNewCustomerListener {
        void onGetNewCustomerInfo(BaseResultDataInfo<OldCustomerInviteNewBean> baseResultDataInfo);
    }

    /**
     * Holder idiom: the nested class is initialized only when its field is first read, and the JVM
     * runs class initialization once under its own lock, so two threads cannot end up with two
     * instances.
     */
    public static class SingleHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static OldCustomerInviteNewManager acquireNewCustomerManager = new OldCustomerInviteNewManager();

        private SingleHolder() {
        }
    }

    /**
     * Returns the holder's instance unless the patch hook reports the call as supported, in which
     * case the proxy's result is cast and returned instead.
     */
    public static OldCustomerInviteNewManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17278, new Class[0], OldCustomerInviteNewManager.class);
        if (proxy.isSupported) {
            return (OldCustomerInviteNewManager) proxy.result;
        }
        // The first read here triggers SingleHolder's initialization and creates the manager;
        // later calls return that same object.
        return SingleHolder.acquireNewCustomerManager;
    }

    /**
     * Each call starts its own request, so calling twice before a reply sends two requests, each
     * reporting to its own listener.
     */
    public void getOldCustomerInviteNewInfo(final OnInviteNewCustomerListener onInviteNewCustomerListener) {
        if (PatchProxy.proxy(new Object[]{onInviteNewCustomerListener}, this, changeQuickRedirect, false, 17279, new Class[]{OnInviteNewCustomerListener.class}, Void.TYPE).isSupported) {
            return;
        }
        RetrofitFactory.createRetrofitService(JingGongApiService.class).getOldCustomerInviteNew().enqueue(new LinkCallbackAdapter<BaseResultDataInfo<OldCustomerInviteNewBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<OldCustomerInviteNewBean> baseResultDataInfo, Throwable error, LinkCall link) {
                if (PatchProxy.proxy(new Object[]{baseResultDataInfo, error, link}, this, changeQuickRedirect, false, 17280, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null listener turns this into a request whose reply is discarded.
                if (onInviteNewCustomerListener != null) {
                    onInviteNewCustomerListener.onGetNewCustomerInfo(baseResultDataInfo);
                }
            }
        });
    }
}
