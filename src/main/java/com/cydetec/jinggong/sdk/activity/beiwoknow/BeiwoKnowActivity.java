/*
 * Screen with a collapsing app bar header and two side-by-side category lists, whose contents are
 * loaded and bound by BeiwoKnowPresenter. onCreate runs initView, initListener and initData in
 * that order, because the views and adapters must exist before the offset listener and the
 * presenter receive them. The app bar offset moves the title bar between a transparent look over
 * the header and a white look with the title once the header has scrolled past MAX_HEIGHT_VALUE
 * pixels. Returning to the screen reloads the data, but only for a logged-in user.
 */
package com.cydetec.jinggong.sdk.activity.beiwoknow;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.pagemonitor.view.MonitorRecyclerview;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.beiwoknow.layoutmanager.BeiwoKnowSubCatetoryLinearlayoutManager;
import com.cydetec.jinggong.sdk.activity.beiwoknow.presenter.BeiwoKnowPresenter;
import com.cydetec.jinggong.sdk.activity.beiwoknow.view.BeiwoKnowLeftCategoryWrap;
import com.cydetec.jinggong.sdk.activity.beiwoknow.view.BeiwoKnowRightCategoryWrap;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

@PageId("knowledge/list")
public class BeiwoKnowActivity extends BaseActivity {

    public static final String TAG = "BeiwoKnowActivity";
    public static ChangeQuickRedirect changeQuickRedirect;

    private BeiwoKnowPresenter mBeiwoKnowPresenter;

    private MonitorRecyclerview leftCategoryListView;
    private MonitorRecyclerview rightCategoryListView;

    private JGTitleBar mTitleBar;

    private BeiwoKnowLeftCategoryWrap mBeiwoKnowLeftCategoryWrap;
    private BeiwoKnowRightCategoryWrap mBeiwoKnowRightCategoryWrap;

    private TextView mBeiwoKnowTitle;
    private TextView mBeiwoKnowSubTitle;

    private AppBarLayout mAppBarLayout;
    private Toolbar mToolBar;
    private View mVerticalDivider;

    /**
     * Latest collapse distance in pixels, taken as the negated app bar offset; it is zero while
     * the header is fully expanded.
     */
    private long mScrollYDistance = 0;
    private RelativeLayout mHeaderContent;
    /**
     * Collapse distance in pixels at which the title bar switches from the transparent style to
     * the white style.
     */
    private static final int MAX_HEIGHT_VALUE = 160;

    /**
     * Stays false until the first onResume, so the first resume does not reload what initData has
     * just requested.
     */
    private boolean canRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14186, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beiwo_know);

        initView();
        initListener();
        initData();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14187, new Class[0], Void.TYPE).isSupported) return;

        super.onResume();
        // Only a logged-in user gets a reload, but canRefresh is set either way.
        if (LoginManager.getInstance().isLogin()) {
            if (mBeiwoKnowPresenter != null && canRefresh) {
                mBeiwoKnowPresenter.refreshData();
            }
        }
        canRefresh = true;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14188, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        mVerticalDivider = findViewById(R.id.vertical_divider);

        mToolBar = (Toolbar) findViewById(R.id.tool_bar);

        ViewGroup.LayoutParams lp = mToolBar.getLayoutParams();
        // The toolbar spans the status bar plus a 44dp bar; for example, a 72px status bar at
        // density 3 gives 72 + 132 = 204px.
        lp.height = DeviceUtil.getStatusBarHeight(this) + AppContextUtils.dip2px(this, 44.0F);

        mTitleBar = (JGTitleBar) findViewById(R.id.title_bar);
        // Starts transparent to match the expanded header; the offset listener switches the style
        // as the header scrolls.
        mTitleBar.setupStatusBar(this, true).setBarBackgroundTransparent().setStyleWithBackTint(JGTitleBar.Style.STYLE_TRANSPARENT, false);

        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);

        leftCategoryListView = (MonitorRecyclerview) findViewById(R.id.left_category_list);
        rightCategoryListView = (MonitorRecyclerview) findViewById(R.id.right_category_list);
        mBeiwoKnowTitle = (TextView) findViewById(R.id.tv_beiwo_know_title);
        mBeiwoKnowSubTitle = (TextView) findViewById(R.id.tv_beiwo_know_subtitle);
        mHeaderContent = (RelativeLayout) findViewById(R.id.layout_header_content);

        // Each list gets its own layout manager, because RecyclerView refuses a layout manager
        // that is already attached to another view.
        BeiwoKnowSubCatetoryLinearlayoutManager llmanager1 = new BeiwoKnowSubCatetoryLinearlayoutManager(this);
        llmanager1.setOrientation(BeiwoKnowSubCatetoryLinearlayoutManager.VERTICAL);
        leftCategoryListView.setLayoutManager(llmanager1);

        RecyCommonAdapterType mLeftCategoryList = new RecyCommonAdapterType(new ArrayList());
        mBeiwoKnowLeftCategoryWrap = new BeiwoKnowLeftCategoryWrap();
        // The left list renders view type 1 through its wrap, and the right list uses type 2; both
        // adapters start with empty lists.
        mLeftCategoryList.addViewObtains(1, mBeiwoKnowLeftCategoryWrap);
        leftCategoryListView.setAdapter(mLeftCategoryList);

        BeiwoKnowSubCatetoryLinearlayoutManager llmanager2 = new BeiwoKnowSubCatetoryLinearlayoutManager(this);
        llmanager2.setOrientation(BeiwoKnowSubCatetoryLinearlayoutManager.VERTICAL);
        rightCategoryListView.setLayoutManager(llmanager2);

        RecyCommonAdapterType mRightCategoryList = new RecyCommonAdapterType(new ArrayList());
        mBeiwoKnowRightCategoryWrap = new BeiwoKnowRightCategoryWrap();
        mRightCategoryList.addViewObtains(2, mBeiwoKnowRightCategoryWrap);
        rightCategoryListView.setAdapter(mRightCategoryList);
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14189, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (PatchProxy.proxy(new Object[]{appBarLayout, verticalOffset}, this, changeQuickRedirect, false, 14191, new Class[]{AppBarLayout.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // verticalOffset is zero when expanded and negative while collapsing, so negating
                // it gives a positive distance.
                mScrollYDistance = -verticalOffset;

                // temp is the distance over 160px; at 80px it is 0.5, giving the transparent style
                // at alpha 0.5, and at 240px it is 1.5, giving the white style at alpha 0.5. At
                // exactly 160px, the transparent branch runs with alpha 0.
                float temp = mScrollYDistance / (float) MAX_HEIGHT_VALUE;
                if (temp > 1) {
                    mTitleBar.setOverallAlpha(temp - 1);
                    mTitleBar.setStyleWithBackTint(JGTitleBar.Style.STYLE_WHITE, false);
                    mTitleBar.setBarBackgroundWhite();
                    mTitleBar.showTitle();
                } else {
                    mTitleBar.setOverallAlpha(1 - temp);
                    mTitleBar.setStyleWithBackTint(JGTitleBar.Style.STYLE_TRANSPARENT, false);
                    mTitleBar.setBarBackgroundTransparent();
                    mTitleBar.hideTitle();
                }
            }
        });
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14190, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        mBeiwoKnowPresenter = new BeiwoKnowPresenter(this);
        // The views and wraps are handed to the presenter before refreshData is called.
        mBeiwoKnowPresenter.bindView(leftCategoryListView, rightCategoryListView, mBeiwoKnowTitle, mBeiwoKnowSubTitle, mHeaderContent, mVerticalDivider);
        mBeiwoKnowPresenter.bindRecycleWrap(mBeiwoKnowLeftCategoryWrap, mBeiwoKnowRightCategoryWrap);
        mBeiwoKnowPresenter.refreshData();
    }

    @Override
    public boolean isStatusBarTint() {
        return true;
    }
}
