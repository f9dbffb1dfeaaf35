/*
 * Loads the new-house page with the request source set through setSource, rebuilds the adapter
 * rows from the response and reports first-draw timing for the first load. A scroll listener sums
 * vertical movement to show or hide a top view. Separately, startPoll schedules a refresh of the
 * received-plan list, which pushes its data into mPlanWrap. stopPoll cancels pending polls and
 * in-flight calls.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.beforeframe;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ke.libcore.R;
import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.core.pagemonitor.ActivityLaunchTracker;
import com.ke.libcore.core.pagemonitor.OnNextDrawFinishedListener;
import com.ke.libcore.core.pagemonitor.view.MonitorPullRefreshRecycleView;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.NetStatePresenter;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameReceivedPlanBean;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.receivedcase.FrameReceivedPlanWrap;
import com.cydetec.jinggong.sdk.activity.main.util.ColdStartUtils;
import com.cydetec.jinggong.sdk.base.net.bean.frame.ReceivedListBean;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseBeforeFrameBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.router2.Router;
import com.cydetec.sdk.push.util.CollectionUtil;

import java.util.List;

/**
 * 新房交底前首页Presenter
 */

public class NewHouseBeforeFramePresenter extends NetStatePresenter<NewHouseBeforeFrameBean> {

    /**
     * This is compared with the summed onScrolled dy values, which are in pixels.
     */
    private static final long MAX_HEIGHT_VALUE = 150;
    private MonitorPullRefreshRecycleView mRefreshView;
    private String mSource;
    private FrameReceivedPlanWrap mPlanWrap;
    /**
     * Running sum of vertical scroll deltas. It is reset to 0 when scrolling stops at the very
     * top, which clears any drift left by summing.
     */
    private long mScrollYDistance = 0;
    /**
     * One-shot flag. scrollToRecevie sets it, and the next refreshContentView clears it.
     */
    private boolean mNeedScroll = false;
    private View mTopView;
    private ActivityLaunchTracker mCostUploadHelper;

    /**
     * Raised in sendRequest after each enqueue. So when the first response is rendered it reads 1,
     * and after a pull-to-refresh it reads 2 or more.
     */
    private int monitorRequestCount = 0;

    public NewHouseBeforeFramePresenter(MonitorPullRefreshRecycleView refreshview, FrameReceivedPlanWrap planWarp) {
        super(refreshview);
        // The listener is attached through the parameter before the field is assigned, so it does
        // not depend on mRefreshView being set.
        initListener(refreshview);
        mRefreshView = refreshview;
        mPlanWrap = planWarp;
    }

    public void setCostUploadHelper(ActivityLaunchTracker helper) {
        mCostUploadHelper = helper;
    }

    public void attachTopView(View view) {
        mTopView = view;
    }

    @Override
    public void refreshContentView() {
        if (mResponseData == null) return;

        BaseQuickAdapter adapter = mRefreshView.getAdapter();

        List<BaseItemDto> list = NewHouseBeforeFrameItemHelper.extractPageList(mResponseData);
        // Since mResponseData is non-null here, the helper returns at least the header, so this
        // only guards the display against an empty list.
        if (CollectionUtil.isEmpty(list)) return;

        adapter.replaceData(list);

        // The flag is cleared first, so a later refresh will not jump again. Position 1 is the
        // first row after the header, and the jump is skipped unless more than one child view is
        // attached.
        if (mNeedScroll) {
            mNeedScroll = false;
            if (mRefreshView != null && mRefreshView.mRecyclerView != null && mRefreshView.mRecyclerView.getChildCount() > 1) {
                LinearLayoutManager layoutManager = ((LinearLayoutManager) mRefreshView.mRecyclerView.getLayoutManager());
                layoutManager.scrollToPositionWithOffset(1, 0);
            }
        }

        // Example: on the first load the count is 1, so the draw listener is registered and cold
        // start is uploaded; on a later refresh the count is 2 and both steps are skipped.
        if (mRefreshView != null && monitorRequestCount <= 1) {
            // 通过测量第一个是否被绘制测量流畅度。
            mRefreshView.setNextDrawFinishTimeListener(new OnNextDrawFinishedListener() {
                @Override
                public void onNextDrawFinished(Long cost) {
                    // 只取第一次
                    if (mCostUploadHelper != null) {
                        mCostUploadHelper.stopAndReport();
                    }
                }
            });
            ColdStartUtils.uploadColdStart(mRefreshView);
        }

    }

    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<NewHouseBeforeFrameBean>> callback) {
        // mSource is sent as it is, so it stays null unless setSource was called before the
        // request.
        LinkCall<BaseResultDataInfo<NewHouseBeforeFrameBean>> call = RetrofitFactory.createRetrofitService(JingGongApiService.class).getNewHouseFrame(mSource);
        call.enqueue(callback);

        monitorRequestCount++;
        return call;
    }

    /**
     * 路由跳转
     *
     * @param uri
     * @param fragment
     */
    public void gotoDesgin(String uri, BaseFragment fragment) {
        Router.create(uri).requestCode(0).navigate(fragment);
    }

    private LinkCall receviedCall;

    /**
     * 关闭诉求
     *
     * @param demandId
     */
    public void cancelDemand(long demandId) {
        // The call is kept so stopPoll can cancel it. On success the whole page is reloaded;
        // otherwise the server message is shown, or a generic string if there is no response.
        receviedCall = RetrofitFactory.createRetrofitService(JingGongApiService.class).demandCancel(demandId);
        receviedCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
            @Override
            public void onResponse(BaseResultDataInfo<Void> response, Throwable throwable, LinkCall call) {
                if (response != null && response.isSuccess()) {
                    refreshData();
                } else if (response != null) {
                    ToastUtil2.show(response.message);
                } else {
                    ToastUtil2.show(R.string.something_wrong);
                }
            }
        });
    }

    /**
     * This Handler is tied to the looper of the thread that builds the presenter, and any message
     * it gets, whatever its what value, starts a received-plan request.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            requestReceivedBean();
        }
    };
    private LinkCall pollCall;

    public void startPoll() {
        // The first poll runs 60000 ms after this call. After that, each successful response
        // schedules the next one 10000 ms later.
        mHandler.sendEmptyMessageDelayed(0, 60000);
    }

    public void stopPoll() {
        // Passing null removes every pending message, which ends the poll loop. Cancelling the
        // stored calls stops any in-flight poll or cancel-demand request.
        mHandler.removeCallbacksAndMessages(null);
        if (pollCall != null) {
            pollCall.cancel();
        }
        if (receviedCall != null) {
            receviedCall.cancel();
        }
    }

    /**
     * 请求诉求列表的数据
     */
    private void requestReceivedBean() {
        // With no page data or no myHouse, nothing is requested and nothing is rescheduled, so the
        // loop stops here.
        if (mResponseData != null && mResponseData.myHouse != null) {
            pollCall = RetrofitFactory.createRetrofitService(JingGongApiService.class)
                    .getReceivedPlanList(mResponseData.myHouse.frameGroupId);
            pollCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ReceivedListBean>>() {
                @Override
                public void onResponse(BaseResultDataInfo<ReceivedListBean> response,
                                       Throwable throwable, LinkCall call) {
                    // The next poll is scheduled only for a successful response with a non-empty
                    // list. A failure or an empty list ends polling until startPoll is called
                    // again.
                    if (response != null && response.isSuccess()
                            && response.data != null && CollectionUtil2.isNotEmpty(response.data.list)) {

                        if (mPlanWrap != null) {
                            // Only the case list is set, so the bean's title keeps its default
                            // value.
                            FrameReceivedPlanBean bean = new FrameReceivedPlanBean();
                            bean.receivedCase = response.data.list;
                            mPlanWrap.upLoadData(bean);
                        }

                        //轮询部分,延迟10s做轮询
                        mHandler.sendEmptyMessageDelayed(0, 10000);
                    }
                }
            });
        }
    }

    private void initListener(MonitorPullRefreshRecycleView refreshView) {
        if (refreshView == null) return;
        refreshView.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // canScrollVertically(-1) is false only when the list is at its top, so the
                    // sum is reset exactly there.
                    if (!recyclerView.canScrollVertically(-1)) {
                        mScrollYDistance = 0;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrollYDistance += dy;
                if (mTopView != null) {
                    // Example: scrolling down a total of 200 px gives 200 > 150, so the view is
                    // shown; scrolling back up 100 px gives 100, so it is hidden.
                    mTopView.setVisibility(mScrollYDistance > MAX_HEIGHT_VALUE ? View.VISIBLE : View.GONE);
                }
            }
        });

    }

    public void setSource(String source) {
        this.mSource = source;
    }

    /**
     * The jump itself waits for the next refreshContentView, so it needs a later load to take
     * effect.
     */
    public void scrollToRecevie() {
        mNeedScroll = true;
    }
}
