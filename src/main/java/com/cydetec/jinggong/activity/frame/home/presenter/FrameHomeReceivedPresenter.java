/*
 * Loads the received data for the frame home page with one asynchronous request and keeps the last
 * result in mFrameHomeReceivedBean. getFrameReceivedData and refreshFrameReceivedData both go
 * through sendRequest. On each response the bean is updated and the listener is told whether this
 * was still the first page load. Owners read the result through getFrameHomeReceivedBean and
 * isDataReady after that callback.
 */
package com.cydetec.jinggong.activity.frame.home.presenter;

import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.frame.FrameHomeReceivedBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FrameHomeReceivedPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private FrameHomeReceivedBean mFrameHomeReceivedBean;

    private FrameHomeReceivedListener mFrameReceivedListener;

    /**
     * Starts true and turns false the first time refreshFrameReceivedData runs; nothing sets it
     * back.
     */
    private boolean isPageFirstCreate = true;

    private LinkCall sendRequest() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9555, new Class[0], LinkCall.class);
        if (proxy.isSupported) {
            return (LinkCall) proxy.result;
        }
        LinkCall<BaseResultDataInfo<FrameHomeReceivedBean>> call = RetrofitFactory.createRetrofitService(ApiService.class).getFrameCaseReceived();
        call.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<FrameHomeReceivedBean>>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<FrameHomeReceivedBean> data, Throwable throwable, LinkCall rawCall) {
                if (PatchProxy.proxy(new Object[]{data, throwable, rawCall}, this, changeQuickRedirect, false, 9558, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Success stores data.data as it is, so a success with a null body leaves
                // isDataReady false.
                if (data != null && data.isSuccess()) {
                    mFrameHomeReceivedBean = data.data;
                } else {
                    // On failure an earlier result is kept. If there is none, an empty bean is
                    // created, so isDataReady still turns true after a failed first load.
                    if (mFrameHomeReceivedBean == null) {
                        mFrameHomeReceivedBean = new FrameHomeReceivedBean();
                    }
                }
                // The listener is called after every response, success or not, with the flag's
                // value at that moment.
                if (mFrameReceivedListener != null) {
                    mFrameReceivedListener.loadDataReady(isPageFirstCreate);
                }
            }

        });
        return null;
    }

    public void getFrameReceivedData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sendRequest();
    }

    public void refreshFrameReceivedData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9557, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing the flag before the request makes this callback, and every later one, report a
        // refresh.
        isPageFirstCreate = false;
        getFrameReceivedData();
    }

    public FrameHomeReceivedBean getFrameHomeReceivedBean() {
        return mFrameHomeReceivedBean;
    }

    public boolean isDataReady() {
        return mFrameHomeReceivedBean != null;
    }

    public interface FrameHomeReceivedListener {
        void loadDataReady(boolean isPageFirstCreate);
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null stops notifications.
     */
    public void setFrameReceivedListener(FrameHomeReceivedListener mFrameReceivedListener) {
        this.mFrameReceivedListener = mFrameReceivedListener;
    }
}
