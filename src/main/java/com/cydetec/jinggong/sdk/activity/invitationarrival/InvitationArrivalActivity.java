/*
 * Shows an invitation-to-store page as a list of sections. onCreate builds the views and the
 * presenter, reads a commission code from the launching intent, and then asks the presenter to
 * load data for that code. The presenter fills the adapter that initView attaches to the recycler
 * view. A scroll listener adds up the vertical offset and switches the title bar between a
 * transparent style and a white style.
 */
package com.cydetec.jinggong.sdk.activity.invitationarrival;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.invitationarrival.view.InvitationContactWrap;
import com.cydetec.jinggong.sdk.activity.invitationarrival.view.InvitationHeaderWrap;
import com.cydetec.jinggong.sdk.activity.invitationarrival.view.InvitationMendianWrap;
import com.cydetec.jinggong.sdk.activity.invitationarrival.view.InvitationSecurityWrap;
import com.cydetec.jinggong.sdk.activity.invitationarrival.view.InvitationTipsWrap;
import com.cydetec.sdk.analytics.annotations.PageId;

import java.util.ArrayList;

@PageId("home/newhome/sale/storeinvite")
public class InvitationArrivalActivity extends BaseActivity {

    /**
     * Scroll threshold, in pixels of summed dy, beyond which the title bar turns white.
     */
    private static final int MAX_HEIGHT_VALUE = 50;
    private PullRefreshRecycleView mRecyclerView;
    private InvitationArrivalPresenter mInvitationArrivalPresenter;
    /**
     * Running total of dy from onScrolled, so it only estimates the real offset; it is set back to
     * 0 whenever the list settles at the top.
     */
    private long mScrollYDistance = 0;

    private JGTitleBar titleBar;

    private String customerCommissionCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_arrival);
        initStatusBar();
        initView();
        initIntentData();
        // This must come after initView, which creates the presenter, and after initIntentData,
        // which sets the code; the code stays null when the intent has no extras.
        mInvitationArrivalPresenter.requestData(customerCommissionCode);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initStatusBar() {
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
        statusBarHelper.setStatusBarWhite();
    }

    private void initIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Stays null if the key is missing.
            customerCommissionCode = bundle.getString("customerCommissionCode");
        }
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        titleBar = findViewById(R.id.title_bar);

        titleBar.setupStatusBar(this, true).
                setStyle(JGTitleBar.Style.STYLE_WHITE);
        titleBar.setTitleBarTransparent().
                setStatusBarStyle(true);
        mInvitationArrivalPresenter = new InvitationArrivalPresenter(this, mRecyclerView, titleBar);
        // The adapter starts with an empty list and is filled later through the presenter, which
        // holds the same recycler view.
        RecyCommonAdapterType commonAdapterType = new RecyCommonAdapterType(new ArrayList<BaseItemDto>());
        //bindViewAndViewType
        commonAdapterType.addViewObtains(0, new InvitationHeaderWrap(this));
        commonAdapterType.addViewObtains(1, new InvitationMendianWrap(this));
        commonAdapterType.addViewObtains(2, new InvitationTipsWrap());
        commonAdapterType.addViewObtains(3, new InvitationContactWrap(this));
        commonAdapterType.addViewObtains(4, new InvitationSecurityWrap(this));
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setAdapter(commonAdapterType);
        // The listener goes on the inner RecyclerView held by the pull-refresh wrapper, since that
        // is where scroll events arrive.
        mRecyclerView.mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * 滚动事件 用于切换标题栏样式
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // canScrollVertically(-1) is false only when nothing is left above, meaning the
                // list is at the very top. Resetting here clears drift in the summed dy.
                if (!recyclerView.canScrollVertically(-1)) {
                    // 回到顶部时重置滚动距离并恢复透明标题栏
                    mScrollYDistance = 0;
                    titleBar.setTitleBarTransparent();
                    titleBar.setStatusBarStyle(true);
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            mScrollYDistance += dy;
            // Comparing the ratio to 1 means a total strictly above 50 turns the bar white. For
            // example, a total of 60 gives 1.2 and turns it white, while a total of exactly 50
            // gives 1.0 and keeps it transparent.
            if (mScrollYDistance / (float) MAX_HEIGHT_VALUE > 1) {
                titleBar.setTitleBarWhite();
                titleBar.setStatusBarWhite();
            } else {
                titleBar.setTitleBarTransparent();
                titleBar.setStatusBarStyle(true);
            }
        }
    };
}
