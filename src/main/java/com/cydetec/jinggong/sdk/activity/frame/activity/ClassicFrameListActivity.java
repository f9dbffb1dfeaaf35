/*
 * Shows a vertical list made of a header row and item rows under a title bar that starts
 * transparent and turns white as the list scrolls. onCreate sets up the status bar, then the list,
 * title bar and presenter, then attaches the scroll listener, and only then asks the presenter for
 * data. The presenter is handed both the list and the title bar. The scroll listener changes the
 * bar's look from a running total of vertical scroll distance.
 */
package com.cydetec.jinggong.sdk.activity.frame.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.FadingEdgeDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.frame.classic.ClassicFrameListHeaderWrap;
import com.cydetec.jinggong.sdk.activity.frame.classic.ClassicFrameListItemWrap;
import com.cydetec.jinggong.sdk.activity.frame.classic.ClassicFrameListPresenter;
import com.cydetec.sdk.analytics.annotations.PageId;

import java.util.ArrayList;

@PageId("framesearch/classic/list")
public class ClassicFrameListActivity extends BaseActivity {

    /**
     * Scroll distance, in pixels, that makes up one full step of the fade; the bar turns white
     * once the total passes this value.
     */
    private static final int MAX_HEIGHT_VALUE = 120;
    private ClassicFrameListPresenter mPresenter;
    private PullRefreshRecycleView recycleView;

    /**
     * Running sum of every dy reported since the last reset, so it stands for how far the list is
     * from the top.
     */
    private long mScrollYDistance = 0;
    private JGTitleBar mTitleBar;

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // The running sum can drift from the real position, so it is set back to 0 when the
            // list comes to rest with no room left to scroll up, and the bar returns to its fully
            // visible transparent look.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                mScrollYDistance = 0;
                mTitleBar.setAlpha(1);
                mTitleBar.setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            mScrollYDistance += dy;
            // Example with 120: at 60 px alpha is 0.5, so the transparent bar is drawn at 0.5 with
            // no title; at 180 px alpha is 1.5, so the white bar is drawn at 0.5 with the title
            // shown; at 240 px the white bar reaches 1.
            float alpha = mScrollYDistance / (float) MAX_HEIGHT_VALUE;
            if (alpha > 1.0f) {
                mTitleBar.setBarBackgroundWhite();
                mTitleBar.setOverallAlpha(alpha - 1.0f);
                mTitleBar.setStyle(JGTitleBar.Style.STYLE_WHITE);
                mTitleBar.showTitle();
            } else {
                mTitleBar.setBarBackgroundTransparent();
                mTitleBar.setOverallAlpha(1 - alpha);
                mTitleBar.setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);
                mTitleBar.hideTitle();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classic_frame_list_activity);
        initStatusBar();
        initView();
        initListener();
        mPresenter.refreshData(false);
    }

    private void initStatusBar() {
        //透明状态栏 + 状态栏字体白色
        StatusBarHelper mStatusBarHelper = new StatusBarHelper(this);
        mStatusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
        mStatusBarHelper.setStatusFontWhite();
    }

    private void initView() {
        recycleView = (PullRefreshRecycleView) findViewById(R.id.recycleview);
        // The list is neither pulled to refresh nor paged; data comes only from the presenter's
        // refreshData call.
        recycleView.setEnableRefresh(false);
        recycleView.setEnableLoadMore(false);
        recycleView.mRecyclerView.addItemDecoration(new FadingEdgeDecorateion(0, DensityUtil.dip2px(this, 20)));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.mRecyclerView.setLayoutManager(manager);
        RecyCommonAdapterType adapterType = new RecyCommonAdapterType<>(new ArrayList<>());
        // View types 1 and 2 map header rows and item rows to their own wrappers; the presenter's
        // data must use these same type keys.
        adapterType.addViewObtains(1, new ClassicFrameListHeaderWrap());
        adapterType.addViewObtains(2, new ClassicFrameListItemWrap());
        recycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recycleView.setAdapter(adapterType);

        mTitleBar = (JGTitleBar) findViewById(R.id.title_bar);
        mTitleBar.setupStatusBar(this, true)
                .setBarBackgroundTransparent()
                .setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);

        // mTitleBar must already be assigned here because the presenter is built with it, and it
        // must exist before onCreate calls refreshData.
        mPresenter = new ClassicFrameListPresenter(recycleView, mTitleBar);
    }

    private void initListener() {
        recycleView.mRecyclerView.addOnScrollListener(mOnScrollListener);
    }
}
