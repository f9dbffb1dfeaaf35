/*
 * Shows the maintenance list for one project order, with a collapsing title bar and a bottom phone
 * button. onCreate inflates the layout and runs initView, which sets up the title bar, the list
 * adapter with its header and item wraps, and the phone button. It then reads the projectOrderId
 * extra, builds the presenter from those views and calls refreshData; the presenter must come
 * after initView because it takes the views found there. The scroll listener sums vertical
 * scrolling and switches the title bar style. Share and phone taps read the share and call info
 * that the presenter stored from the last response.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.maintenance;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.share.ShareHelper;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.maintenance.view.MaintenanceIndexCancelWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.maintenance.view.MaintenanceIndexCompleteWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.maintenance.view.MaintenanceIndexHeaderView;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.maintenance.view.MaintenanceIndexInProgressWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.maintenance.view.MaintenanceIndexNotStartWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view.WBCallPopWindow;
import com.cydetec.jinggong.sdk.base.net.bean.live.MaintenanceBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceIndexActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PullRefreshRecycleView mRefreshRecyclerView;
    private MaintenanceIndexPresenter mPresenter;
    private MaintenanceIndexHeaderView mHeaderView;
    private JGTitleBar mTitleBar;
    private View mTelView;
    private String mProjectOrderId;
    /**
     * Background colour of the title bar while the header title area is still on screen; read in
     * initView.
     */
    private int mDarkTitleColor;

    /**
     * Running total of dy from onScrolled, compared with the header title container height to pick
     * the title bar style.
     */
    private int mScrollYDistance = 0;
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 15981, new Class[]{RecyclerView.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // canScrollVertically(-1) is false only at the top of the list, so the total is
                // reset there to match the real position once scrolling stops.
                if (recyclerView.canScrollVertically(-1) == false) {
                    mScrollYDistance = 0;
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 15982, new Class[]{RecyclerView.class, int.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            // Example: with a 200px title container, scrolls of 120 and 90 give 210, which is at
            // least 200, so the bar turns white and shows the title; scrolling back up by 30 gives
            // 180, and the bar turns transparent again.
            mScrollYDistance += dy;
            // mHeaderView is created in initRecyclerview before the listener can fire, so it is
            // set here.
            final View titleContainer = mHeaderView.getTitleContainer();
            if (mScrollYDistance >= titleContainer.getHeight()) {
                mTitleBar.setStyle(JGTitleBar.Style.STYLE_WHITE);
                mTitleBar.setBackgroundColor(Color.WHITE);
                mTitleBar.showTitle();
            } else {
                mTitleBar.setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);
                mTitleBar.setBackgroundColor(mDarkTitleColor);
                mTitleBar.hideTitle();
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15975, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintenance_index_activity);
        initView();
        // If the extra is missing this is null, and it is passed unchanged to the presenter's
        // request.
        mProjectOrderId = getIntent().getStringExtra("projectOrderId");
        // The presenter needs the list, header, title bar and phone view, so this line must run
        // after initView.
        mPresenter = new MaintenanceIndexPresenter(mRefreshRecyclerView, mHeaderView, mTitleBar, mTelView, mProjectOrderId);
        mPresenter.refreshData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15976, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initBars();
        initRecyclerview();
        mTelView = findViewById(R.id.tv_tel_bottom);
        mTelView.setOnClickListener(this);
        mDarkTitleColor = getResources().getColor(R.color.color_3B3B46);
    }

    private void initBars() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15977, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTitleBar = findViewById(R.id.titlebar);
        mTitleBar.setupStatusBar(this, true)
                .setShareClickListener(new JGTitleBar.ShareClickListener() {

                    @Override
                    public void onShareClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15980, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        //调用分享
                        ShareHelper.share(MaintenanceIndexActivity.this, mPresenter.getShareInfo());
                    }
                })
                .setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);
    }

    private void initRecyclerview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15978, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRefreshRecyclerView = findViewById(R.id.recycleview);
        mRefreshRecyclerView.mRecyclerView.addOnScrollListener(mOnScrollListener);
        // The adapter starts empty; the presenter fills it when the data loads.
        List<BaseItemDto> mapData = new ArrayList<>();
        RecyCommonAdapterType recyCommonAdapter = new RecyCommonAdapterType<>(mapData);
        mHeaderView = new MaintenanceIndexHeaderView(this);
        recyCommonAdapter.addHeaderView(mHeaderView);
        // Each item is drawn by the wrap registered under its type key; four keys, 1 to 4, are
        // registered here.
        recyCommonAdapter.addViewObtains(1, new MaintenanceIndexNotStartWrap());
        recyCommonAdapter.addViewObtains(2, new MaintenanceIndexInProgressWrap());
        recyCommonAdapter.addViewObtains(3, new MaintenanceIndexCompleteWrap());
        recyCommonAdapter.addViewObtains(4, new MaintenanceIndexCancelWrap());
        mRefreshRecyclerView.setAdapter(recyCommonAdapter);
    }

    @Override
    public boolean isStatusBarTint() {
        return true;
    }


    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15979, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A return value of 1 from the analytics bridge ends the click handling here.
        if (AnalyticsEventsBridge.onViewClick(view, MaintenanceIndexActivity.this) == 1) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_tel_bottom) {
            MaintenanceBean.CallInfoBean callInfo = mPresenter.getCallInfo();
            // The popup opens only after a response gave call info with a non-empty number, and it
            // is anchored to the root view.
            if (callInfo != null && !TextUtils.isEmpty(callInfo.tel)) {
                new WBCallPopWindow(this).show(view.getRootView(), callInfo.telContent, callInfo.content, callInfo.tel);
            }
        }
    }

}
