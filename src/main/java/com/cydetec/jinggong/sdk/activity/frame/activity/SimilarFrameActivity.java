/*
 * Shows a list of similar frames for one frame group, whose id is read from the intent extras.
 * onCreate sets up the layout and white status bar, reads the id, then builds the list, hands it
 * to a new presenter, passes the id and starts the first load. Only one view type is registered,
 * so every row is drawn by the similar-frame wrapper.
 */
package com.cydetec.jinggong.sdk.activity.frame.activity;

import android.os.Bundle;
import android.view.View;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.FadingEdgeDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.frame.SimilarFramePresenter;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.SimilarFrameItemWrap;
import com.cydetec.sdk.analytics.annotations.PageId;

import java.util.ArrayList;

@PageId("framesearch/detail/recommend/all")
public class SimilarFrameActivity extends BaseActivity {

    private PullRefreshRecycleView recycleView;
    private SimilarFramePresenter mPresenter;

    private String mFrameGroupId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.similar_frame_activity);
        // Sets up the white status bar using the holder view in the layout.
        setStatusBarWhite(R.id.holderview);
        // Must come before initView, which passes mFrameGroupId to the presenter.
        initIntentData();
        initView();
    }

    private void initIntentData() {
        // Both the intent and its extras bundle are checked, so mFrameGroupId stays null when
        // either one is absent.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mFrameGroupId = getIntent().getExtras().getString("frameGroupId");
        }
    }

    private void initView() {
        recycleView = (PullRefreshRecycleView) findViewById(R.id.recycleview);
        RecyCommonAdapterType adapterType = new RecyCommonAdapterType<>(new ArrayList<>());
        adapterType.addViewObtains(0, new SimilarFrameItemWrap(this));
        recycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The arguments are in the opposite order from the other frame list screens, which pass 0
        // first and 20 dp second.
        recycleView.mRecyclerView.addItemDecoration(new FadingEdgeDecorateion(DensityUtil.dip2px(this, 20), 0));
        recycleView.setEnableLoadMore(false);
        recycleView.setAdapter(adapterType);

        mPresenter = new SimilarFramePresenter(this, recycleView);
        // The id must be set before refreshData, because the load starts on the next line.
        mPresenter.setFrameGroupId(mFrameGroupId);
        mPresenter.refreshData();
    }
}
