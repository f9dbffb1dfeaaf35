/*
 * Shows a countdown to a demand's dispatch timeout and offers three actions: open the demand,
 * browse around, or cancel the demand. bindData stores the DemandDetailBean and starts a
 * self-reposting runnable on a main-looper Handler. Each tick redraws the remaining time, and
 * every second tick asks DemandStatusManager to refresh. The chain runs until stopCountDown
 * removes it. Nothing is drawn until a bean is bound, because refreshCountDown returns early while
 * the bean is null. The cancel button opens a reusable confirm dialog, and confirming it sends the
 * cancel request.
 */
package com.cydetec.jinggong.activity.designforme.waiting;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.base.support.demand.DemandStatusManager;
import com.ke.libcore.core.ui.dialog.common.CommonDialogFactory;
import com.ke.libcore.core.ui.dialog.common.listener.DialogController;
import com.ke.libcore.core.ui.dialog.common.listener.OnDialogClickListener;
import com.ke.libcore.core.ui.dialog.common.widget.CommonDialog;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.analytics.event.ClickEvent;
import com.ke.libcore.support.analytics.event.ExposureEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.designforme.demand.DemandDetailBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.route.RouteUrls;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.CountHelper;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 等待方案页的倒计时View
 */
public class WaitingResolutionView extends LinearLayout {

    /**
     * Robust patch hook passed to every PatchProxy.proxy call; when the result reports
     * isSupported, the method returns right after the check and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "WaitingResolutionView";
    /**
     * Bound to the main looper, so the runnable always updates the TextViews on the UI thread,
     * whatever thread calls startCountDown.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private TextView mDemand;
    private TextView mCountDown;
    private TextView mBrowseAround;
    private TextView mCancel;
    private TextView mDesc;

    private CommonDialog mCancelDialog;

    private DemandDetailBean mDemandDetailBean;
    private final int mInterval = 1000;
    /**
     * Counts ticks and is never reset, so stopping and restarting keeps its parity; its parity
     * decides which ticks poll the demand status.
     */
    private int mCount = 0;

    public WaitingResolutionView(Context context) {
        super(context);
        init();
    }

    public WaitingResolutionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * A null bean is ignored entirely: no exposure event, no restart, and any earlier bean stays
     * bound. Each non-null call posts a fresh exposure event and restarts the countdown.
     */
    public void bindData(DemandDetailBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 9420, new Class[]{DemandDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != bean) {
            Logger.e(TAG, "设计师派单中上传曝光埋点");
            new ExposureEvent().page("dispatch/proposal/page").post();
            this.mDemandDetailBean = bean;
            startCountDown();
        }
    }

    /**
     * Does nothing unless the view is VISIBLE. Removing before posting keeps a single chain alive;
     * without it, repeated calls would stack chains that tick several times per second. The first
     * tick runs on the next loop pass, not after the interval.
     */
    public void startCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getVisibility() != VISIBLE) {
            return;
        }

        mHandler.removeCallbacks(mCountDownRunnable);
        mHandler.post(mCountDownRunnable);
    }

    /**
     * The runnable only reposts itself from inside run, so removing the pending copy ends the
     * chain; mCount and the bound bean are kept.
     */
    public void stopCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9422, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHandler.removeCallbacks(mCountDownRunnable);
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this
     * LinearLayout. The demand, browse and cancel views share one click listener; the countdown
     * and description views only display text.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = inflate(getContext(), R.layout.designforme_wait_resolution, this);
        mDemand = (TextView) view.findViewById(R.id.mydemand);
        mDemand.setOnClickListener(mOnClickListener);
        mCountDown = (TextView) view.findViewById(R.id.countdown);
        mBrowseAround = (TextView) view.findViewById(R.id.browsing_around);
        mBrowseAround.setOnClickListener(mOnClickListener);
        mCancel = (TextView) view.findViewById(R.id.cancel);
        mCancel.setOnClickListener(mOnClickListener);
        mDesc = (TextView) view.findViewById(R.id.tv_desc);
        initDesc();
    }

    private void initDesc() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9424, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("HHmm");
        String date = formatter.format(new Date());
        // For example, 09:30 formats as "0930" and parses to 930. This uses device local time and
        // is read only once at init, so the text does not change while the view stays up across a
        // boundary.
        int time = Integer.parseInt(date);
        Logger.e(TAG, "date = " + date + ", time = " + time);
        // 19:00 到次日 10:00 之间不在服务时间
        if ((time >= 1900 && time < 2400) || (time >= 0 && time < 1000)) {
            mDesc.setText(mDesc.getContext().getResources().getString(R.string.designforme_waiting_no_serve_desc));
        } else {
            mDesc.setText(mDesc.getContext().getResources().getString(R.string.designforme_waiting_desc));
        }
    }

    /**
     * dispatchTimeoutTimestamp is treated as seconds and scaled to milliseconds before subtracting
     * the current time. For example, a timeout of 1,000,100 s at now = 1,000,000,000 ms leaves
     * 100,000 ms. The 1000L literal makes the product a long. After the timeout passes, the
     * negative value goes to CountHelper.time2Str unchanged.
     */
    private void refreshCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == mDemandDetailBean) {
            return;
        }
        long left = mDemandDetailBean.dispatchTimeoutTimestamp * 1000L - System.currentTimeMillis();
        mCountDown.setText(CountHelper.time2Str(left));
    }

    /**
     * Each run bumps mCount, redraws the text, calls requestData(true) on even counts (the 2nd,
     * 4th and so on, about every two seconds), then schedules itself one interval later. The
     * removeCallbacks first keeps exactly one pending copy.
     */
    private Runnable mCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9432, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            mCount++;
            refreshCountDown();

            if (mCount % 2 == 0) {
                DemandStatusManager.getInstance().requestData(true);
            }

            mHandler.removeCallbacks(mCountDownRunnable);
            mHandler.postDelayed(mCountDownRunnable, mInterval);
        }
    };

    /**
     * Returns without a request when no bean is bound. The request carries the bean's
     * proposalOrderId. On success it asks DemandStatusManager to refresh; otherwise it toasts the
     * server's message, or a generic string when no response object came back.
     */
    private void cancelDemand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9426, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == mDemandDetailBean) {
            return;
        }
        RetrofitFactory.createRetrofitService(ApiService.class).demandCancel(mDemandDetailBean.proposalOrderId).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
            @Override
            public void onResponse(BaseResultDataInfo<Void> response, Throwable tr, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, tr, call}, this, changeQuickRedirect, false, 9428, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(response, tr, call);
                if (response != null && response.isSuccess()) {
                    DemandStatusManager.getInstance().requestData();
                } else if (null != response) {
                    ToastUtil2.show(response.message);
                } else {
                    ToastUtil2.show(R.string.something_wrong);
                }
            }
        });
    }

    /**
     * The dialog is built once, with mDemand's context, and then reused. The strings are read on
     * every call but only used on the first. The first button only dismisses. The second dismisses
     * and then sends the cancel request.
     */
    private void showCancelDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String title = AppContextUtils.getString(R.string.prompt);
        String content = AppContextUtils.getString(R.string.cancel_apply_hint);
        String btn1 = AppContextUtils.getString(R.string.wait_wait);
        String btn2 = AppContextUtils.getString(R.string.sure);

        if (null == mCancelDialog) {
            mCancelDialog = CommonDialogFactory.createDialog(mDemand.getContext(), title,
                    btn1, btn2, content, new OnDialogClickListener() {
                        @Override
                        public void onClick(View v, DialogController dialog) {
                            if (PatchProxy.proxy(new Object[]{v, dialog}, this, changeQuickRedirect, false, 9429, new Class[]{View.class, DialogController.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            mCancelDialog.dismiss();
                        }
                    }, new OnDialogClickListener() {
                        @Override
                        public void onClick(View v, DialogController dialog) {
                            if (PatchProxy.proxy(new Object[]{v, dialog}, this, changeQuickRedirect, false, 9430, new Class[]{View.class, DialogController.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            mCancelDialog.dismiss();
                            cancelDemand();
                        }
                    });
        }

        mCancelDialog.show();
    }

    /**
     * Returns early when AnalyticsEventsBridge.onViewClick returns 1. Otherwise it picks the
     * action by comparing the clicked view's identity with each field.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9431, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (mDemand == v) {
                // Without a bound bean there is no schema to route to, so the click does nothing.
                if (null != mDemandDetailBean) {
                    RouteNavigator.goTo(getContext(), mDemandDetailBean.proposalRequirementSchema);
                }
            } else if (mBrowseAround == v) {
                RouteNavigator.goTo(getContext(), RouteUrls.BROWSE_AROUND);
            } else if (mCancel == v) {
                showCancelDialog();
                // The click event is posted after the dialog is shown, whether or not the user
                // goes on to confirm.
                new ClickEvent("30662").page("apply/proposal/page").post();
            }
        }
    };
}
