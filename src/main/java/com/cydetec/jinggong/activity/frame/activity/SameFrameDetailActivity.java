/*
 * Shows a pull-to-refresh list of same-layout proposal plans for one proposal order, whose id
 * comes from the launching intent. onCreate reads that id, makes the status bar transparent with
 * white text, and builds the list. It then hands the list view, the title group and the id to
 * SameFrameDetailPresenter. Each onResume asks the presenter to refresh, so the list is refreshed
 * on first display and again whenever the page comes back to the foreground.
 */
package com.cydetec.jinggong.activity.frame.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.FadingEdgeDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.h.a_2;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.frame.presenter.SameFrameDetailPresenter;
import com.cydetec.jinggong.activity.frame.viewstyle.SameFramePlanWrap;
import com.cydetec.sdk.analytics.annotations.PageId;

import java.util.ArrayList;

@PageId("framesearch/detail/proposal/all")
public class SameFrameDetailActivity extends BaseActivity {

    private String mProposalOrderId;
    private SameFrameDetailPresenter mPresenter;

    private View mTitleGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_detail_same_users_plan);
        // The id must be read before initView, because the presenter is built there from
        // mProposalOrderId; in the other order the presenter would get null.
        initIntentData();
        initStatusBar();
        initView();
    }

    private void initView() {
        mTitleGroup = findViewById(R.id.ll_title);

        PullRefreshRecycleView recycleView = findViewById(R.id.pullrefreshrecycleview);
        recycleView.mRecyclerView.addItemDecoration(new FadingEdgeDecorateion(0, DensityUtil.dip2px(this, 20)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyCommonAdapterType mRecycAdapter = new RecyCommonAdapterType(new ArrayList());
        // Registers SameFramePlanWrap for item type 0, which is the type FrameSamePlanDetailBean
        // reports, so rows of that bean use this view.
        mRecycAdapter.addViewObtains(0, new SameFramePlanWrap());

        recycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        layoutManager.setAutoMeasureEnabled(true);
        // 有item宽高变化的问题
        recycleView.mRecyclerView.setHasFixedSize(false);
        recycleView.mRecyclerView.setLayoutManager(layoutManager);
        recycleView.setAdapter(mRecycAdapter);

        // mProposalOrderId may be null here if the intent carried no "proposalOrderId" extra; the
        // presenter receives it as is.
        mPresenter = new SameFrameDetailPresenter(this, recycleView, mProposalOrderId);
        mPresenter.attachTopView(mTitleGroup);
    }

    private void initIntentData() {
        if (getIntent() != null) {
            mProposalOrderId = getIntent().getStringExtra("proposalOrderId");
        }
    }

    private void initStatusBar() {
        // The a_2 instance is given a transparent status bar tint and white status font so the
        // page draws behind the status bar.
        a_2 systemBarTintManager = new a_2(this);
        systemBarTintManager.setStatusBarTintColor(Color.TRANSPARENT);
        systemBarTintManager.setStatusFontWhite();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards the refresh in case onResume runs without initView having created the presenter.
        if (mPresenter != null) {
            mPresenter.refreshData();
        }
    }
}
