/*
 * Shows the outcome of a payment from three JSON extras: the request bean, the SDK pay bean and
 * the SDK result. An SDK result with code "0" goes straight to the failure view. Any other or
 * missing result starts polling the pay-result endpoint by serial number, guarded by a five-second
 * timeout on a main-thread Handler. A successful poll cancels the timeout and opens BillActivity,
 * while the timeout cancels the current call and shows the timeout view with the amount.
 */
package com.cydetec.jinggong.activity.mine.payresult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.refreshrecycle.loading.LoadingView;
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
import com.cydetec.jinggong.activity.mine.bill.BillActivity;
import com.cydetec.jinggong.activity.mine.bill.wrap.BillItemHelper;
import com.cydetec.jinggong.activity.mine.pay.PayHelper;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PayResultActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Parsed from the intent extras in initIntent and replaced on each new intent; any of them may
     * be null, and each reader checks before use.
     */
    private RequestPayBean mRequestPayBean;
    private SdkPayBean mSdkPayBean;
    private SdkPayResultBean mSdkPayResultBean;

    /**
     * Holds only the latest query call; each retry in queryPayResult overwrites it, so
     * cancelRequest reaches just the call in flight.
     */
    private LinkCall mLinkCall;
    private TextView mTimeoutAmount;
    private TextView mFailReasonView;
    private LoadingView mInteractiveLoadingView;
    private View mTimeoutDone;
    private View mPayResultFailView;
    private View mPayResultTimeoutView;
    private View mFailBackView;
    private View mFailRepayView;
    /**
     * Bound to the main looper so the timeout runnable can change view visibility directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mTimeoutRunnable = new Runnable() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10728, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Runs only if neither a successful poll nor onDestroy removed it within five seconds
            // of getData.
            cancelRequest();
            showPayResultTimeoutView();
        }
    };

    public static void actionStart(Context context, SdkPayResultBean sdkPayResultBean, SdkPayBean sdkPayBean, RequestPayBean requestPayBean) {
        if (PatchProxy.proxy(new Object[]{context, sdkPayResultBean, sdkPayBean, requestPayBean}, null, changeQuickRedirect, true, 10714, new Class[]{Context.class, SdkPayResultBean.class, SdkPayBean.class, RequestPayBean.class}, Void.TYPE).isSupported) {
            return;
        }

        // The three beans travel as JSON strings under the keys read back in initIntent, so the
        // keys on both sides must match. No NEW_TASK flag is set, so callers here pass an Activity
        // as the context.
        Intent intent = new Intent();
        intent.putExtra("sdk_pay_result", JsonUtils2.toJsonStr(sdkPayResultBean));
        intent.putExtra("sdk_pay_bean", JsonUtils2.toJsonStr(sdkPayBean));
        intent.putExtra("request_pay_bean", JsonUtils2.toJsonStr(requestPayBean));
        intent.setClass(context, PayResultActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10715, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Views are bound before the extras are parsed and refreshView runs, since refreshView
        // writes into the timeout and failure views.
        setContentView(R.layout.pay_result_activity);
        initView();
        initIntent(getIntent());
        refreshView();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 10716, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // A new intent to a reused instance replaces the beans and reruns refreshView, which may
        // restart polling and its timeout.
        initIntent(intent);
        refreshView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timeout is removed so its runnable cannot run against this destroyed activity, and
        // the current query call is cancelled as well.
        cancelTimeout();
        cancelRequest();
    }

    private void initIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 10717, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        mSdkPayResultBean = JsonUtils2.getData(intent.getStringExtra("sdk_pay_result"), SdkPayResultBean.class);
        mSdkPayBean = JsonUtils2.getData(intent.getStringExtra("sdk_pay_bean"), SdkPayBean.class);
        mRequestPayBean = JsonUtils2.getData(intent.getStringExtra("request_pay_bean"), RequestPayBean.class);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10718, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mInteractiveLoadingView = (LoadingView) findViewById(R.id.loadingview);
        mInteractiveLoadingView.setText(R.string.sync_pay_result);

        mPayResultFailView = findViewById(R.id.pay_result_fail);
        mFailBackView = mPayResultFailView.findViewById(R.id.fail_back);
        mFailRepayView = mPayResultFailView.findViewById(R.id.fail_repay);
        mFailBackView.setOnClickListener(mOnClickListener);
        mFailRepayView.setOnClickListener(mOnClickListener);
        mFailReasonView = mPayResultFailView.findViewById(R.id.fail_reason);

        mPayResultTimeoutView = findViewById(R.id.pay_result_timeout);
        mTimeoutAmount = mPayResultTimeoutView.findViewById(R.id.timeout_amount);
        mTimeoutDone = mPayResultTimeoutView.findViewById(R.id.timeout_done);
        mTimeoutDone.setOnClickListener(mOnClickListener);
    }

    private void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10719, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The timeout view shows the amount formatted by BillItemHelper.parsePrice, or empty text
        // when no request bean came in.
        String amount = mRequestPayBean != null ? BillItemHelper.parsePrice(mRequestPayBean.payAmount) : "";
        mTimeoutAmount.setText(amount);

        // Error codes "0001" to "0005" in the SDK result data pick a specific reason. Any other
        // code, or no result data, keeps the generic fail_reason_other text. For example,
        // errorCode "0004" yields fail_reason_order_payed.
        String reason = getResources().getString(R.string.fail_reason_other);
        if (mSdkPayResultBean != null && mSdkPayResultBean.data != null) {
            if ("0001".equals(mSdkPayResultBean.data.errorCode)) {
                reason = getResources().getString(R.string.fail_reason_params_error);
            } else if ("0002".equals(mSdkPayResultBean.data.errorCode)) {
                reason = getResources().getString(R.string.fail_reason_sys_deal_error);
            } else if ("0003".equals(mSdkPayResultBean.data.errorCode)) {
                reason = getResources().getString(R.string.fail_reason_timeout);
            } else if ("0004".equals(mSdkPayResultBean.data.errorCode)) {
                reason = getResources().getString(R.string.fail_reason_order_payed);
            } else if ("0005".equals(mSdkPayResultBean.data.errorCode)) {
                reason = getResources().getString(R.string.fail_reason_order_not_exist);
            }
        }
        // The reason text is built even while the failure view stays hidden; the label and the
        // reason are joined with a full-width colon.
        mFailReasonView.setText(getResources().getString(R.string.fail_reason) + "：" + reason);

        // Only an SDK code of exactly "0" shows the failure view without a query. A null result,
        // as on the balance-only path, or code "1" from the SDK callback goes to getData and
        // polls.
        if (mSdkPayResultBean != null && "0".equals(mSdkPayResultBean.code)) {
            showPayResultErrorView();
        } else {
            getData();
        }
    }

    private void getData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showInteractiveLoadingView();
        // Removing any pending timeout before posting keeps a single runnable queued when
        // refreshView runs again from onNewIntent; the delay is 5 * 1000 = 5000 ms.
        mHandler.removeCallbacks(mTimeoutRunnable);
        mHandler.postDelayed(mTimeoutRunnable, 5 * 1000);
        queryPayResult();
    }

    private void queryPayResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10721, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // With no SDK pay bean the query is sent with an empty serial number.
        String serialNumber = mSdkPayBean != null ? mSdkPayBean.middleEndSN : "";
        mLinkCall = RetrofitFactory.createRetrofitService(ApiService.class)
                .queryPayResult(serialNumber);
        mLinkCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<Void> responseEntity, Throwable exception, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{responseEntity, exception, call}, this, changeQuickRedirect, false, 10727, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(responseEntity, exception, call);

                // A null or non-success response re-queries at once with no delay, so polling runs
                // back to back; only a success, the timeout or onDestroy steps in. A success
                // removes the timeout before opening BillActivity, so the timeout view does not
                // appear afterwards.
                if (responseEntity != null && responseEntity.isSuccess()) {
                    cancelTimeout();
                    BillActivity.actionStart(PayResultActivity.this);

                } else {
                    queryPayResult();
                }
            }
        });
    }

    private void cancelRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mLinkCall is still null when the failure view was shown directly, since no query was
        // made.
        if (mLinkCall != null) {
            mLinkCall.cancel();
        }
    }

    private void cancelTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10723, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHandler.removeCallbacks(mTimeoutRunnable);
    }

    /**
     * Each of the three show methods makes one of the loading, failure and timeout views VISIBLE
     * and the other two INVISIBLE, so they keep their layout space.
     */
    private void showInteractiveLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10724, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mInteractiveLoadingView.setVisibility(View.VISIBLE);
        mPayResultFailView.setVisibility(View.INVISIBLE);
        mPayResultTimeoutView.setVisibility(View.INVISIBLE);
    }

    private void showPayResultErrorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10725, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mInteractiveLoadingView.setVisibility(View.INVISIBLE);
        mPayResultFailView.setVisibility(View.VISIBLE);
        mPayResultTimeoutView.setVisibility(View.INVISIBLE);
    }

    private void showPayResultTimeoutView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10726, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mInteractiveLoadingView.setVisibility(View.INVISIBLE);
        mPayResultFailView.setVisibility(View.INVISIBLE);
        mPayResultTimeoutView.setVisibility(View.VISIBLE);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            // When AnalyticsEventsBridge.onViewClick returns 1, the click is not handled further,
            // and this check runs before the patch check.
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10729, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Back and the timeout Done button both open BillActivity. Repay runs
            // PayHelper.startPay again with the same request bean, which returns silently when
            // that bean is null.
            if (v == mFailBackView) {
                BillActivity.actionStart(PayResultActivity.this);

            } else if (v == mFailRepayView) {
                PayHelper.startPay(PayResultActivity.this, mRequestPayBean);

            } else if (v == mTimeoutDone) {
                BillActivity.actionStart(PayResultActivity.this);
            }
        }
    };
}
