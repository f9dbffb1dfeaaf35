/*
 * Loads the working header for the current new-house project order and tells a listener when the
 * load finishes. refreshData clears the completion flag and calls sendRequest. That method fills
 * in the order id once through the router if it is empty, then enqueues the request. The callback
 * stores the bean (or null on failure), sets the flag and calls the listener with a failure flag.
 */
package com.cydetec.jinggong.sdk.activity.frame.home.presenter;

import android.text.TextUtils;

import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.working.NewHouseWorkingHeaderBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.router2.Router;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NewHouseWorkingHeaderPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * False from refreshData until the next response arrives, then true whether the load succeeded
     * or failed.
     */
    private boolean isRequestComplete = false;
    /**
     * Null before the first load and after any failed load, so isDataReady reflects only the
     * latest response.
     */
    private NewHouseWorkingHeaderBean mNewHouseWorkingHeaderBean;
    private NewHouseWorkingHeaderListener mNewHouseWorkingHeaderListener;
    /**
     * Public and initially empty; a caller may set it before refreshData to skip the router
     * lookup.
     */
    public String projectOrderId = "";



    /**
     * Clears the completion flag before sending, so isRequestComplete stays false until this
     * request's callback runs; the returned call is null unless patched.
     */
    public LinkCall refreshData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect_ = changeQuickRedirect;
        Class[] clsArr = new Class[0];
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect_, false, 14993, clsArr, LinkCall.class);
        if (!proxy.isSupported) {
            isRequestComplete = false;
            return sendRequest();
        }
        return (LinkCall)proxy.result;
    }

    private LinkCall sendRequest() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect_ = changeQuickRedirect;
        Class[] clsArr = new Class[0];
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect_, false, 14994, clsArr, LinkCall.class);
        if (proxy.isSupported) {
            return (LinkCall)proxy.result;
        } else {
            // Looked up only while empty. Once set, the id is reused by every later request; a
            // null router result leaves it empty, so the lookup runs again.
            if (TextUtils.isEmpty(projectOrderId)) {
                // A non-null router result is turned into text with String.valueOf.
                Object currentOrderId = Router.create("beikejinggong://method/getcurrentprojectorderid").call();
                projectOrderId = currentOrderId == null ? "" : String.valueOf(currentOrderId);
            }
            JingGongApiService jingGongApiService = RetrofitFactory.createRetrofitService(JingGongApiService.class);
            LinkCall<BaseResultDataInfo<NewHouseWorkingHeaderBean>> orderDetail = jingGongApiService.getNewHouseWorkingDetail(projectOrderId);
            orderDetail.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<NewHouseWorkingHeaderBean>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter
                public void onResponse(BaseResultDataInfo<NewHouseWorkingHeaderBean> baseResultDataInfo, Throwable throwable, LinkCall linkCall) {
                    Object[] objArr = {baseResultDataInfo, throwable, linkCall};
                    ChangeQuickRedirect changeQuickRedirect_ = changeQuickRedirect;
                    Class[] clsArr = new Class[3];
                    clsArr[0] = BaseResultDataInfo.class;

                    clsArr[1] = Throwable.class;

                    clsArr[2] = LinkCall.class;
                    if (!PatchProxy.proxy(objArr, this, changeQuickRedirect_, false, 14995, clsArr, Void.TYPE).isSupported) {
                        // A failure clears any earlier bean instead of keeping it.
                        if (baseResultDataInfo == null || !baseResultDataInfo.isSuccess()) {
                            mNewHouseWorkingHeaderBean = null;
                        } else {
                            mNewHouseWorkingHeaderBean = baseResultDataInfo.data;
                        }
                        // Set before the listener runs, so the listener already sees
                        // isRequestComplete as true.
                        isRequestComplete = true;
                        if (mNewHouseWorkingHeaderListener != null) {
                            boolean isFailure;
                            // The failure flag checks the response code against 2000 directly,
                            // separately from the isSuccess() check used to store the bean.
                            if (baseResultDataInfo == null || baseResultDataInfo.code != 2000) {
                                isFailure = true;
                            } else {
                                isFailure = false;
                            }
                            mNewHouseWorkingHeaderListener.loadDataReady(isFailure);
                        }
                    }
                }
            });
            return null;
        }
    }

    public NewHouseWorkingHeaderBean getmNewHouseWorkingHeaderBean() {
        return mNewHouseWorkingHeaderBean;
    }

    /**
     * False before any response and after a failed one.
     */
    public boolean isDataReady() {
        return mNewHouseWorkingHeaderBean != null;
    }

    /**
     * Tells "still loading" apart from "loaded but failed", which isDataReady alone cannot do.
     */
    public boolean isRequestComplete() {
        return isRequestComplete;
    }

    public void setNewHouseHeaderRequestListener(NewHouseWorkingHeaderListener onLoadListener) {
        mNewHouseWorkingHeaderListener = onLoadListener;
    }

    public interface NewHouseWorkingHeaderListener {
        void loadDataReady(boolean isFailure);
    }

}
