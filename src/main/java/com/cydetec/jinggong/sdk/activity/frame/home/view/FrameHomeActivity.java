/*
 * Hosts a vertical list whose rows come from a header wrapper (type 1) and a recommend wrapper
 * (type 2), while FrameHomeRecommendPresenter drives the data. onCreate builds the views and
 * creates the presenter, then makes its first data requests; this order matters because the
 * presenter does not exist before initView. onResume fetches the received data again unless the
 * presenter's isPageFirstCreate is still set. A scroll listener keeps a running vertical offset
 * and uses it to fade the title bar out and then back in with a white style. Cancel clicks from
 * the header wrapper are passed on to the presenter.
 */
package com.cydetec.jinggong.sdk.activity.frame.home.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.FadingEdgeDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.frame.home.presenter.FrameHomeRecommendPresenter;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * Tags this page with the id framesearch/home for the analytics SDK.
 */
@PageId("framesearch/home")
public class FrameHomeActivity extends BaseActivity implements View.OnClickListener,FrameHomerRecivedPropsalingWrap.OnClickCancelListener {
    public final static String TAG = "FrameHomeActivity";
    public static ChangeQuickRedirect changeQuickRedirect;
    private JGTitleBar mTitleBar;
    private PullRefreshRecycleView recycleView;
    private FrameHomeRecommendPresenter mFrameHomeRecommedPresenter;

    /**
     * Running sum of vertical scroll deltas in pixels; it is reset to 0 only when the list comes
     * to rest at the very top.
     */
    private long mScrollYDistance = 0;
    /**
     * Scroll distance that maps to one full step of the title-bar fade.
     */
    private static final int MAX_HEIGHT_VALUE = 200;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15013, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // initView must run before the presenter calls below, because it creates the presenter.
        setContentView(R.layout.frame_home_activity);
        initView();
        initListener();
        mFrameHomeRecommedPresenter.refreshData(false);
        mFrameHomeRecommedPresenter.getFrameReceivedData();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Only when the presenter reports isPageFirstCreate as false is the data fetched again
        // here; otherwise onCreate's request is the only one.
        if(!mFrameHomeRecommedPresenter.isPageFirstCreate){
            mFrameHomeRecommedPresenter.getFrameReceivedData(); //刷新我的框架
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15015, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recycleView = (PullRefreshRecycleView) findViewById(R.id.recycleview);
        // Pull-to-refresh is off and load-more is on for this list.
        recycleView.setEnableRefresh(false);
        recycleView.setEnableLoadMore(true);
        recycleView.mRecyclerView.addItemDecoration(new FadingEdgeDecorateion(0,DensityUtil.dip2px(this,20)));
        LinearLayoutManager verLayoutManager = new LinearLayoutManager(this);
        verLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.mRecyclerView.setLayoutManager(verLayoutManager);

        // The adapter starts with an empty list; rows are matched to wrappers by the type keys
        // registered next.
        RecyCommonAdapterType adapterType = new RecyCommonAdapterType(new ArrayList());

        FrameHomeHeaderWrap frameHomeHeaderWrap = new FrameHomeHeaderWrap();
        frameHomeHeaderWrap.setAchor(getWindow().getDecorView());
        // The activity receives the header's cancel clicks through onClickCancel.
        frameHomeHeaderWrap.setClickCancelListener(this);
        adapterType.addViewObtains(1,frameHomeHeaderWrap);
        adapterType.addViewObtains(2,new FrameHomeRecommendWrap());
        recycleView.setAdapter(adapterType);
        ((SimpleItemAnimator) recycleView.mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The presenter is built after the adapter is attached, and it gets the refresh list view
        // and this activity.
        mFrameHomeRecommedPresenter = new FrameHomeRecommendPresenter(recycleView,this);
        mTitleBar = findViewById(R.id.title_bar);
        // The title bar starts transparent under the status bar, which matches a scroll offset of
        // 0.
        mTitleBar.setupStatusBar(this, true).setBarBackgroundTransparent().setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);
    }

    private void initListener(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15016, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Registered after initView, since the list view and title bar must already exist.
        recycleView.mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 15021, new Class[]{RecyclerView.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // When the list settles at the top, the offset is reset so small errors in the
                // summed deltas do not remain, and the bar returns to full alpha in the
                // transparent style.
                if (!recyclerView.canScrollVertically(-1)) {
                    mScrollYDistance = 0;
                    mTitleBar.setAlpha(1);
                    mTitleBar.setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 15022, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Example: with a summed 100px the ratio is 0.5, so the bar is at alpha 0.5 and
            // transparent; at 200px it reaches 0. At 300px the ratio is 1.5, so the bar turns
            // white with its title at alpha 0.5, and at 400px it is at 1.0.
            mScrollYDistance += dy;
            float alpha = mScrollYDistance / (float) MAX_HEIGHT_VALUE;
            // Above a ratio of 1 the second fade runs, so the bar fades back in as the white,
            // titled style.
            if (alpha > 1) {
                mTitleBar.setOverallAlpha(alpha - 1);
                mTitleBar.setStyle(JGTitleBar.Style.STYLE_WHITE);
                mTitleBar.setBarBackgroundWhite();
                mTitleBar.showTitle();
            } else {
                mTitleBar.setOverallAlpha(1 - alpha);
                mTitleBar.setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);
                mTitleBar.setBarBackgroundTransparent();
                mTitleBar.hideTitle();
            }
        }
    };

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15017, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15018, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15020, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
        }
    }

    @Override
    public void onClickCancel(long id) {
        if (PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 15019, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(mFrameHomeRecommedPresenter != null){
            mFrameHomeRecommedPresenter.cancelDemand(id);
        }
    }
}
