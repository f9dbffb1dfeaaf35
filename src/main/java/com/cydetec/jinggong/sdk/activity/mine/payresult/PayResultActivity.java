/*
 * Shows the outcome of a payment started by PayHelper. The three beans arrive as JSON strings in
 * the intent and are parsed in initIntent. refreshView then shows the failure view when the wallet
 * result code is "0", and otherwise starts polling the backend for the payment result. Polling
 * re-issues queryPayResult after each unsuccessful response until one succeeds, which opens the
 * bill list, or until a 5 second timer cancels the call in flight and shows the timeout view. The
 * handler timer and mLinkCall are the state shared by polling, the timer and onDestroy.
 */
package com.cydetec.jinggong.sdk.activity.mine.payresult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.base.support.net.bean.pay.RequestPayBean;
import com.ke.libcore.base.support.net.bean.pay.SdkPayBean;
import com.ke.libcore.base.support.net.bean.pay.SdkPayResultBean;
import com.ke.libcore.core.ui.refreshrecycle.loading.LoadingView;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.report.ErrorReporter;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.mine.bill.NewBillActivity;
import com.cydetec.jinggong.sdk.activity.mine.bill.wrap.NewBillItemHelper;
import com.cydetec.jinggong.sdk.activity.mine.pay.PayHelper;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付结果
 */
public class PayResultActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Parsed in initIntent from the intent extras and replaced on every new intent; each may be
     * null, which refreshView and queryPayResult allow for.
     */
    private SdkPayResultBean mSdkPayResultBean;
    private SdkPayBean mSdkPayBean;
    private RequestPayBean mRequestPayBean;

    /**
     * Bound to the main looper, so the timeout runnable that touches the views runs on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds only the most recent query call, because each polling round overwrites it;
     * cancelRequest cancels that one.
     */
    private LinkCall mLinkCall;
    private LoadingView mInteractiveLoadingView;
    private View mPayResultFailView;
    private View mFailBackView;
    private View mFailRepayView;
    private TextView mFailReasonView;
    private View mPayResultTimeoutView;
    private TextView mTimeoutAmount;
    private View mTimeoutDone;

    /**
     * Each bean is serialized to JSON under its own extra key, and initIntent reads them back with
     * the same keys. payResultBean is null when PayHelper finds the payment covered by balance
     * alone.
     */
    public static void actionStart(Context context, SdkPayResultBean payResultBean, SdkPayBean payBean, RequestPayBean requestPayBean) {
        if (PatchProxy.proxy(new Object[]{context, payResultBean, payBean, requestPayBean}, null, changeQuickRedirect, true, 17305, new Class[]{Context.class, SdkPayResultBean.class, SdkPayBean.class, RequestPayBean.class}, Void.TYPE).isSupported) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("sdk_pay_result", JsonUtils2.toJsonStr(payResultBean));
        intent.putExtra("sdk_pay_bean", JsonUtils2.toJsonStr(payBean));
        intent.putExtra("request_pay_bean", JsonUtils2.toJsonStr(requestPayBean));
        intent.setClass(context, PayResultActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17306, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result_activity);

        setStatusBarWhite(R.id.holderview);

        // initView must run before refreshView, because refreshView writes the amount and the fail
        // reason into views that initView looks up.
        initView();
        initIntent(getIntent());
        refreshView();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 17307, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // A new intent replaces all three beans and re-runs refreshView, which may restart polling
        // and its timer.
        initIntent(intent);
        refreshView();
    }

    @Override
    public void onDestroy() {
        // Removing the pending timeout keeps the runnable from firing after destroy, and the
        // current query call is cancelled as well.
        super.onDestroy();
        cancelTimeout();
        cancelRequest();
    }

    private void initIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 17308, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        mSdkPayResultBean = JsonUtils2.getData(intent.getStringExtra("sdk_pay_result"), SdkPayResultBean.class);
        mSdkPayBean = JsonUtils2.getData(intent.getStringExtra("sdk_pay_bean"), SdkPayBean.class);
        mRequestPayBean = JsonUtils2.getData(intent.getStringExtra("request_pay_bean"), RequestPayBean.class);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17309, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mInteractiveLoadingView = (LoadingView) findViewById(R.id.loadingview);
        mInteractiveLoadingView.setText(R.string.sync_pay_result);

        mPayResultFailView = findViewById(R.id.pay_result_fail);
        mFailBackView = mPayResultFailView.findViewById(R.id.fail_back);
        mFailRepayView = mPayResultFailView.findViewById(R.id.fail_repay);
        mFailBackView.setOnClickListener(mOnClickListener);
        mFailRepayView.setOnClickListener(mOnClickListener);
        mFailReasonView = (TextView) mPayResultFailView.findViewById(R.id.fail_reason);

        mPayResultTimeoutView = findViewById(R.id.pay_result_timeout);
        mTimeoutAmount = (TextView) mPayResultTimeoutView.findViewById(R.id.timeout_amount);
        mTimeoutDone = mPayResultTimeoutView.findViewById(R.id.timeout_done);
        mTimeoutDone.setOnClickListener(mOnClickListener);
    }

    private void refreshView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17310, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The timeout view shows the request amount formatted by NewBillItemHelper.parsePrice, or
        // an empty string when the request bean is missing.
        String amountText = mRequestPayBean != null ? NewBillItemHelper.parsePrice(mRequestPayBean.payAmount) : "";
        mTimeoutAmount.setText(amountText);

        // The reason starts as the generic text and is replaced only for errorCode "0001" through
        // "0005". For example, "0003" selects fail_reason_timeout, so the label reads the
        // fail_reason text, a full-width colon, then that timeout text. The label is filled even
        // when the failure view stays hidden.
        String failReason = getResources().getString(R.string.fail_reason_other);
        if (mSdkPayResultBean != null && mSdkPayResultBean.data != null) {
            if ("0001".equals(mSdkPayResultBean.data.errorCode)) {
                failReason = getResources().getString(R.string.fail_reason_params_error);
            } else if ("0002".equals(mSdkPayResultBean.data.errorCode)) {
                failReason = getResources().getString(R.string.fail_reason_sys_deal_error);
            } else if ("0003".equals(mSdkPayResultBean.data.errorCode)) {
                failReason = getResources().getString(R.string.fail_reason_timeout);
            } else if ("0004".equals(mSdkPayResultBean.data.errorCode)) {
                failReason = getResources().getString(R.string.fail_reason_order_payed);
            } else if ("0005".equals(mSdkPayResultBean.data.errorCode)) {
                failReason = getResources().getString(R.string.fail_reason_order_not_exist);
            }
        }
        mFailReasonView.setText(getResources().getString(R.string.fail_reason) + "：" + failReason);

        // Only code "0" counts as failure here. A null result bean (balance-only payment), code
        // "1" or any other code goes to getData and polls.
        if (mSdkPayResultBean != null && "0".equals(mSdkPayResultBean.code)) {
            showPayResultErrorView();
            // The error report is sent only when the global page switch flag is on. The order id
            // is added only if extraData is present, while the code and the chosen reason are
            // always included.
            if (GlobalConfigManager.getInstance().isPageSwitchEnabled()) {
                Map<String, String> map = new HashMap<>();
                if (mSdkPayResultBean.data != null && mSdkPayResultBean.data.extraData != null) {
                    map.put("订单ID", mSdkPayResultBean.data.extraData.payOrderId);
                }
                map.put("失败code", mSdkPayResultBean.code);
                map.put("失败原因", failReason);
                ErrorReporter.upload(ErrorReporter.EXCEPTION, "jinggong/Pay", "jinggong/Pay 支付失败：", JsonUtils2.toJsonStr(map));
            }
        } else {
            getData();
        }
    }

    private void getData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17311, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showInteractiveLoadingView();
        // Any pending timeout is removed before a new one is posted, so repeated calls, such as
        // from onNewIntent, never run two timers. The timeout view appears 5000 ms after the last
        // call unless a success cancels it; a success at 1200 ms, for example, removes the timer
        // and opens the bill list.
        mHandler.removeCallbacks(mTimeoutRunnable);
        mHandler.postDelayed(mTimeoutRunnable, 5000);
        queryPayResult();
    }

    private void queryPayResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17312, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Without a pay bean, the query is sent with an empty serial number.
        String middleEndSN = mSdkPayBean != null ? mSdkPayBean.middleEndSN : "";
        mLinkCall = RetrofitFactory.<JingGongApiService>createRetrofitService(JingGongApiService.class)
                .queryPayResult(middleEndSN);
        mLinkCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<Void> response, Throwable throwable, LinkCall linkCall) {
                if (PatchProxy.proxy(new Object[]{response, throwable, linkCall}, this, changeQuickRedirect, false, 17318, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(response, throwable, linkCall);
                // Success stops the timer and opens the bill list. Any other outcome, including a
                // null response, sends the next query at once with no delay. The only other exits
                // from this loop in the class are the timeout runnable and onDestroy, both of
                // which cancel mLinkCall.
                if (response != null && response.isSuccess()) {
                    cancelTimeout();
                    NewBillActivity.actionStart(PayResultActivity.this);
                } else {
                    queryPayResult();
                }
            }
        });
    }

    private void cancelRequest(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mLinkCall != null) {
            mLinkCall.cancel();
        }
    }

    private void cancelTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHandler.removeCallbacks(mTimeoutRunnable);
    }

    private void showInteractiveLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17315, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Each of the three show methods makes exactly one of the loading, failure and timeout
        // views visible. The other two are set to INVISIBLE rather than GONE, so they keep their
        // space in the layout.
        mInteractiveLoadingView.setVisibility(View.VISIBLE);
        mPayResultFailView.setVisibility(View.INVISIBLE);
        mPayResultTimeoutView.setVisibility(View.INVISIBLE);
    }

    private void showPayResultErrorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mInteractiveLoadingView.setVisibility(View.INVISIBLE);
        mPayResultFailView.setVisibility(View.VISIBLE);
        mPayResultTimeoutView.setVisibility(View.INVISIBLE);
    }

    private void showPayResultTimeoutView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mInteractiveLoadingView.setVisibility(View.INVISIBLE);
        mPayResultFailView.setVisibility(View.INVISIBLE);
        mPayResultTimeoutView.setVisibility(View.VISIBLE);
    }

    /**
     * Fires 5000 ms after getData unless cancelled. It stops the current query before switching to
     * the timeout view, whose done button leads to the bill list.
     */
    private Runnable mTimeoutRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17319, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            //查询结果超时
            cancelRequest();
            showPayResultTimeoutView();
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17320, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // When the analytics bridge returns 1, the click is consumed and none of the buttons
            // act.
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            // Back and timeout-done both open the bill list. Repay restarts PayHelper.startPay
            // with the stored request bean, which does nothing if that bean failed to parse.
            if (v == mFailBackView) {
                NewBillActivity.actionStart(PayResultActivity.this);
            } else if (v == mFailRepayView) {
                PayHelper.startPay(PayResultActivity.this, mRequestPayBean);
            } else if (v == mTimeoutDone) {
                NewBillActivity.actionStart(PayResultActivity.this);
            }
        }
    };
}
