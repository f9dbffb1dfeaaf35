/*
 * Drives a paged network request and the loading, error and content states of one screen.
 * refreshData resets to the first page and sends through sendRequest with one shared callback.
 * That callback keeps successful data in mResponseData and calls onRequestComplete, which settles
 * the state view once dependent requests also report done, rolls the page number back on failure
 * and shows the server message. loadMoreData moves to the next page only when canLoadMore allows
 * it, and attaching to a lifecycle cancels the current call on pause.
 */
package com.ke.libcore.core.ui.interactive.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ke.libcore.core.ui.interactive.contract.PageRequester;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 加载主网络数据响应状态管控
 *
 * @param <T> 根据每个接口的业务数据来定
 */
public abstract class NetStatePresenter<T> extends StateViewController implements LifecycleObserver, PageRequester<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cleared by refreshData and set by onRequestComplete, whatever the result.
     */
    protected boolean mIsMainRequestComplete;
    protected T mResponseData;
    /**
     * Holds 0 until refreshData sets it to initPageNo, so with initPageNo 1, isFirstPage is false
     * before the first refresh.
     */
    private int mPageNo;

    protected LinkCall mCall;

    protected View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2654, new Class[]{View.class},
                    void.class).isSupported) {
                return;
            }
            // A return of 1 from the analytics click hook consumes the click, and no retry is
            // sent.
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            // A retry is non-silent, so the loading view shows when no data is ready.
            refreshData(false);
        }
    };

    private LinkCallbackAdapter<BaseResultDataInfo<T>> mCallback = new LinkCallbackAdapter<BaseResultDataInfo<T>>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onResponse(BaseResultDataInfo<T> response, Throwable error, LinkCall call) {
            if (PatchProxy.proxy(new Object[]{response, error, call}, this, changeQuickRedirect, false, 2655,
                    new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, void.class).isSupported) {
                return;
            }
            super.onResponse(response, error, call);
            // Only successful responses replace mResponseData; a failed one leaves the previous
            // data in place, and a later page's data replaces the first page's.
            if (response != null && response.isSuccess()) {
                mResponseData = response.data;
            }
            // Runs for every response, success or not, with the raw result.
            onRequestComplete(response, error, call);
        }
    };

    public NetStatePresenter(Activity context) {
        super(context);
        // Each constructor wires retry to the error view set up by StateViewController.
        mErrorView.setOnClickListener(mRetryClickListener);
    }

    public NetStatePresenter(View contentEmptyView) {
        super(contentEmptyView);
        mErrorView.setOnClickListener(mRetryClickListener);
    }

    public NetStatePresenter(View contentView, ViewGroup container) {
        super(contentView, container);
        mErrorView.setOnClickListener(mRetryClickListener);
    }

    public NetStatePresenter attatchLifecycle(Lifecycle lifecycle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lifecycle}, this, changeQuickRedirect, false,
                2646, new Class[]{Lifecycle.class}, NetStatePresenter.class);
        if (proxyResult.isSupported) {
            return (NetStatePresenter) proxyResult.result;
        }
        // Registering is what makes cancelRequest run on ON_PAUSE.
        lifecycle.addObserver(this);
        return this;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void cancelRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2647, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (mCall != null) {
            mCall.cancel();
        }
    }

    public boolean isFirstPage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2648,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return mPageNo == initPageNo();
    }

    public LinkCall refreshData(boolean silent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(silent ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 2649, new Class[]{boolean.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }
        mIsMainRequestComplete = false;
        // Every refresh restarts from initPageNo and discards any loaded-more page position.
        mPageNo = initPageNo();
        if (!silent && !isDataReady()) {
            showLoading();
        }
        // The earlier call is cancelled before mCall is replaced.
        cancelRequest();
        mCall = sendRequest(mPageNo, mCallback);
        return mCall;
    }

    public void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2650, new Class[0],
                void.class).isSupported) {
            return;
        }
        refreshData(false);
    }

    public void loadMoreData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2651, new Class[0],
                void.class).isSupported) {
            return;
        }
        // mResponseData here is the latest successful page, since each success replaces it; the
        // default canLoadMore returns false.
        if (canLoadMore(mResponseData)) {
            // The page advances before sending; onRequestComplete steps it back if this request
            // fails.
            mPageNo++;
            mCall = sendRequest(mPageNo, mCallback);
        }
    }

    @Override
    public boolean isDataReady() {
        return mResponseData != null;
    }

    public void onRequestComplete(BaseResultDataInfo<T> result, Throwable error, LinkCall call) {
        if (PatchProxy.proxy(new Object[]{result, error, call}, this, changeQuickRedirect, false, 2652,
                new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, void.class).isSupported) {
            return;
        }
        mIsMainRequestComplete = true;
        // 主接口和依赖接口全部结束，UIView真正刷新
        if (isDependencyRequestComplete()) {
            hideLoading();
            // A null result, or any code other than 2000, shows the error state.
            boolean hasError = result == null || result.code != 2000;
            refreshStateView(hasError);
        }

        if (result == null || result.code != 2000) {
            // Rollback stops at initPageNo: a failed page 3 returns mPageNo to 2, while a failed
            // first page stays at 1 with the default initPageNo.
            if (mPageNo > initPageNo()) {
                mPageNo--;
            }
        }
        // A toast needs a non-null result with a non-2000 code and a non-empty message; a null
        // result shows none.
        if (result != null && result.code != 2000 && !TextUtils.isEmpty(result.message)) {
            ToastUtil2.show(result.message);
        }
    }

    @Override
    public void refreshStateView(boolean hasError) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 2653, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        super.refreshStateView(hasError);
        // Content is redrawn after each state change, error or not.
        refreshContentView();
    }

    public abstract void refreshContentView();

    /**
     * 接口数据为T类型，即带有分页信息扩展，默认不支持上拉加载更多，如果需要则重写该接口
     */
    public boolean canLoadMore(T responseData) {
        return false;
    }

    /**
     * Override to change the first page number; isFirstPage and the rollback both use it.
     */
    public int initPageNo() {
        return 1;
    }

    /**
     * 依赖接口完成由子类具体业务重写，如某个界面的主要数据由主接口和多个依赖接口一起组合，完成该界面数据的填充
     * 默认没有依赖接口
     */
    public boolean isDependencyRequestComplete() {
        return true;
    }
}
