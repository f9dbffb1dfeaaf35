/*
 * Shows the after-completion screen of a new house as a pull-to-refresh list whose numeric item
 * keys map to row wrappers, filled by NewHouseEndingPresenter. A top view fades and switches style
 * as the accumulated scroll distance grows. Event-bus registration in onCreate pairs with
 * unregistration in onDestroy, and a notification from a web page triggers a refresh. The status
 * bar tint is reset on view creation and whenever the fragment is shown again.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.WebNotificationEvent;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view.NewHouseEndingAfterSaleWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view.NewHouseEndingBannerWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view.NewHouseEndingCompensationWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view.NewHouseEndingEvaluateWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view.NewHouseEndingGuaranteeWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view.NewHouseEndingHeaderWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view.NewHouseEndingStarWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view.NewHouseEndingSuggestionWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view.NewHouseEndingTipsWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view.NewHouseEndingTopView;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view.NewHouseEndingWBWrap;
import com.cydetec.sdk.analytics.annotations.PageId;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PageId("home/newhome/after2")
public class NewHouseEndingFragment extends BaseFragment {
    private static final String TAG = "NewHouseEndingFragment";
    /**
     * Created in onCreateView, so it is null until then while events may already arrive; the event
     * handler checks for that.
     */
    private NewHouseEndingPresenter mPresenter;
    /**
     * 顶部布局view
     */
    private NewHouseEndingTopView mTopView;
    /**
     * 布局alpha变化的临界值
     */
    private static final int MAX_HEIGHT_VALUE = 100;
    /**
     * 滚动的y轴距离
     */
    private long mScrollYDistance = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusTool.register(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The isAdded check ensures getActivity is available to StatusBarHelper.
        if (!hidden && isAdded()) {
            // 重置状态栏背景
            initStatusBar();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 初始化状态栏
        initStatusBar();
        View view = inflater.inflate(R.layout.new_house_ending_fragment, container, false);
        mTopView = view.findViewById(R.id.top_view);
        PullRefreshRecycleView recyclerView = view.findViewById(R.id.recycleview);
        initRecyclerview(view, recyclerView);
        // The scroll listener is attached before the presenter starts its first refresh.
        recyclerView.mRecyclerView.addOnScrollListener(mOnScrollListener);
        mPresenter = new NewHouseEndingPresenter(recyclerView);
        mPresenter.refreshData();
        return view;
    }

    private void initStatusBar() {
        StatusBarHelper statusBarHelper = new StatusBarHelper(getActivity());
        statusBarHelper.setStatusBarTintColor(0);
        statusBarHelper.apply();
    }

    private void initRecyclerview(View contentView, PullRefreshRecycleView refreshRecycleView) {
        // NewHouseEndingWBWrap is the only wrapper that receives the fragment's root view; the
        // others take no arguments.
        RecyCommonAdapterType adapterType = new RecyCommonAdapterType(new ArrayList());
        adapterType.addViewObtains(0, new NewHouseEndingHeaderWrap());
        adapterType.addViewObtains(1, new NewHouseEndingCompensationWrap());
        adapterType.addViewObtains(2, new NewHouseEndingSuggestionWrap());
        adapterType.addViewObtains(3, new NewHouseEndingStarWrap());
        adapterType.addViewObtains(9, new NewHouseEndingEvaluateWrap());
        adapterType.addViewObtains(5, new NewHouseEndingBannerWrap());
        adapterType.addViewObtains(4, new NewHouseEndingGuaranteeWrap());
        adapterType.addViewObtains(6, new NewHouseEndingTipsWrap());
        adapterType.addViewObtains(7, new NewHouseEndingWBWrap(contentView));
        adapterType.addViewObtains(8, new NewHouseEndingAfterSaleWrap());

        refreshRecycleView.setAdapter(adapterType);
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // When scrolling stops and the list cannot move further up, the distance is reset and
            // the top view restored to full alpha in style 1, which discards any drift in the
            // summed deltas.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!recyclerView.canScrollVertically(-1)) {
                    //滑到了顶部
                    mScrollYDistance = 0;
                    if (mTopView != null) {
                        mTopView.setAlpha(1.f);
                        mTopView.updateStyle(1);
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            mScrollYDistance += dy;
            // For example, a distance of 50 gives 0.5, so alpha is 0.5 in style 1. A distance of
            // 100 gives exactly 1, so alpha is 0, still in style 1. A distance of 150 gives 1.5,
            // so alpha is 0.5 in style 2.
            float alphaValue = mScrollYDistance / (float) MAX_HEIGHT_VALUE;
            if (alphaValue > 1) {
                //渐变到alpha为1
                if (mTopView != null) {
                    mTopView.setAlpha(alphaValue - 1f);
                    mTopView.updateStyle(2);
                }
            } else {
                //渐变到alpha为0
                if (mTopView != null) {
                    mTopView.setAlpha(1f - alphaValue);
                    mTopView.updateStyle(1);
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotificationEvent(WebNotificationEvent event) {
        // Notifications without parameters are ignored.
        if (event == null || CollectionUtil2.isEmpty(event.getParams())) {
            return;
        }
        // Only the message and name parameters are logged.
        Logger.e(TAG, "接收到H5传过来的message = " + event.getParams().get("message") + "，notificationName = " + event.getParams().get("name"));
        // Any notification with parameters triggers a refresh, whatever its name.
        if (mPresenter != null) {
            //通知刷新数据
            mPresenter.refreshData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate, so events stop once the
        // fragment is destroyed.
        EventBusTool.unregister(this);
    }
}
