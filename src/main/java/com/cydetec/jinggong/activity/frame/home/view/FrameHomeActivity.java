/*
 * Runs the home screen of the frame search flow: a pull-refresh list whose first item is the
 * header and whose later items are recommendations, under a top bar that fades as the list
 * scrolls. onCreate must build the views before it creates the presenter, which takes the list
 * view, and then asks the presenter for recommendations and for received data. The activity
 * receives cancel clicks from the header and forwards the id to the presenter. It reloads received
 * data on later resumes.
 */
package com.cydetec.jinggong.activity.frame.home.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.FadingEdgeDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.frame.home.presenter.FrameHomeRecommendPresenter;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;

@PageId("framesearch/home")
public class FrameHomeActivity extends BaseActivity implements View.OnClickListener, FrameHomerRecivedPropsalingWrap.OnClickCancelListener {
    public static final String TAG = "FrameHomeActivity";
    private FrameHomeTopView mTopView;

    private PullRefreshRecycleView recycleView;
    private FrameHomeRecommendPresenter mFrameHomeRecommedPresenter;

    /**
     * Running sum of vertical scroll deltas in pixels. It is reset to 0 whenever the list settles
     * at its very top, so drift from accumulated deltas does not persist.
     */
    private long mScrollYDistance = 0;
    /**
     * Scroll distance in pixels over which the top bar fades fully out, and then the distance over
     * which it fades back in with the second style.
     */
    private static final int MAX_HEIGHT_VALUE = 200;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_home_activity);
        initStatusBar();
        initView();
        initListener();

        // Both loads run once here. The resume path skips the received-data load while the
        // presenter still flags the page as first created, so start-up does not fetch it twice.
        mFrameHomeRecommedPresenter.refreshData(false);
        mFrameHomeRecommedPresenter.getFrameReceivedData();

    }


    @Override
    public void onResume() {
        super.onResume();
        if (!mFrameHomeRecommedPresenter.isPageFirstCreate) {
            mFrameHomeRecommedPresenter.getFrameReceivedData();
        }
    }

    private void initStatusBar() {
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
        statusBarHelper.setStatusFontWhite();

    }

    private void initView() {
        recycleView = findViewById(R.id.recycleview);
        recycleView.setEnableRefresh(false);
        recycleView.setEnableLoadMore(true);
        recycleView.mRecyclerView.addItemDecoration(new FadingEdgeDecorateion(0, DensityUtil.dip2px(this, 20)));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recycleView.mRecyclerView.setLayoutManager(manager);
        // Header items use view type 1 and recommendation items use view type 2. The header wrap
        // gets this activity as its cancel listener before the adapter is attached.
        RecyCommonAdapterType adapter = new RecyCommonAdapterType(new ArrayList<>());
        FrameHomeHeaderWrap wrap = new FrameHomeHeaderWrap();
        wrap.setClickCancelListener(this);
        adapter.addViewObtains(1, wrap);
        adapter.addViewObtains(2, new FrameHomeRecommendWrap());
        // Once the adapter is attached, change animations are turned off, so updating an item in
        // place does not cross-fade it.
        recycleView.setAdapter(adapter);
        ((SimpleItemAnimator) recycleView.mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Created only after the adapter is set, because it drives this list view. onCreate,
        // onResume and onClickCancel all use this field.
        mFrameHomeRecommedPresenter = new FrameHomeRecommendPresenter(recycleView);
        mTopView = findViewById(R.id.topview);
    }

    /**
     * Must run after initView, because both views it touches are looked up there.
     */
    private void initListener() {
        mTopView.mBackView.setOnClickListener(v -> finish());
        recycleView.mRecyclerView.addOnScrollListener(mOnScrollListener);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (1 == AnalyticsEventsBridge.onViewClick(view, this)) return;
    }


    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // At rest at the very top, the bar is forced back to full opacity and the first style,
            // whatever the delta sum had computed.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                //RV第一个item展示在试图最顶部
                mScrollYDistance = 0;
                mTopView.setAlpha(1);
                mTopView.updateStyle(1);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            mScrollYDistance += dy;
            // Example: at 100px the value is 0.5, giving alpha 0.5 in style 1. At exactly 200px
            // the value is 1, giving alpha 0 and still style 1. At 300px the value is 1.5, giving
            // alpha 0.5 in style 2.
            float value = mScrollYDistance / (float) MAX_HEIGHT_VALUE;
            if (value > 1) {
                mTopView.setAlpha(value - 1);
                mTopView.updateStyle(2);
            } else {
                mTopView.setAlpha(1 - value);
                mTopView.updateStyle(1);
            }

        }
    };

    @Override
    public void onClickCancel(long id) {
        // Guards against a cancel arriving before the presenter exists.
        if (mFrameHomeRecommedPresenter != null) {
            mFrameHomeRecommedPresenter.cancelDemand(id);
        }
    }
}
