/*
 * Fetches the "received" data for the frame home page and keeps the latest result for other
 * presenters to read. getFrameReceivedData and refreshFrameReceivedData both go through
 * sendRequest, whose asynchronous callback stores the bean and then calls the listener with
 * isPageFirstCreate. That flag starts true and becomes false at the first refresh, never turning
 * back. The listener must be set before a request finishes, or that response is stored without any
 * notification.
 */
package com.cydetec.jinggong.sdk.activity.frame.home.presenter;

import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.bean.frame.FrameHomeReceivedBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FrameHomeReceivedPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to the listener on every response; stays true until refreshFrameReceivedData is first
     * called.
     */
    private boolean isPageFirstCreate = true;
    /**
     * Null until the first response; after that a failed response never sets it back to null.
     */
    private FrameHomeReceivedBean mFrameHomeReceivedBean;
    private FrameHomeReceivedListener mFrameReceivedListener;


    /**
     * Starts the request and returns null instead of the enqueued call when no patch handles it.
     */
    private LinkCall sendRequest() {
        Object objArr[] = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class clsArr[] = new Class[0];
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 14980, clsArr, LinkCall.class);
        if (proxy.isSupported) {
            return (LinkCall) proxy.result;
        } else {
            JingGongApiService jingGongApiService = RetrofitFactory.createRetrofitService(JingGongApiService.class);
            jingGongApiService.getFrameCaseReceived().enqueue(new LinkCallbackAdapter<BaseResultDataInfo<FrameHomeReceivedBean>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter
                public void onResponse(BaseResultDataInfo<FrameHomeReceivedBean> baseResultDataInfo, Throwable throwable, LinkCall linkCall) {
                    Object[] objArr = {baseResultDataInfo, throwable, linkCall};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    Class[] clsArr = new Class[3];
                    clsArr[0] = BaseResultDataInfo.class;

                    clsArr[1] = Throwable.class;

                    clsArr[2] = LinkCall.class;
                    if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 14983, clsArr, Void.TYPE).isSupported) {
                        // On success the bean is replaced by the response data, which makes
                        // isDataReady false again if that data is null.
                        if (baseResultDataInfo != null && baseResultDataInfo.isSuccess()) {
                            mFrameHomeReceivedBean = baseResultDataInfo.data;
                        } else if (mFrameHomeReceivedBean == null) {
                            mFrameHomeReceivedBean = new FrameHomeReceivedBean();
                        }
                        // The listener is called after every response, success or failure.
                        if (mFrameReceivedListener != null) {
                            mFrameReceivedListener.loadDataReady(isPageFirstCreate);
                        }
                    }
                }
            });
            return null;
        }
    }

    /**
     * 请求收到的接口数据
     */
    public void getFrameReceivedData() {
        Object objArr[] = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class clsArr[] = new Class[0];
        boolean z = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 14981, clsArr, Void.TYPE).isSupported;
        if (!z) {
            sendRequest();
        }
    }

    public void refreshFrameReceivedData() {
        Object objArr[] = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[0];

        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 14982, clsArr, Void.TYPE).isSupported) {
            // Cleared before the request, so this response and every later one reach the listener
            // as not first-create.
            isPageFirstCreate = false;
            getFrameReceivedData();
        }
    }

    public FrameHomeReceivedBean getFrameHomeReceivedBean() {
        return mFrameHomeReceivedBean;
    }

    /**
     * True once any response has stored a bean, including the empty one stored on failure.
     */
    public boolean isDataReady() {
        return mFrameHomeReceivedBean != null;
    }

    public void setFrameReceivedListener(FrameHomeReceivedListener onLoadFrameListener) {
        mFrameReceivedListener = onLoadFrameListener;
    }

    public interface FrameHomeReceivedListener {
        void loadDataReady(boolean isFirstCreate);
    }
}
