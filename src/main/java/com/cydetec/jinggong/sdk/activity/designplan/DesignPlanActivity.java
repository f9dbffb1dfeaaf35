/*
 * Shows the design plan screen. It reads the project order id from the launching intent, sets up a
 * pull-to-refresh list with header and item view types, and creates the presenter that loads and
 * shares the plan. The title bar's share button delegates to the presenter. A scroll listener
 * shows the bar's title once the list has scrolled more than 200 pixels, and hides it again when
 * the list returns to the top.
 */
package com.cydetec.jinggong.sdk.activity.designplan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.designplan.wrap.DesignPlanHeaderWrap;
import com.cydetec.jinggong.sdk.activity.designplan.wrap.DesignPlanItemWrap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class DesignPlanActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Scroll distance, in the pixels RecyclerView reports, beyond which the title appears.
     */
    private static final int MAX_HEIGHT_VALUE = 200;

    private PullRefreshRecycleView recycleView;
    private JGTitleBar titleBar;
    private DesignPlanPresenter planPresenter;

    private String projectOrderId;

    /**
     * Running sum of vertical scroll deltas since the last reset at the top of the list.
     */
    private long mScrollYDistance = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14779, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_plan);

        // Order matters: initData must set projectOrderId and initView must find recycleView
        // before the presenter is built, because its constructor starts the request at once.
        initData();
        initView();

        planPresenter = new DesignPlanPresenter(recycleView, this, projectOrderId);

    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14780, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Stays null if the intent, its extras or this key is missing.
                projectOrderId = bundle.getString("projectOrderId");
            }
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14781, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recycleView =  findViewById(R.id.recyclerView);

        // View type 1 maps to the header wrap and type 2 to the file item wrap; the adapter starts
        // with an empty list.
        RecyCommonAdapterType adapterType = new RecyCommonAdapterType<>(new ArrayList<>());
        adapterType.addViewObtains(1, new DesignPlanHeaderWrap(this));
        adapterType.addViewObtains(2, new DesignPlanItemWrap(this));

        recycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recycleView.setAdapter(adapterType);


        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("设计预案");
        titleBar.setupStatusBar(this, true)
                .setBarBackgroundWhite()
                .setStyle(JGTitleBar.Style.STYLE_WHITE);
        titleBar.setShareClickListener(new JGTitleBar.ShareClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShareClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14782, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The presenter is null only if a click arrives before onCreate has created it.
                if (planPresenter != null) {
                    planPresenter.onShareClick();
                }
            }
        });

        recycleView.mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Title visibility is decided from the summed scroll deltas rather than by asking the list for
     * its position.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 14783, new Class[]{RecyclerView.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            // When scrolling stops at the top, meaning the list cannot scroll further up, the sum
            // resets to 0 so later deltas count from the real top. The bar also returns to the
            // white style with the title hidden.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!recyclerView.canScrollVertically(-1)) {
                    mScrollYDistance = 0;
                    titleBar.setStyle(JGTitleBar.Style.STYLE_WHITE);
                    titleBar.hideTitle();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 14784, new Class[]{RecyclerView.class, int.class, int.class}, Void.TYPE).isSupported) {
                return;
            }

            // Example: deltas summing to 250 give 250 / 200 = 1.25, so the title shows. A sum of
            // 150 gives 0.75 and hides it, and exactly 200 gives 1.0, which still hides it.
            mScrollYDistance += dy;
            float offsetRatio = mScrollYDistance / (MAX_HEIGHT_VALUE * 1.0f);
            if (offsetRatio > 1) {
                titleBar.showTitle();
            } else {
                titleBar.hideTitle();
            }
        }
    };
}
