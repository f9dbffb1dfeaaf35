/*
 * Drives a paged, pull-to-refresh list of recommended frame cases and merges it with the
 * "received" data from its own FrameHomeReceivedPresenter. On the first page, extractData puts the
 * received bean at position 0, followed by the recommend items. Later received responses replace
 * or insert that row through the listener set in the constructor. isDataReady requires both
 * sources, and isDependencyRequestComplete checks only the received one. cancelDemand posts a
 * cancel request and, on success, reloads the received data so the top row updates.
 */
package com.cydetec.jinggong.sdk.activity.frame.home.presenter;

import com.ke.libcore.R;
import com.ke.libcore.core.pagemonitor.OnNextDrawFinishedListener;
import com.ke.libcore.core.pagemonitor.view.MonitorPullRefreshRecycleView;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.activity.frame.home.view.FrameHomeActivity;
import com.cydetec.jinggong.sdk.base.net.bean.frame.FrameHomeReceivedBean;
import com.cydetec.jinggong.sdk.base.net.bean.frame.FrameHomeRecommendBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import shell.com.performanceprofiler.core.ActivityInfoManager;

public class FrameHomeRecommendPresenter extends RefreshStatePresenter<FrameHomeRecommendBean, BaseItemDto> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Counts recommend requests sent by sendRequest, including refreshes and later pages;
     * extractData registers the draw-finished listener only while it is at most 1.
     */
    private int monitorRequestCount = 0;
    public FrameHomeReceivedPresenter mFrameHomeReceivedPresenter;
    /**
     * Holds the most recent cancel request started by cancelDemand.
     */
    private LinkCall receviedCall;
    /**
     * Stays true until the first received callback runs; getFrameReceivedData uses it to choose
     * between a first load and a refresh.
     */
    public boolean isPageFirstCreate = true;
    private FrameHomeActivity mActivity;
    private LoadingProgressDialog mProgressDialog;


    public FrameHomeRecommendPresenter(PullRefreshRecycleView pullRefreshRecycleView, FrameHomeActivity activity) {
        super(pullRefreshRecycleView);
        mActivity = activity;
        // Created from the list view's context and shown only while a cancel request is in flight.
        mProgressDialog = new LoadingProgressDialog(pullRefreshRecycleView.getContext());
        mFrameHomeReceivedPresenter = new FrameHomeReceivedPresenter();
        // The listener must be attached here, before any received request is sent, so that no
        // callback is missed.
        mFrameHomeReceivedPresenter.setFrameReceivedListener(new FrameHomeReceivedPresenter.FrameHomeReceivedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void loadDataReady(boolean isFirstCreate) {
                if (!PatchProxy.proxy(new Object[]{isFirstCreate ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 14990, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    // First-create responses leave the list alone because extractData adds the
                    // received row itself. Later responses only patch a list that is already
                    // showing and only when both data sources are ready.
                    if (isDataReady() && !isFirstCreate && mRefreshView != null && mRefreshView.getAdapter() != null) {
                        List data = mRefreshView.getAdapter().getData();
                        // An empty adapter list is left as it is, so no received row is added to
                        // it here.
                        if (data != null && data.size() > 0) {
                            // If row 0 already holds a received bean it is replaced in place;
                            // otherwise the bean is inserted at the top. The adapter list and
                            // mListItems change together so their indices stay aligned. Example:
                            // [A, B] becomes [R, A, B], followed by notifyItemInserted(0).
                            if (data.get(0) instanceof FrameHomeReceivedBean) {
                                data.set(0, mFrameHomeReceivedPresenter.getFrameHomeReceivedBean());
                                mListItems.set(0, mFrameHomeReceivedPresenter.getFrameHomeReceivedBean());
                                mRefreshView.getAdapter().notifyItemChanged(0);
                            } else {
                                data.add(0, mFrameHomeReceivedPresenter.getFrameHomeReceivedBean());
                                mListItems.add(0, mFrameHomeReceivedPresenter.getFrameHomeReceivedBean());
                                mRefreshView.getAdapter().notifyItemInserted(0);
                            }
                        }
                    }
                    // Runs after every received callback, including the first-create one that
                    // skips the list update.
                    onDependencyDataUpdate();
                    isPageFirstCreate = false;
                }
            }
        });
    }

    @Override // com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter
    public void extractData(FrameHomeRecommendBean frameHomeRecommendBean, List<BaseItemDto> list) {
        FrameHomeRecommendBean frameHomeRecommendBean_ = frameHomeRecommendBean;
        Object[] objArr = {frameHomeRecommendBean_, list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];

        clsArr[0] = FrameHomeRecommendBean.class;

        clsArr[1] = List.class;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 14984, clsArr, Void.TYPE).isSupported) {
            if (frameHomeRecommendBean_ != null && frameHomeRecommendBean_.list != null) {
                // Only the first page gets the received row at index 0, and later pages only
                // append their items.
                if (isFirstPage()) {
                    if (mFrameHomeReceivedPresenter.getFrameHomeReceivedBean() != null) {
                        list.add(0, mFrameHomeReceivedPresenter.getFrameHomeReceivedBean());
                    }
                    // The cast assumes mRefreshView is a MonitorPullRefreshRecycleView. The count
                    // is already incremented when the request is sent, so the first load sees 1
                    // and registers; any second request raises it to 2 and skips this step.
                    if (!(mRefreshView == null || monitorRequestCount > 1 || mActivity == null)) {
                        ((MonitorPullRefreshRecycleView) mRefreshView).setNextDrawFinishTimeListener(new OnNextDrawFinishedListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            // com.ke.libcore.core.pagemonitor.OnNextDrawFinishedListener
                            public void onNextDrawFinished(Long l) {
                                Object[] objArr2 = {l};
                                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                                Class[] clsArr2 = new Class[1];

                                clsArr2[0] = Long.class;
                                if (!PatchProxy.proxy(objArr2, this, changeQuickRedirect2, false, 14991, clsArr2, Void.TYPE).isSupported) {
                                    // Reports to ActivityInfoManager once the next draw of the
                                    // list finishes.
                                    ActivityInfoManager.getInstance().recordRerenderComplete(mActivity);
                                }
                            }
                        });
                    }
                }
                for (FrameHomeRecommendBean.FrameHomeRecommendItemBean frameHomeRecommendItemBean : frameHomeRecommendBean_.list) {
                    list.add(frameHomeRecommendItemBean);
                }
            }
        }
    }

    @Override
    // com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<FrameHomeRecommendBean>> linkCallbackAdapter) {
        Object[] objArr = {new Integer(page), linkCallbackAdapter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = LinkCallbackAdapter.class;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 14985, clsArr, LinkCall.class);
        if (!proxy.isSupported) {
            // Each page requests a fixed size of 10 items.
            LinkCall<BaseResultDataInfo<FrameHomeRecommendBean>> frameCaseRecommend = RetrofitFactory.createRetrofitService(JingGongApiService.class).getFrameCaseRecommend(page, 10);
            frameCaseRecommend.enqueue(linkCallbackAdapter);
            // Counted only after enqueueing, so by the time extractData runs for this response the
            // count already includes this request.
            monitorRequestCount++;
            return frameCaseRecommend;
        } else {
            return (LinkCall) proxy.result;
        }
    }

    @Override // com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter
    public boolean isDataReady() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect_ = changeQuickRedirect;
        Class[] clsArr = new Class[0];
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect_, false, 14986, clsArr, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else {
            // Ready only when the base class's recommend data is ready and the received bean is
            // non-null.
            boolean recommend = super.isDataReady()
                    && this.mFrameHomeReceivedPresenter != null
                    && this.mFrameHomeReceivedPresenter.isDataReady();
            return recommend;
        }
    }

    @Override // com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter
    public boolean isDependencyRequestComplete() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[0];
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 14987, clsArr, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else {
            // Because the received presenter stores an empty bean on failure, this becomes true
            // after its first response, unless a successful response carried null data.
            boolean received = this.mFrameHomeReceivedPresenter != null && this.mFrameHomeReceivedPresenter.isDataReady();
            return received;
        }
    }

    @Override // com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter
    public boolean canLoadMore(FrameHomeRecommendBean frameHomeRecommendBean) {
        // Only an isMore value of exactly 1 allows another page; a null bean stops paging.
        return frameHomeRecommendBean != null && frameHomeRecommendBean.isMore == 1;
    }

    @Override // com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter
    public String buildCacheKey(LinkCall linkCall) {
        return null;
    }

    /**
     * 请求收到的接口数据
     */
    public void getFrameReceivedData() {
        // Before the first received callback this makes a first-create request; after it, a
        // refresh request, whose response reaches the listener as not first-create and so updates
        // row 0.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect_ = changeQuickRedirect;
        Class[] clsArr = new Class[0];
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect_, false, 14988, clsArr, Void.TYPE);
        if (!proxy.isSupported) {
            // A presenter created here has no listener attached, so its responses do not update
            // the list.
            if (this.mFrameHomeReceivedPresenter == null) {
                this.mFrameHomeReceivedPresenter = new FrameHomeReceivedPresenter();
            }
            if (this.isPageFirstCreate) {
                this.mFrameHomeReceivedPresenter.getFrameReceivedData();
            } else {
                this.mFrameHomeReceivedPresenter.refreshFrameReceivedData();
            }
        }
    }

    /**
     * 取消需求
     */
    public void cancelDemand(long proposalOrderId) {
        // Shows the progress dialog and sends the cancel request; the dialog is dismissed in the
        // callback.
        Object[] objArr = {new Long(proposalOrderId)};
        ChangeQuickRedirect changeQuickRedirect = FrameHomeRecommendPresenter.changeQuickRedirect;
        Class[] clsArr = new Class[1];

        clsArr[0] = Long.TYPE;

        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 14989, clsArr, Void.TYPE).isSupported) {
            if (mProgressDialog != null) {
                mProgressDialog.show();
            }
            this.receviedCall = RetrofitFactory.createRetrofitService(JingGongApiService.class).demandCancel(proposalOrderId);
            this.receviedCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter
                public void onResponse(BaseResultDataInfo<Void> baseResultDataInfo, Throwable throwable, LinkCall linkCall) {
                    Object[] objArr = {baseResultDataInfo, throwable, linkCall};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    Class[] clsArr = new Class[3];

                    clsArr[0] = BaseResultDataInfo.class;

                    clsArr[1] = Throwable.class;

                    clsArr[2] = LinkCall.class;

                    if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 14992, clsArr, Void.TYPE).isSupported) {
                        if (mProgressDialog != null) {
                            // The dialog is dismissed first, whatever the response, so it never
                            // stays open after a reply.
                            mProgressDialog.dismiss();
                        }
                        // Lets the base adapter handle the response before the branches below.
                        super.onResponse(baseResultDataInfo, throwable, linkCall);
                        // On success the received data is reloaded, and through the listener this
                        // refreshes row 0. A failed response shows the server's message, and a
                        // missing response shows the generic error string.
                        if (baseResultDataInfo != null && baseResultDataInfo.isSuccess()) {
                            getFrameReceivedData();
                        } else if (baseResultDataInfo != null) {
                            ToastUtil2.show(baseResultDataInfo.message);
                        } else {
                            ToastUtil2.show(R.string.something_wrong);
                        }
                    }
                }
            });
        }
    }

}
