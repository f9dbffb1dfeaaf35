/*
 * Shows a full list of plans for one proposal order, whose id comes from the launching intent. The
 * id is read first, because the presenter is created with it in initView. The presenter also gets
 * the title group view to manage and fills the list. Data is loaded in onResume instead of
 * onCreate, so the list is fetched again each time the screen returns to the foreground.
 */
package com.cydetec.jinggong.sdk.activity.frame.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.FadingEdgeDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.frame.presenter.SameFrameDetailPresenter;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.SameFramePlanWrap;
import com.cydetec.sdk.analytics.annotations.PageId;

import java.util.ArrayList;

@PageId("framesearch/detail/proposal/all")
public class SameFrameDetailActivity extends BaseActivity {

    private SameFrameDetailPresenter mPresenter;

    //头信息
    private View mTitleGroup;
    /**
     * Taken from the "proposalOrderId" extra; stays null if there is no intent or no such extra,
     * and is passed on to the presenter as it is.
     */
    private String mProposalOrderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_detail_same_users_plan);
        // Must run before initView, because the presenter is created there with mProposalOrderId.
        initIntentData();
        initStatusBar();
        initView();
    }

    private void initView() {
        mTitleGroup = findViewById(R.id.ll_title);

        PullRefreshRecycleView recyclerView = (PullRefreshRecycleView) findViewById(R.id.pullrefreshrecycleview);
        recyclerView.mRecyclerView.addItemDecoration(new FadingEdgeDecorateion(0, DensityUtil.dip2px(this, 20)));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Only view type 0 is registered, so every row the presenter supplies is drawn by the plan
        // wrapper.
        final RecyCommonAdapterType adapter = new RecyCommonAdapterType<>(new ArrayList<>());
        adapter.addViewObtains(0, new SameFramePlanWrap());
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Auto-measure together with a non-fixed size lets the list resize itself as the content
        // height changes.
        manager.setAutoMeasureEnabled(true);
        recyclerView.mRecyclerView.setHasFixedSize(false);

        recyclerView.mRecyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        mPresenter = new SameFrameDetailPresenter(this, recyclerView, mProposalOrderId);
        mPresenter.attachTopView(mTitleGroup);
    }

    private void initIntentData() {
        if (getIntent() != null) {
            mProposalOrderId = getIntent().getStringExtra("proposalOrderId");
        }
    }

    private void initStatusBar() {
        //透明状态栏 + 状态栏字体白色
        StatusBarHelper mStatusBarHelper = new StatusBarHelper(this);
        mStatusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
        mStatusBarHelper.setStatusFontWhite();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreate, so the first load also happens here; the check skips the
        // refresh if initView has not created the presenter.
        if (mPresenter != null) {
            mPresenter.refreshData();
        }
    }
}
