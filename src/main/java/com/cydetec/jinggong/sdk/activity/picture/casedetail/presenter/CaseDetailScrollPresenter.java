/*
 * Drives the title bar from the vertical scroll of a pull-refresh list: as the list scrolls, a
 * transparent bar fades out over the first 150 pixels, after which a white bar fades in.
 * attatchView must be called for the listener to be registered, and the listener works on the
 * title bar stored there.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.presenter;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CaseDetailScrollPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private PullRefreshRecycleView mPullRefreshRecycleView;
    private JGTitleBar mTitleBar;
    /**
     * Running sum of every dy since the last reset. It is zeroed when the list comes to rest at
     * its top.
     */
    private long mScrollYDistance = 0;
    /**
     * Scroll distance at which the transparent style is fully faded and the white style begins.
     */
    private static final int MAX_HEIGHT_VALUE = 150;
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 17494, new Class[]{RecyclerView.class, int.class}, Void.TYPE).isSupported) {
                return;
            }

            // Once scrolling stops with the list unable to move further up, the list is at its
            // top. Resetting the sum there removes any drift, so the bar returns to fully opaque
            // transparent style.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                mScrollYDistance = 0;
                mTitleBar.setOverallAlpha(1.0f);
                //透明状态+返回键
                mTitleBar.setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 17495, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            mScrollYDistance += dy;
            // 最大高度常量用于调整效果
            float progress = (float) mScrollYDistance / MAX_HEIGHT_VALUE;
            // At exactly 150, progress is 1, so the else branch runs and the transparent bar gets
            // alpha 0.
            if (progress > 1) {
                mTitleBar.setOverallAlpha(progress - 1);
                mTitleBar.setBarBackgroundWhite();
                //白色样式
                mTitleBar.setStyle(JGTitleBar.Style.STYLE_WHITE);
            } else {
                mTitleBar.setOverallAlpha(1 - progress);
                mTitleBar.setBarBackgroundResource(R.drawable.case_detail_top);
                //透明状态+返回键
                mTitleBar.setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);
            }
        }
    };

    public void attatchView(PullRefreshRecycleView pullRefreshRecycleView, JGTitleBar titleBar) {
        if (PatchProxy.proxy(new Object[]{pullRefreshRecycleView, titleBar}, this, changeQuickRedirect, false, 17493, new Class[]{PullRefreshRecycleView.class, JGTitleBar.class}, Void.TYPE).isSupported) {
            return;
        }

        mPullRefreshRecycleView = pullRefreshRecycleView;
        // The listener is added to the inner mRecyclerView of the pull-refresh view, not to the
        // wrapper.
        mPullRefreshRecycleView.mRecyclerView.addOnScrollListener(mOnScrollListener);
        mTitleBar = titleBar;
    }
}
