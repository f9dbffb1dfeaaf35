/*
 * Starts a payment for a RequestPayBean. The pay endpoint is called with the bean's fields while a
 * loading dialog shows, and the returned SdkPayBean decides the next step. If only extra balance
 * is used, PayResultActivity opens at once with no SDK result. Otherwise the data goes to a_2.a
 * with a BKCompletionListener, and PayResultActivity opens only when the listener's JSON result
 * has code "0" or "1". Server failures show as toasts.
 */
package com.cydetec.jinggong.activity.mine.pay;

import android.app.Activity;

import com.renrevio.walletsdk.common.listener.BKCompletionListener;
import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.pay.RequestPayBean;
import com.ke.libcore.support.net.bean.pay.SdkPayBean;
import com.ke.libcore.support.net.bean.pay.SdkPayResultBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.mine.payresult.PayResultActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * pay common methods
 */
public class PayHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void startPay(final Activity activity, final RequestPayBean payBean) {
        // When PatchProxy reports the call as supported through changeQuickRedirect, that handler
        // has done the work and the body below is skipped; the same guard opens each method in
        // this file.
        if (PatchProxy.proxy(new Object[]{activity, payBean}, null, changeQuickRedirect, true, 10710, new Class[]{Activity.class, RequestPayBean.class}, Void.TYPE).isSupported) {
            return;
        }

        // A missing activity or bean returns before any dialog or request, so the caller gets no
        // feedback.
        if (activity == null || payBean == null) {
            return;
        }
        // The dialog is shown before the request and dismissed as the first step of onResponse, so
        // it closes on every response branch, a null response included.
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity);
        progressDialog.show();
        RetrofitFactory.createRetrofitService(ApiService.class)
                .pay(payBean.cashierType, payBean.decoratePaymentOrderId, payBean.decorateFundId,
                        "" + payBean.payAmount, payBean.mergedFundPay, payBean.mergedFundIdList, payBean.useExtraBalance)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<SdkPayBean>>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(BaseResultDataInfo<SdkPayBean> responseEntity, Throwable exception, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{responseEntity, exception, call}, this, changeQuickRedirect, false, 10711, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        progressDialog.dismiss();
                        super.onResponse(responseEntity, exception, call);
                        // A null response gets the generic something_wrong toast; the exception
                        // argument is not read here.
                        if (responseEntity == null) {
                            ToastUtil2.show(R.string.something_wrong);
                        } else if (responseEntity.isSuccess() && responseEntity.data != null) {
                            // Balance-only payments skip the SDK step and pass null as the SDK
                            // result, which makes PayResultActivity poll the server instead of
                            // showing the failure view.
                            if (responseEntity.data.useExtraBalanceOnly) {
                                PayResultActivity.actionStart(activity, null, responseEntity.data, payBean);
                            } else {
                                com.ke.libcore.base.support.c.a_2.a(activity, responseEntity.data, new BKCompletionListener() {

                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void walletCompletionCallBack(String result) {
                                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 10712, new Class[]{String.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        SdkPayResultBean sdkPayResultBean = JsonUtils2.getData(result, SdkPayResultBean.class);
                                        // Both "0" and "1" open the result screen, where "0" shows
                                        // the failure view and "1" starts polling. A null bean or
                                        // any other code leaves the user here with no message.
                                        boolean sdkPaySuccess = sdkPayResultBean != null && ("0".equals(sdkPayResultBean.code) || "1".equals(sdkPayResultBean.code));
                                        if (sdkPaySuccess) {
                                            PayResultActivity.actionStart(activity, sdkPayResultBean, responseEntity.data, payBean);
                                        }
                                    }
                                });
                            }
                        } else {
                            // Covers both a non-success response and a success with null data; the
                            // server's message is shown as is.
                            ToastUtil2.show(responseEntity.message);
                        }
                    }
                });
    }
}
