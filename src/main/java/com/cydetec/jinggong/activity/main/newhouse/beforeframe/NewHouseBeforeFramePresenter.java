/*
 * Drives the pull-to-refresh list for a new-house page before framing. sendRequest loads the page
 * bean for mSource, and refreshContentView turns that bean into adapter items through
 * NewHouseBeforeFrameItemHelper. Alongside that, a Handler-based poll fetches the received plan
 * list for the loaded house's frameGroupId and passes it to the FrameReceivedPlanWrap; the poll
 * reschedules itself only after a successful, non-empty reply. A scroll listener adds up the
 * vertical offset to show or hide an attached top view. Callers set the source before loading,
 * call startPoll and stopPoll around the page's visible life, and may ask for a one-off scroll to
 * the second item after the next refresh.
 */
package com.cydetec.jinggong.activity.main.newhouse.beforeframe;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.NetStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.frame.ReceivedListBean;
import com.ke.libcore.support.net.bean.newhouse.NewHouseBeforeFrameBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.frame.bean.FrameReceivedPlanBean;
import com.cydetec.jinggong.activity.frame.viewstyle.receivedcase.FrameReceivedPlanWrap;
import com.cydetec.router2.Router;
import com.cydetec.sdk.push.util.CollectionUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class NewHouseBeforeFramePresenter extends NetStatePresenter<NewHouseBeforeFrameBean> {
    /**
     * Each method first asks PatchProxy whether a patch handles the call; when isSupported is true
     * it returns the patch's result and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private PullRefreshRecycleView mRefreshView;
    private View mTopView;
    private FrameReceivedPlanWrap mPlanWrap;
    /**
     * Latest in-flight received-plan request, kept so stopPoll can cancel it; each poll overwrites
     * the reference.
     */
    private LinkCall pollCall;
    /**
     * Latest demand-cancel request; stopPoll cancels it together with the poll, so a pending
     * cancel is also dropped when polling stops.
     */
    private LinkCall receviedCall;
    /**
     * Sent as the only argument of getNewHouseFrame and stays null until setSource is called.
     */
    private String mSource;
    //计算距离顶部距离
    private long mScrollYDistance = 0L;
    //视图消失的阈值
    private static final long MAX_HEIGHT_VALUE = 150L;
    /**
     * Set by scrollToRecevie and consumed by the next refreshContentView that has items to show.
     */
    private boolean mNeedScroll = false;
    /**
     * Every message triggers one received-plan request, whatever its what value; startPoll and the
     * poll callback post what 0, and stopPoll removes them all.
     */
    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10186, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            requestReceivedBean();
        }
    };

    public NewHouseBeforeFramePresenter(PullRefreshRecycleView refreshView, FrameReceivedPlanWrap planWrap) {
        super(refreshView);
        // initListener runs before the fields are assigned, which works because it only uses the
        // argument; the listener reads mTopView later, at scroll time.
        initListener(refreshView);
        this.mRefreshView = refreshView;
        this.mPlanWrap = planWrap;
    }

    /**
     * Until this is called, scrolling changes no visibility because onScrolled skips a null top
     * view.
     */
    public void attachTopView(View topView) {
        this.mTopView = topView;
    }

    @Override
    public void refreshContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mResponseData == null) {
            return;
        }

        BaseQuickAdapter mAdapter = mRefreshView.getAdapter();
        List<BaseItemDto> dataList = NewHouseBeforeFrameItemHelper.extractPageList(mResponseData);
        // An empty item list leaves the adapter's current contents in place and keeps mNeedScroll
        // pending for a later refresh.
        if (CollectionUtil.isEmpty(dataList)) {
            return;
        }
        mAdapter.replaceData(dataList);
        if (mNeedScroll) {
            // The flag is cleared before the child-count check, so a requested scroll is dropped,
            // not retried, when one child or fewer is laid out; otherwise adapter position 1 is
            // brought to the top with offset 0.
            mNeedScroll = false;
            if (mRefreshView == null ||
                    mRefreshView.mRecyclerView == null ||
                    mRefreshView.mRecyclerView.getChildCount() <= 1) {
                return;
            }
            ((LinearLayoutManager)mRefreshView.mRecyclerView.getLayoutManager()).
                    scrollToPositionWithOffset(1, 0);
        }
    }

    /**
     * 发送网络请求
     */
    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<NewHouseBeforeFrameBean>> callbackAdapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(page), callbackAdapter}, this, changeQuickRedirect, false, 10179, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        // The page number is ignored; every load asks for the whole page keyed by mSource, and the
        // enqueued call is returned to the caller.
        LinkCall<BaseResultDataInfo<NewHouseBeforeFrameBean>> call =
                RetrofitFactory.createRetrofitService(ApiService.class).getNewHouseFrame(mSource);
        call.enqueue(callbackAdapter);
        return call;
    }

    public void gotoDesgin(String url, BaseFragment baseFragment) {
        if (PatchProxy.proxy(new Object[]{url, baseFragment}, this, changeQuickRedirect, false, 10180, new Class[]{String.class, BaseFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens the route for url from the given fragment with request code 0.
        Router.create(url)
                .requestCode(0)
                .navigate(baseFragment);
    }

    public void cancelDemand(long id) {
        if (PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 10181, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A second cancelDemand replaces this reference, so only the newest cancel request stays
        // cancellable by stopPoll.
        receviedCall = RetrofitFactory.createRetrofitService(ApiService.class).demandCancel(id);
        receviedCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<Void> response, Throwable exception, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, exception, call}, this, changeQuickRedirect, false, 10187, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On success refreshData reloads the page; otherwise the server's message is
                // shown, or a generic string when there is no response at all, and the exception
                // is not inspected.
                if ((response != null) && (response.isSuccess())) {
                    refreshData();
                } else {
                    if (null != response) {
                        ToastUtil2.show(response.message);
                    } else {
                        ToastUtil2.show(R.string.something_wrong);
                    }
                }
            }
        });

    }

    public void startPoll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The first poll runs 6 * 10 * 1000 = 60000 ms, one minute, after this call; calling
        // startPoll twice queues two messages and so two poll chains.
        mHandler.sendEmptyMessageDelayed(0, 6 * 10 * 1000);
    }

    public void stopPoll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null token removes every pending message and callback, which ends the wait before the
        // next poll; the in-flight requests are then cancelled.
        mHandler.removeCallbacksAndMessages(null);
        if (null != pollCall) {
            pollCall.cancel();
        }
        if (null != receviedCall) {
            receviedCall.cancel();
        }
    }

    private void requestReceivedBean() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skipped when no page data or no myHouse has loaded, and then nothing is rescheduled, so
        // polling stops until startPoll is called again.
        if ((null != mResponseData) && (null != mResponseData.myHouse)) {
            pollCall = RetrofitFactory.createRetrofitService(ApiService.class).getReceivedPlanList(mResponseData.myHouse.frameGroupId);
            pollCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ReceivedListBean>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(BaseResultDataInfo<ReceivedListBean> response, Throwable exception, LinkCall call) {
                    if (PatchProxy.proxy(new Object[]{response, exception, call}, this, changeQuickRedirect, false, 10188, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only a successful reply with non-null data and a non-empty list updates the
                    // plan wrap and schedules the next poll 10 * 1000 = 10000 ms later; a failure,
                    // null data or an empty list ends the polling chain.
                    if ((null != response) && response.isSuccess() && (null != response.data) && CollectionUtil2.isNotEmpty(response.data.list)) {
                        if (mPlanWrap != null) {
                            //构造数据
                            FrameReceivedPlanBean bean = new FrameReceivedPlanBean();
                            bean.receivedCase = response.data.list;
                            mPlanWrap.upLoadData(bean);
                        }
                        //请求下一次
                        mHandler.sendEmptyMessageDelayed(0, 10 * 1000);
                    }
                }
            });
        }
    }

    private void initListener(PullRefreshRecycleView refreshView) {
        if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 10185, new Class[]{PullRefreshRecycleView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a refresh view no scroll listener is added, and the top view is never toggled.
        if (refreshView == null) {
            return;
        }
        refreshView.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 10189, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                //当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //已回到顶部时重置滑动距离
                    if (!recyclerView.canScrollVertically(-1)) {
                        // canScrollVertically(-1) being false means the list is at its top, so the
                        // running total is set back to 0 once scrolling settles there.
                        mScrollYDistance = 0;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 10190, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                //计算出滑动的距离
                mScrollYDistance += dy;
                // mScrollYDistance is the sum of dy since the last reset; the top view stays GONE
                // up to MAX_HEIGHT_VALUE (150) and becomes VISIBLE beyond it. For example, scrolls
                // of 100 then 80 give 180 and show it, and scrolling back up by 40 gives 140 and
                // hides it again.
                if (null != mTopView) {
                    mTopView.setVisibility(mScrollYDistance <= MAX_HEIGHT_VALUE ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    public void setSource(String source) {
        // Must be called before a load, since sendRequest reads mSource at request time.
        this.mSource = source;
    }

    public void scrollToRecevie() {
        // Has no effect until the next refreshContentView that finds items and more than one
        // laid-out child.
        mNeedScroll = true;
    }
}
