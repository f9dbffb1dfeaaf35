/*
 * Fetches the data for the invite-new-customer feature through a single shared manager instance.
 * getInstance returns the object held by a nested holder class, so it is created on first access
 * under the JVM's class-initialization lock. getOldCustomerInviteNewInfo queues one ApiService
 * call and passes the response bean to the caller's listener. The instance keeps no request state
 * of its own, so overlapping calls do not interfere.
 */
package com.cydetec.jinggong.activity.mine.newcustomer;

import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.mine.OldCustomerInviteNewBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 邀请新客户
 */
public class OldCustomerInviteNewManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static OldCustomerInviteNewManager mInstance;

    /**
     * Returns the same instance on every call unless a Robust patch supplies a different result.
     */
    public static OldCustomerInviteNewManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10692, new Class[0], OldCustomerInviteNewManager.class);
        if (proxy.isSupported) {
            return (OldCustomerInviteNewManager) proxy.result;
        }
        return SingleHolder.acquireNewCustomerManager;
    }

    /**
     * Holder idiom: the JVM initializes this class, and so builds the manager, only when
     * getInstance first reads the field.
     */
    private static class SingleHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        private static OldCustomerInviteNewManager acquireNewCustomerManager = new OldCustomerInviteNewManager();

    }

    /**
     * Queued asynchronously; the method returns at once and the listener fires later from
     * onResponse.
     */
    public void getOldCustomerInviteNewInfo(OnInviteNewCustomerListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 10693, new Class[]{OnInviteNewCustomerListener.class}, Void.TYPE).isSupported) {
            return;
        }
        RetrofitFactory.createRetrofitService(ApiService.class).getOldCustomerInviteNew().enqueue(new LinkCallbackAdapter<BaseResultDataInfo<OldCustomerInviteNewBean>>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<OldCustomerInviteNewBean> bean, Throwable throwable, LinkCall linkCall) {
                if (PatchProxy.proxy(new Object[]{bean, throwable, linkCall}, this, changeQuickRedirect, false, 10694, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With a null listener the response is silently dropped.
                if (listener != null) {
                    listener.onGetNewCustomerInfo(bean);
                }
            }
        });
    }


    public interface OnInviteNewCustomerListener {
        void onGetNewCustomerInfo(BaseResultDataInfo<OldCustomerInviteNewBean> bean);
    }
}
