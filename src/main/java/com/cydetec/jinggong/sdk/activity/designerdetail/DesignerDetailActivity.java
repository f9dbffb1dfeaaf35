/*
 * Shows a designer's profile page as a multi-section list whose title bar fades as the list
 * scrolls. onCreate computes the title area height, reads designerId from the intent, and
 * registers one section wrap for each view type from 0 to 6. It then creates
 * DesignerDetailPresenter with the list, root view, title bar, the tv_im and tv_tell text views,
 * the id and the header wrap, and refreshes it. A scroll listener added after that first refresh
 * sums the vertical offset and switches the title bar between a transparent style over a visible
 * cover and a white style with its title shown. onResume asks the presenter to reload attention
 * data each time the page comes back.
 */
package com.cydetec.jinggong.sdk.activity.designerdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.StatusBarUtils;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.designerdetail.wrap.DesignerDetailArticleWrap;
import com.cydetec.jinggong.sdk.activity.designerdetail.wrap.DesignerDetailCaseShowWrap;
import com.cydetec.jinggong.sdk.activity.designerdetail.wrap.DesignerDetailGloryWrap;
import com.cydetec.jinggong.sdk.activity.designerdetail.wrap.DesignerDetailHeaderWrap;
import com.cydetec.jinggong.sdk.activity.designerdetail.wrap.DesignerDetailJingGongWrap;
import com.cydetec.jinggong.sdk.activity.designerdetail.wrap.DesignerDetailServiceProcessWrap;
import com.cydetec.jinggong.sdk.activity.designerdetail.wrap.DesignerTeamWrap;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

@PageId("designer/profile/app")
public class DesignerDetailActivity extends BaseActivity {
    /**
     * Scroll distance that the transparent phase spans; it is compared directly with the summed dy
     * values.
     */
    private static final int MAX_HEIGHT_VALUE = 200;
    public static final int STYLE_TRANSPARENT = 1;
    public static final int STYLE_WHITE = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Running sum of dy, reset to 0 whenever scrolling stops with the list at its top.
     */
    private long mScrollYDistance = 0;
    private DesignerDetailPresenter mPresenter;
    private JGTitleBar titleBar;
    private View titleCover;
    private String designerId;
    /**
     * Height of the title area, 44dp plus the status bar height, which is applied to titleCover.
     */
    private int topHeight;
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 14412, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // At rest with no room to scroll up, the list is at its top. The sum is reset so that
            // later scrolls start from 0, and the bar returns to full opacity, the transparent
            // style and a visible cover.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) { //判断列表是否在顶部
                mScrollYDistance = 0;
                titleBar.setAlpha(1.0f);
                titleBar.setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);
                titleCover.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 14413, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            mScrollYDistance += dy;
            // alpha is the fraction of MAX_HEIGHT_VALUE scrolled: a distance of 100 gives 0.5, and
            // 300 gives 1.5.
            float alpha = mScrollYDistance / (float) MAX_HEIGHT_VALUE;
            if (alpha > 1) {
                // Past 200 the bar turns white with its title shown and fades in again from 0: a
                // distance of 300 gives an overall alpha of 0.5, and 400 gives 1.
                titleBar.setOverallAlpha(alpha - 1);
                titleBar.setBarBackgroundWhite();
                titleBar.setStyle(JGTitleBar.Style.STYLE_WHITE);
                titleBar.showTitle();
                // The cover's visibility is changed only when it is in the other state.
                if (titleCover.getVisibility() == View.VISIBLE) {
                    titleCover.setVisibility(View.GONE);
                }
            } else {
                // Up to 200 the transparent bar fades as the list scrolls, but never below 0.2: a
                // distance of 100 gives 0.5, while 190 gives 0.05, which is raised to 0.2.
                float newAlpha = 1 - alpha;
                if (newAlpha < 0.2f) {
                    newAlpha = 0.2f;
                }
                titleBar.setOverallAlpha(newAlpha);

                titleBar.setBarBackgroundTransparent();
                titleBar.setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);
                titleBar.hideTitle();
                if (titleCover.getVisibility() == View.GONE) {
                    titleCover.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14408, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer_detail);
        // Computed before initView, which sizes titleCover from this value.
        topHeight = AppContextUtils.dip2px(this, 44.0f) + StatusBarUtils.getStatusBarHeight(this);
        // initData runs first so that designerId is set when initView builds the presenter.
        initData();
        initView();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Attention data is reloaded on every resume, including the first one after onCreate.
        mPresenter.loadAttentionData();
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                designerId = bundle.getString("designerId");
            }
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14411, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final View rootView = findViewById(R.id.root_view);

        titleCover = findViewById(R.id.title_bar_cover);
        // The cast requires titleCover to sit inside a RelativeLayout; any other parent makes it
        // throw.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleCover.getLayoutParams();
        params.height = topHeight;
        titleCover.setLayoutParams(params);
        PullRefreshRecycleView recyclerView = findViewById(R.id.recyclerView);
        RecyCommonAdapterType adapter = new RecyCommonAdapterType(new ArrayList());
        // headerWrap is kept in a local variable because the presenter also receives it directly.
        DesignerDetailHeaderWrap headerWrap = new DesignerDetailHeaderWrap(this);
        // Each view type number from 0 to 6 gets its own section wrap, and every wrap is bound to
        // this activity.
        adapter.addViewObtains(0, headerWrap);
        adapter.addViewObtains(1, new DesignerDetailCaseShowWrap(this));
        adapter.addViewObtains(4, new DesignerDetailArticleWrap(this));
        adapter.addViewObtains(5, new DesignerDetailGloryWrap(this));
        adapter.addViewObtains(6, new DesignerTeamWrap(this));
        adapter.addViewObtains(2, new DesignerDetailServiceProcessWrap(this));
        adapter.addViewObtains(3, new DesignerDetailJingGongWrap(this));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setAdapter(adapter);
        TextView im = findViewById(R.id.tv_im);
        TextView tell = findViewById(R.id.tv_tell);
        titleBar = findViewById(R.id.title_bar);
        // The title bar starts transparent, which matches the state at the top of the list.
        titleBar
                .setupStatusBar(this, true)
                .setTitleBarTransparent()
                .setStatusBarTransparent();
        mPresenter = new DesignerDetailPresenter(this, recyclerView, rootView, titleBar, im, tell, designerId, headerWrap);
        mPresenter.refreshData();
        // The scroll listener is added only after the first refresh has been requested.
        recyclerView.mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    @Override
    public boolean isStatusBarTint() {
        return true;
    }
}
