/*
 * Links the floating header bar to the home list's scrolling. Vertical scroll is summed and turned
 * into an alpha over 400 pixels. The location icon and text switch from white to dark once alpha
 * passes one half. The bar's tabs stay disabled while alpha is within 0 to 1 and are enabled only
 * beyond 1. bindHeaderBean fills the bar and starts it with tabs disabled.
 */
package com.cydetec.jinggong.activity.main.home.presenter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.home.bean.HomeHeaderBean;
import com.cydetec.jinggong.activity.main.home.floating.HomeFloatView;

public class HomeFloatPresenter {
    private RecyclerView.m mOnScrollListener;
    private PullRefreshRecycleView mPullRefreshRecycleView;
    private HomeFloatView mHomeFloatView;
    /**
     * A running sum of every dy received since construction. It is not reset when the data is
     * rebound.
     */
    private long scrollYDistance = 0;
    private ImageView mIvLocation;
    private TextView mTvLocation;

    public HomeFloatPresenter(PullRefreshRecycleView mRecycleView, HomeFloatView mHomeFloatView, ImageView mIvLocation, TextView mTvLocation) {
        this.mOnScrollListener = new RecyclerView.m() {
            private static final int MAX_HEIGHT_VALUE = 400;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollYDistance = scrollYDistance + dy;

                // For example, 200 px gives 0.5, which still uses the white icon. 300 px gives
                // 0.75, which uses the dark icon and text. 600 px gives 1.5, which enables the
                // tabs.
                float alpha = scrollYDistance / (float) MAX_HEIGHT_VALUE;
                mHomeFloatView.setAlpha(alpha);

                if (alpha == 0) {
                    mHomeFloatView.setClickable(false);
                } else if (alpha >= 0 && alpha <= 1) {
                    mHomeFloatView.setClickable(true);
                    mHomeFloatView.disableTabs();

                    if (alpha <= 0.5) {
                        mIvLocation.setImageResource(R.drawable.home_header_location_white);
                        mTvLocation.setTextColor(mHomeFloatView.getContext().getResources().getColor(R.color.white));
                    } else {
                        mIvLocation.setImageResource(R.drawable.home_header_location_black);
                        mTvLocation.setTextColor(mHomeFloatView.getContext().getResources().getColor(R.color.color_222222));
                    }

                } else if (alpha > 1) {
                    mIvLocation.setImageResource(R.drawable.home_header_location_black);
                    mTvLocation.setTextColor(mHomeFloatView.getContext().getResources().getColor(R.color.color_222222));
                    mHomeFloatView.enableTabs();
                }
            }
        };

        this.mPullRefreshRecycleView = mRecycleView;
        this.mHomeFloatView = mHomeFloatView;
        // The listener is attached to the inner mRecyclerView of the pull-refresh wrapper, so it
        // only sees scrolls of that list.
        this.mPullRefreshRecycleView.mRecyclerView.addOnScrollListener(mOnScrollListener);
        this.mIvLocation = mIvLocation;
        this.mTvLocation = mTvLocation;
    }

    /**
     * Tabs are disabled right after binding, so new tabs stay inactive until the next scroll
     * pushes alpha above 1.
     */
    public void bindHeaderBean(HomeHeaderBean mHeaderBean) {
        mHomeFloatView.bindData(mHeaderBean);
        mHomeFloatView.disableTabs();
    }

}
