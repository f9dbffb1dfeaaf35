/*
 * Shows a list of classic frames in a single non-refreshing list: one header view type and one
 * item view type, filled by ClassicFrameListPresenter, under a top bar that fades as the list
 * scrolls. onCreate sets the status bar, and initView then builds the list and the presenter.
 * initListener wires the back arrow and the scroll fade, and only then does refreshData(false)
 * start loading. The presenter is created inside initView, so that call must precede refreshData.
 */
package com.cydetec.jinggong.activity.frame.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.FadingEdgeDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.StatusBarUtils;
import com.ke.libcore.support.h.a_2;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.frame.classic.ClassicFrameListHeaderWrap;
import com.cydetec.jinggong.activity.frame.classic.ClassicFrameListItemWrap;
import com.cydetec.jinggong.activity.frame.classic.ClassicFrameListPresenter;
import com.cydetec.jinggong.activity.frame.classic.ClassicFrameListTopView;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

@PageId("framesearch/classic/list")
public class ClassicFrameListActivity extends BaseActivity{
    /**
     * Passed to every PatchProxy.proxy call; when a loaded patch supports a method, the method
     * returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PullRefreshRecycleView recycleView;
    private ClassicFrameListPresenter mPresenter;

    private ClassicFrameListTopView mTopView;
    /**
     * Pixels of scrolling over which the top bar fades from opaque to clear; the next 200 fade it
     * back in with style 2.
     */
    private static final int MAX_HEIGHT_VALUE = 200;
    /**
     * Running sum of onScrolled dy values, reset to 0 when the list rests at its top.
     */
    private long mScrollYDistance = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9505, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classic_frame_list_activity);

        initStatusBar();
        initView();
        initListener();
        mPresenter.refreshData(false);
    }

    private void initStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9506, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Transparent status bar tint and white status bar font, set through a_2.
        a_2 status = new a_2(this);
        status.setStatusBarTintColor(Color.TRANSPARENT);
        status.setStatusFontWhite();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9507, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recycleView = findViewById(R.id.recycleview);
        // Pull-to-refresh and load-more are both off, so the list holds only what the presenter
        // supplies.
        recycleView.setEnableRefresh(false);
        recycleView.setEnableLoadMore(false);

        recycleView.mRecyclerView.addItemDecoration(new FadingEdgeDecorateion(0, DensityUtil.dip2px(this, 20)));
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(ClassicFrameListActivity.this);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycleView.mRecyclerView.setLayoutManager(mLinearLayoutManager);

        RecyCommonAdapterType<BaseItemDto> mAdapter = new RecyCommonAdapterType(new ArrayList<>());
        // View type 1 is drawn by the header wrap and type 2 by the item wrap.
        mAdapter.addViewObtains(1, new ClassicFrameListHeaderWrap());
        mAdapter.addViewObtains(2, new ClassicFrameListItemWrap());

        // Turns off the overscroll effect at both ends of the list.
        recycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recycleView.setAdapter(mAdapter);

        mTopView = (ClassicFrameListTopView) findViewById(R.id.topview);

        // The status bar height in pixels is read here and passed to the presenter's initTopView
        // along with the top view it will drive.
        int statusBar = StatusBarUtils.getStatusBarHeight(ClassicFrameListActivity.this);
        mPresenter = new ClassicFrameListPresenter(recycleView, mTopView);
        mPresenter.initTopView(statusBar);

    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9508, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The back arrow simply finishes the activity.
        mTopView.mBackView.setOnClickListener((View view) -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9509, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            finish();
        });
        recycleView.mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Maps the summed scroll distance to the top bar's alpha and style, the same way as before but
     * over 200 pixels.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 9510, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                // Resting with no room left to scroll up means the list is at its top, so the sum
                // and the bar's look are reset.
                if (!recyclerView.canScrollVertically(-1)){
                    mScrollYDistance = 0;
                    mTopView.setAlpha(1);
                    mTopView.updateStyle(1);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 9511, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            mScrollYDistance += dy;
            // Example: sum 100 gives f 0.5, alpha 0.5, style 1; sum 300 gives f 1.5, alpha 0.5,
            // style 2; sum 200 gives alpha 0 with style 1.
            float f = mScrollYDistance / (float)MAX_HEIGHT_VALUE;
            if (f > 1) {
                mTopView.setAlpha(f - 1);
                mTopView.updateStyle(2);
            } else {
                mTopView.setAlpha(1 - f);
                mTopView.updateStyle(1);
            }
        }
    };
}
