/*
 * Starts a payment. It shows a loading dialog and asks the backend, through
 * JingGongApiService.pay, to create the payment from the RequestPayBean fields. It then either
 * opens PayResultActivity directly or hands the returned SdkPayBean to the wallet SDK and opens
 * PayResultActivity once the wallet reports back. The dialog is dismissed as soon as the
 * create-payment response arrives, before any branching. The activity and request bean are
 * captured by the nested callbacks and passed on unchanged to the result page.
 */
package com.cydetec.jinggong.sdk.activity.mine.pay;

import android.app.Activity;

import com.renrevio.walletsdk.common.listener.BKCompletionListener;
import com.ke.libcore.base.support.pay.WalletPayHelper;
import com.ke.libcore.base.support.net.bean.pay.RequestPayBean;
import com.ke.libcore.base.support.net.bean.pay.SdkPayBean;
import com.ke.libcore.base.support.net.bean.pay.SdkPayResultBean;
import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.mine.payresult.PayResultActivity;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 支付入口
 */
public class PayHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns without doing anything if either argument is null, so callers such as the repay
     * button may pass a bean that failed to parse.
     */
    public static void startPay(final Activity activity, final RequestPayBean requestPayBean) {
        // When PatchProxy reports the call as handled, the body below is skipped entirely; every
        // method in these files opens with the same guard.
        if (PatchProxy.proxy(new Object[]{activity, requestPayBean}, null, changeQuickRedirect, true, 17301, new Class[]{Activity.class, RequestPayBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null || requestPayBean == null) {
            return;
        }

        // The dialog is shown before the request and dismissed first thing in onResponse, so a
        // response of any kind closes it.
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity);
        progressDialog.show();

        // payAmount is turned into a string by concatenating it with an empty string, so a value
        // of 100 is sent as "100".
        RetrofitFactory.<JingGongApiService>createRetrofitService(JingGongApiService.class)
                .pay(requestPayBean.cashierType, requestPayBean.decoratePaymentOrderId,
                        requestPayBean.decorateFundId, "" + requestPayBean.payAmount, requestPayBean.mergedFundPay, requestPayBean.mergedFundIdList, requestPayBean.useExtraBalance)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<SdkPayBean>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(BaseResultDataInfo<SdkPayBean> baseResultDataInfo, Throwable throwable, LinkCall linkCall) {
                        if (PatchProxy.proxy(new Object[]{baseResultDataInfo, throwable, linkCall}, this, changeQuickRedirect, false, 17302, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        progressDialog.dismiss();
                        super.onResponse(baseResultDataInfo, throwable, linkCall);
                        // A null body shows the generic something_wrong toast and ends the flow
                        // there.
                        if (baseResultDataInfo == null) {
                            ToastUtil2.show(R.string.something_wrong);
                            return;
                        }
                        // Both the success flag and a non-null data bean are required; otherwise
                        // the server's message is toasted.
                        if (baseResultDataInfo.isSuccess() && baseResultDataInfo.data != null) {
                            // With useExtraBalanceOnly set, there is no wallet step and the result
                            // page gets a null SdkPayResultBean, which PayResultActivity treats as
                            // not failed, so it starts polling.
                            if (baseResultDataInfo.data.useExtraBalanceOnly) {
                                //使用宅币就能支付成功直接跳结果页
                                PayResultActivity.actionStart(activity, null, baseResultDataInfo.data, requestPayBean);
                            } else {
                                // The wallet SDK reports its outcome as a JSON string, which is
                                // parsed into SdkPayResultBean.
                                WalletPayHelper.pay(activity, baseResultDataInfo.data, new BKCompletionListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void walletCompletionCallBack(String s) {
                                        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 17303, new Class[]{String.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        SdkPayResultBean sdkPayResultBean = JsonUtils2.getData(s, SdkPayResultBean.class);
                                        if (sdkPayResultBean != null) {
                                            // Only codes "0" and "1" open the result page. For a
                                            // string that doesn't parse or any other code, nothing
                                            // further is shown here. PayResultActivity shows its
                                            // failure view for "0" and polls the backend for "1".
                                            if ("0".equals(sdkPayResultBean.code) || "1".equals(sdkPayResultBean.code)) {
                                                PayResultActivity.actionStart(activity, sdkPayResultBean, baseResultDataInfo.data, requestPayBean);
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            ToastUtil2.show(baseResultDataInfo.message);
                        }
                    }
                });
    }
}
