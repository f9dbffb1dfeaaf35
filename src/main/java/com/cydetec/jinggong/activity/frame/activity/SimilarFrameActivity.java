/*
 * Lists frames similar to one frame group in a pull-to-refresh list with load-more turned off.
 * onCreate reads the group id from the intent extras and builds the list with SimilarFrameItemWrap
 * registered for item type 0. It then passes the list to SimilarFramePresenter, sets the id on it
 * and refreshes once. Unlike the same-frame detail page, nothing refreshes it again on resume.
 */
package com.cydetec.jinggong.activity.frame.activity;

import android.os.Bundle;
import android.view.View;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.FadingEdgeDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.frame.SimilarFramePresenter;
import com.cydetec.jinggong.activity.frame.viewstyle.SimilarFrameItemWrap;

import java.util.ArrayList;

public class SimilarFrameActivity extends BaseActivity {
    private String mFrameGroupId;
    private SimilarFramePresenter mPresenter;
    private PullRefreshRecycleView recycleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.similar_frame_activity);
        // Must run before initView, which passes mFrameGroupId to the presenter.
        initIntentData();
        initView();
    }

    private void initIntentData() {
        // Both the intent and its extras bundle are checked; without an extras bundle the id stays
        // null and is still passed on.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mFrameGroupId = getIntent().getExtras().getString("frameGroupId");
        }
    }

    private void initView() {
        recycleView = (PullRefreshRecycleView) findViewById(R.id.recycleview);

        RecyCommonAdapterType mRecycAdapter = new RecyCommonAdapterType(new ArrayList());
        mRecycAdapter.addViewObtains(0, new SimilarFrameItemWrap(this));

        recycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recycleView.mRecyclerView.addItemDecoration(new FadingEdgeDecorateion(DensityUtil.dip2px(this, 20), 0));
        // With load-more disabled, the single refresh at creation is the only call that fills the
        // list.
        recycleView.setEnableLoadMore(false);
        recycleView.setAdapter(mRecycAdapter);

        mPresenter = new SimilarFramePresenter(recycleView);
        // The id is set before refreshData so the first refresh already has it.
        mPresenter.setFrameGroupId(mFrameGroupId);
        mPresenter.refreshData();
    }
}
