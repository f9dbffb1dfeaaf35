/*
 * Starts payment for an order. It shows a loading dialog, sends the order number and pay code to
 * the store pay endpoint, and on success hands the returned access token and cashier order number
 * to WalletPayHelper. The wallet's JSON result is parsed and its code passed to the caller's
 * Callback. Request failures end in a toast and never reach the callback.
 */
package com.cydetec.jinggong.store.pay;
import com.ke.libcore.core.util.ToastUtil2;

import android.app.Activity;

import com.ke.libcore.base.support.pay.WalletPayHelper;
import com.ke.libcore.base.support.net.bean.pay.PayRequest;
import com.ke.libcore.base.support.net.bean.pay.PayResponse;
import com.ke.libcore.base.support.net.bean.pay.SdkPayBean;
import com.ke.libcore.base.support.net.bean.pay.SdkPayResultBean;
import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PayManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Called only after the wallet returns, with the result code, or an empty string when the
     * result could not be parsed.
     */
    public interface Callback {
        void onResponse(String code);
    }

    public static void startPay(Activity activity, String orderNo, String payCode, Callback callback) {
        if (PatchProxy.proxy(new Object[]{activity, orderNo, payCode, callback}, null, changeQuickRedirect, true, 20564, new Class[]{Activity.class, String.class, String.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity returns before any dialog or request, and the callback is never called.
        if (activity == null) return;
        LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity);
        progressDialog.show();
        RetrofitFactory.createRetrofitService(StoreApiService.class).pay(new PayRequest(orderNo, payCode)).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<PayResponse>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<PayResponse> response, Throwable t, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 20565, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Dismissing first closes the dialog on every path below, including a null
                // response.
                progressDialog.dismiss();
                super.onResponse(response, t, call);
                // A null response shows a generic error toast and ends without calling the
                // callback.
                if (response == null) {
                    ToastUtil2.show(R.string.something_wrong);
                    return;
                }
                // Both the success flag and a non-null data body are needed; otherwise the
                // server's message is shown as a toast.
                if (response.isSuccess() && response.data != null) {
                    SdkPayBean payInfo = new SdkPayBean();
                    payInfo.accessToken = response.data.accessToken;
                    payInfo.cashierOrderNo = response.data.cashierOrderNo;
                    WalletPayHelper.pay(activity, payInfo, jsonStr -> {
                        if (PatchProxy.proxy(new Object[]{callback, jsonStr}, null, changeQuickRedirect, true, 20566, new Class[]{Callback.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        SdkPayResultBean resultBean = JsonUtils2.getData(jsonStr, SdkPayResultBean.class);
                        // A result that parses to null is reported as an empty code rather than
                        // skipped; a null callback is allowed.
                        if (callback != null) callback.onResponse(resultBean == null ? "" : resultBean.code);
                    });
                } else {
                    ToastUtil2.show(response.message);
                }
            }
        });
    }
}
