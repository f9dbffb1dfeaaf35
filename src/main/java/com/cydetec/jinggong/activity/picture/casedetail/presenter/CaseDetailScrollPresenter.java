/*
 * Fades and restyles the top view according to how far the list has been scrolled vertically.
 * attatchView supplies both views and must be called before scrolling, since the listener uses
 * mTopView. The distance builds up from each dy and resets only when scrolling stops at the top.
 */
package com.cydetec.jinggong.activity.picture.casedetail.presenter;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.jinggong.activity.picture.casedetail.top.TopView;

/**
 * 案例详情页上下滑处理
 */
public class CaseDetailScrollPresenter {
    /**
     * 上划最大滑动距离值 相对滑动距离为 1
     */
    private static final int MAX_HEIGHT_VALUE = 150;

    /**
     * A running sum of vertical scroll since the last reset at the top.
     */
    private long mScrollYDistance = 0;
    private TopView mTopView;
    private PullRefreshRecycleView mPullRefreshRecycleView;

    /**
     * 只处理上下滑  左右滑不处理
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            //无任何操作 && 滑动到顶部 需要重置滑动状态
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                mScrollYDistance = 0;
                mTopView.setAlpha(1f);
                //样式 1：初始状态
                mTopView.updateStyle(1);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            mScrollYDistance += dy;
            // At 75 px the ratio is 0.5, giving alpha 0.5 and style 1; at 150 px alpha is 0. At
            // 225 px the ratio is 1.5, giving alpha 0.5 and style 2, so the bar fades back in.
            float changeAlpha = (float) mScrollYDistance / MAX_HEIGHT_VALUE;
            if (changeAlpha > 1f) {
                mTopView.setAlpha(changeAlpha - 1);
                //样式 2：滑过最大距离后的状态
                mTopView.updateStyle(2);
            } else {
                mTopView.setAlpha(1 - changeAlpha);
                mTopView.updateStyle(1);
            }
        }
    };

    public void attatchView(PullRefreshRecycleView recycleView, TopView topView) {
        mPullRefreshRecycleView = recycleView;
        mPullRefreshRecycleView.mRecyclerView.addOnScrollListener(mOnScrollListener);
        mTopView = topView;
    }
}
