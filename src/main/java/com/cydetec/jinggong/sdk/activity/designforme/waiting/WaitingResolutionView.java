/*
 * Shows a waiting screen for a dispatch in progress: it inflates the layout, counts down to the
 * dispatch timeout, picks a description by the local hour and handles taps. bindData stores the
 * bean, posts a page-view event and starts a main-thread runnable that ticks every second. Each
 * tick redraws the countdown, and every second tick asks DemandDetailDataManager to reload. The
 * cancel button opens a confirmation dialog whose confirm button sends the cancel request and
 * reloads demand data on success. The runnable re-posts itself, so stopCountDown is the only call
 * that ends the loop.
 */
package com.cydetec.jinggong.sdk.activity.designforme.waiting;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.core.ui.widget.dialog.DialogFactory;
import com.ke.libcore.core.ui.dialog.config.DialogController;
import com.ke.libcore.core.ui.dialog.config.OnButtonClickListener;
import com.ke.libcore.core.ui.widget.dialog.base.BaseDialog;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.PageViewEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.designforme.DemandDetailDataManager;
import com.cydetec.jinggong.sdk.activity.picture.CountHelper;
import com.ke.libcore.support.net.bean.designforme.demand.DemandDetailBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WaitingResolutionView extends LinearLayout {

    private static final String TAG = "WaitingResolutionView";

    /**
     * Bound to the main looper so the runnable runs on the UI thread, where the TextViews may be
     * changed.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mInterval = 1000;    //1000ms
    /**
     * Tick counter; it is never reset, so the reload parity carries over when the countdown is
     * stopped and started again.
     */
    private int mCount = 0;
    private TextView mDemand;
    private TextView mDesc;
    private TextView mCountDown;
    private TextView mBrowseAround;
    private TextView mCancel;
    private DemandDetailBean mDemandDetailBean;
    private BaseDialog mCancelDialog;

    public WaitingResolutionView(Context context) {
        super(context);
        init();
    }

    public WaitingResolutionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * A null bean changes nothing and starts no countdown; a new bean replaces the old one and
     * restarts the loop with an immediate tick.
     */
    public void bindData(DemandDetailBean bean) {
        if (bean != null) {
            Logger.e(TAG, "设计师派单中上传曝光埋点");
            new PageViewEvent()
                    .uicode("dispatch/proposal/page")
                    .post();
            this.mDemandDetailBean = bean;
            startCountDown();
        }
    }

    public void startCountDown() {
        // A hidden view posts nothing; the caller has to call again once the view is visible.
        if (getVisibility() != VISIBLE) {
            return;
        }
        // Removing before posting keeps a single pending tick, so repeated calls can't stack loops
        // that tick faster.
        mHandler.removeCallbacks(mCountDownRunnable);
        mHandler.post(mCountDownRunnable);
    }

    public void stopCountDown() {
        mHandler.removeCallbacks(mCountDownRunnable);
    }

    private void init() {
        View contentView = View.inflate(getContext(), R.layout.designforme_wait_resolution, this);
        mDemand = (TextView) contentView.findViewById(R.id.mydemand);
        mDemand.setOnClickListener(mOnClickListener);
        mCountDown = (TextView) contentView.findViewById(R.id.countdown);
        mBrowseAround = (TextView) contentView.findViewById(R.id.browsing_around);
        mBrowseAround.setOnClickListener(mOnClickListener);
        mCancel = (TextView) contentView.findViewById(R.id.cancel);
        mCancel.setOnClickListener(mOnClickListener);
        mDesc = (TextView) contentView.findViewById(R.id.tv_desc);
        initDesc();
    }

    private void initDesc() {
        String format = "HHmm";  //24小时
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String date = sdf.format(new Date());
        // "HHmm" yields e.g. "0930", parsed to 930, so the value is hours*100+minutes: 18:59 gives
        // 1859 (working text), 19:00 gives 1900 and 09:59 gives 959 (no-serve text).
        int time = Integer.parseInt(date);
        Logger.e(TAG, "date = " + date + ", time = " + time);

        //如果在19点到次日10点之间不是工作时间，则显示相应文案
        if ((time >= 1900 && time < 2400) || (time >= 0 && time < 1000)) {
            mDesc.setText(mDesc.getContext().getResources().getString(R.string.designforme_waiting_no_serve_desc));
        } else {
            mDesc.setText(mDesc.getContext().getResources().getString(R.string.designforme_waiting_desc));
        }
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Views are matched by identity against the inflated children.
            if (mDemand == view) {
                // Before bindData has supplied a bean, this tap does nothing.
                if (mDemandDetailBean != null) {
                    RouteNavigator.openScheme(getContext(), mDemandDetailBean.proposalRequirementSchema);
                }
            } else if (mBrowseAround == view) {
                RouteNavigator.openScheme(getContext(), "beikejinggong://decorate/inspiration/tab");
            } else if (mCancel == view) {
                showCancelDialog();
                // The click event is posted whether or not the user later confirms.
                new ModuleClickEvent("30662")
                        .uicode("apply/proposal/page")
                        .post();
            }
        }
    };

    private Runnable mCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Incremented before the check, so the first tick (1) only redraws and the second (2)
            // also reloads, giving a reload about every two seconds.
            mCount++;
            refreshCountDown();// 2s去刷新一次接口
            if (mCount % 2 == 0) {
                DemandDetailDataManager.getInstance().requestData(true);
            }
            // Clearing any pending copy before re-posting keeps exactly one tick queued, even if
            // startCountDown posted one meanwhile.
            mHandler.removeCallbacks(mCountDownRunnable);
            mHandler.postDelayed(mCountDownRunnable, mInterval);
        }
    };

    private void refreshCountDown() {
        if (mDemandDetailBean == null) {
            return;
        }
        // The timestamp is taken as seconds and scaled to milliseconds; a deadline 90 s ahead
        // gives delta 90,000, and after the deadline delta goes negative and is passed on
        // unchanged.
        long timeout = mDemandDetailBean.dispatchTimeoutTimestamp * 1000L;
        long delta = timeout - System.currentTimeMillis();
        mCountDown.setText(CountHelper.time2Str(delta));
    }

    /**
     * 取消需求
     */
    private void cancelDemand() {
        // Without a bean there is no order id, so no request is sent.
        if (mDemandDetailBean == null) {
            return;
        }
        RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .demandCancel(mDemandDetailBean.proposalOrderId)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<Void> data, Throwable throwable, LinkCall rawCall) {
                        super.onResponse(data, throwable, rawCall);
                        // On success a plain reload is requested; otherwise the server message is
                        // shown, or a generic string when no response body arrived.
                        if (data != null && data.isSuccess()) {
                            DemandDetailDataManager.getInstance().requestData();
                        } else {
                            if (data != null) {
                                ToastUtil2.show(data.message);
                            } else {
                                ToastUtil2.show(R.string.something_wrong);
                            }
                        }
                    }
                });
    }

    private void showCancelDialog() {
        String cancel = AppContextUtils.getString(R.string.prompt);
        String message = AppContextUtils.getString(R.string.cancel_apply_hint);
        String positiveBtnText = AppContextUtils.getString(R.string.wait_wait);
        String cancelBtnText = AppContextUtils.getString(R.string.sure);
        // The dialog is built once and reused, so the strings fetched above only take effect on
        // the first call; its context comes from the demand view.
        if (mCancelDialog == null) {
            mCancelDialog = DialogFactory.createDialog(mDemand.getContext(),
                    cancel,
                    positiveBtnText,
                    cancelBtnText,
                    message,
                    new OnButtonClickListener() {
                        @Override
                        public void onClick(View v, DialogController mDialogController) {
                            // This button only closes the dialog, leaving the demand untouched.
                            mCancelDialog.dismiss();
                        }
                    },
                    new OnButtonClickListener() {
                        @Override
                        public void onClick(View v, DialogController mDialogController) {
                            mCancelDialog.dismiss();
                            // Dismissed first, then the cancel request is sent; the reload happens
                            // later in the response callback.
                            cancelDemand();
                        }
                    }
            );
        }
        mCancelDialog.show();
    }

}
