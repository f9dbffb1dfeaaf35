/*
 * Hosts the material screen. It reads a project order id and a material list code from the launch
 * intent and finds the header, tab, pager and status views. It then hands the ids and all those
 * views to a BeiwoMaterialPresenter, which the activity asks to refresh. onCreate sets the order:
 * extras first, then views, then initDatas, because the presenter is given both the ids and the
 * views already found. The activity keeps only the references it passes on and does no loading
 * itself.
 */
package com.cydetec.jinggong.sdk.activity.beiwomaterial;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.tablayout.TabLayout;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.beiwomaterial.presenter.BeiwoMaterialPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BeiwoMaterialActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private JGTitleBar mTitleBar;
    private CoordinatorLayout mContentLayout;
    private BeiwoMaterialViewPagerAdapter mViewPagerAdapter;
    private String mProjectOrderId;
    private String materialListCode;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private TextView mReFreshTime;
    private LinearLayout mLayoutHistory;
    private TextView mMaterialTitle;
    private TextView mMaterialConfirmed;
    private TextView mMaterialunConfirmed;
    private TextView mAddress;
    private RelativeLayout layoutOper;
    private ViewGroup layoutConfirm;
    private ViewGroup layoutUnauth;
    private LinearLayout mLayoutHeaderContent;
    private BeiwoMaterialPresenter mBeiwoMaterialPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the Robust redirect reports that it handled the call, the activity skips its own
        // setup, including the super call.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14215, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beiwo_material);
        // Extras must be read before initDatas, since bindData receives mProjectOrderId and
        // materialListCode.
        getIntentData(getIntent());
        initView();
        initDatas();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //让顶部的背景延伸到状态栏
        int statusBarHeight = JGTitleBar.getStatusBarHeight();
        CollapsingToolbarLayout m = (CollapsingToolbarLayout) findViewById(R.id.layout_xiding);
        // This cast holds only while layout_xiding is a direct child of an AppBarLayout, and it
        // throws a ClassCastException otherwise.
        AppBarLayout.LayoutParams rp = (AppBarLayout.LayoutParams) m.getLayoutParams();
        // A bottom margin of minus the status bar height, for example -72px for a 72px bar, pulls
        // the header's lower edge up by that amount.
        rp.bottomMargin = -statusBarHeight;
        m.setLayoutParams(rp);

        mViewPager = findViewById(R.id.viewpager);
        mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setupStatusBar(this, true).setBarBackgroundWhite().setStyle(JGTitleBar.Style.STYLE_WHITE);
        mTabLayout = (TabLayout) findViewById(R.id.material_tab_layout);
        mReFreshTime = findViewById(R.id.tv_refresh_time);
        mLayoutHistory = findViewById(R.id.layout_history);
        mMaterialTitle = findViewById(R.id.tv_transform_home_title);
        mMaterialConfirmed = findViewById(R.id.tv_material_status_confirmed);
        mMaterialunConfirmed = findViewById(R.id.tv_material_status_unconfirm);

        mAddress = findViewById(R.id.tv_time_addr);
        layoutOper = findViewById(R.id.layout_oper);
        layoutConfirm = findViewById(R.id.layout_confirm);
        layoutUnauth = findViewById(R.id.layout_unauth);
        mLayoutHeaderContent = findViewById(R.id.layout_header_content);
        mContentLayout = findViewById(R.id.coordinator);
    }

    /*沉浸式状态栏*/
    @Override
    public boolean isStatusBarTint() {
        return true;
    }

    private void initDatas() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new presenter is created on each call, and it is given this activity.
        mBeiwoMaterialPresenter = new BeiwoMaterialPresenter(BeiwoMaterialActivity.this);
        mBeiwoMaterialPresenter.bindData(mProjectOrderId,materialListCode);
        // The null check keeps a single pager adapter even if initDatas runs again. An offscreen
        // limit of 2 keeps up to two pages on each side of the current one alive.
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new BeiwoMaterialViewPagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mViewPagerAdapter);
            mViewPager.setOffscreenPageLimit(2);
        }
        // bindView receives every view looked up in initView, so initView must have run first, and
        // refreshData is called only once the ids and the views are in place.
        mBeiwoMaterialPresenter.bindView(mTitleBar, mTabLayout, mViewPager, mViewPagerAdapter, mReFreshTime,
                mLayoutHistory, mMaterialTitle, mMaterialConfirmed, mMaterialunConfirmed,
                mAddress, layoutOper, layoutConfirm, layoutUnauth,
                mLayoutHeaderContent, mContentLayout);
        mBeiwoMaterialPresenter.refreshData();
    }

    private void initListener() {
    }

    private void getIntentData(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 14218, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without an intent or extras, both ids stay null, and the presenter receives nulls. A
        // missing key likewise yields null from getString.
        if (intent == null || intent.getExtras() == null) return;
        Bundle extras = intent.getExtras();
        try {
            mProjectOrderId = extras.getString("projectOrderId");
            materialListCode = extras.getString("materialListCode");
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the base class teardown runs here, because the activity releases nothing itself.
        super.onDestroy();
    }
}
