/*
 * Fades the home page's floating title bar in as the list scrolls down, and recolors the location
 * icon and text to match. The constructor registers a scroll listener on the inner RecyclerView.
 * Each scroll event adds dy to a running total, turns that total into an alpha, and sets the bar's
 * opacity, clickability and tab state from it. bindHeaderBean fills the bar, and it must run
 * before scrolling reaches the partial range, because disableTabs reads the bound bean.
 */
package com.cydetec.jinggong.activity.main.home.host.floating;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.home.bean.HomeHeaderBean;

public class HomeFloatPresenter {

    /**
     * 列表
     */
    private PullRefreshRecycleView mPullRefreshRecycleView;
    /**
     * 标题栏
     */
    private HomeFloatView mHomeFloatView;

    /**
     * Running sum of every dy reported since the listener was registered, so it follows the list's
     * vertical offset from the top rather than any single item's position.
     */
    private long scrollYDistance = 0;

    private TextView mTvLocation;
    private ImageView mIvLocation;

    public HomeFloatPresenter(PullRefreshRecycleView pullRefreshRecycleView, com.cydetec.jinggong.activity.main.home.host.floating.HomeFloatView homeFloatView, ImageView ivLocation, TextView tvLocation) {
        mPullRefreshRecycleView = pullRefreshRecycleView;
        mHomeFloatView = homeFloatView;
        mPullRefreshRecycleView.mRecyclerView.addOnScrollListener(mOnScrollListener);

        mIvLocation = ivLocation;
        mTvLocation = tvLocation;
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        private static final int MAX_HEIGHT_VALUE = 400;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            scrollYDistance = scrollYDistance + dy;
            // Alpha grows linearly over the first 400 px of scrolling: 200 px gives 0.5, and 600
            // px gives 1.5, which lands in the fully opaque branch.
            float alpha = scrollYDistance / (float) MAX_HEIGHT_VALUE;
            mHomeFloatView.setAlpha(alpha);

            if (alpha == 0) {//完全透明
                mHomeFloatView.setClickable(false);
            } else if (alpha >= 0 && alpha <= 1) {//非完整透明
                mHomeFloatView.setClickable(true);
                mHomeFloatView.disableTabs();

                // At or below half opacity the bar is still mostly see-through, so the location
                // shows white. For example, 300 px gives 0.75 and switches to the dark icon and
                // color_222222 text.
                if (alpha <= 0.5) {
                    mIvLocation.setImageResource(R.drawable.home_header_location_white);
                    mTvLocation.setTextColor(mHomeFloatView.getContext().getResources().getColor(R.color.white));
                } else {
                    mIvLocation.setImageResource(R.drawable.home_header_location_black);
                    mTvLocation.setTextColor(mHomeFloatView.getContext().getResources().getColor(R.color.color_222222));
                }
            } else if (alpha > 1) {//完全不透明
                mIvLocation.setImageResource(R.drawable.home_header_location_black);
                mTvLocation.setTextColor(mHomeFloatView.getContext().getResources().getColor(R.color.color_222222));
                // Tabs only accept taps once the bar is fully opaque, and the partial branch
                // disables them again when the list scrolls back up.
                mHomeFloatView.enableTabs();
            }
        }
    };

    public void bindHeaderBean(HomeHeaderBean headerBean) {
        mHomeFloatView.bindData(headerBean);
        // Tabs start disabled after each bind, matching the bar's transparent starting state.
        mHomeFloatView.disableTabs();
    }
}
