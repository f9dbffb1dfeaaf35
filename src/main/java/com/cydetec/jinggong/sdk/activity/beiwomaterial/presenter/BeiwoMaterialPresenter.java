/*
 * Loads a material list for one project order and shows it in views owned by the hosting activity.
 * The activity calls bindData and bindView first. The NetStatePresenter base then calls
 * sendRequest, whose callback leads to onRequestComplete. A successful response with a non-empty
 * space list rebuilds one tab and one BeiwoMaterialCategoryFragment per space, connects them to
 * the ViewPager, and fills the header with the title, status, address and history entry. The
 * phone-confirm and history dialogs are cached per load and cleared on each rebuild, and a
 * confirmed phone calls refreshData to run the cycle again.
 */
package com.cydetec.jinggong.sdk.activity.beiwomaterial.presenter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.presenter.NetStatePresenter;
import com.ke.libcore.core.ui.tablayout.TabLayout;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.dig.event.PageViewEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.share.ShareHelper;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.beiwomaterial.BeiwoMaterialCategoryFragment;
import com.cydetec.jinggong.sdk.activity.beiwomaterial.BeiwoMaterialViewPagerAdapter;
import com.cydetec.jinggong.sdk.activity.beiwomaterial.view.BeiwoMaterialHistoryDialog;
import com.cydetec.jinggong.sdk.activity.beiwomaterial.view.BeiwoMaterialPhoneConfirmDialog;
import com.cydetec.jinggong.sdk.base.net.bean.beiwomaterial.BeiwoMaterial;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;

import java.util.ArrayList;
import java.util.List;

/**
 * 北沃主材单 数据加载 && 逻辑处理 层
 */
public class BeiwoMaterialPresenter extends NetStatePresenter<BeiwoMaterial> {

    /**
     * Host activity. It supplies the fragment manager used to detach old pages, and it is the
     * context for the dialogs, for sharing and for the dip2px height conversions.
     */
    private AppCompatActivity mActivity;

    /**
     * Views handed in by bindView. They must be bound before the first response arrives, because
     * execData and its helpers write into them.
     */
    private JGTitleBar mTitleBar;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private BeiwoMaterialViewPagerAdapter mViewPagerAdapter;
    private TextView mReFreshTime;
    private LinearLayout mLayoutHistory;
    private TextView mMaterialTitle;
    private TextView mMaterialConfirmed;
    private TextView mMaterialunConfirmed;
    private TextView mAddress;
    private RelativeLayout mLayoutOper;
    private ViewGroup mLayoutConfirm;
    private ViewGroup mLayoutUnauth;
    private LinearLayout mLayoutHeaderContent;
    private CoordinatorLayout mContentLayout;

    /**
     * Parallel lists: tabNames.get(i) is the title of the page mFragments.get(i). Both lists are
     * filled in the same loop so their sizes match, which initViewPager checks.
     */
    private List<String> tabNames;
    private List<Fragment> mFragments;

    /**
     * Request keys set by bindData and sent with every request. The order id is also given to the
     * phone-confirm dialog.
     */
    private String mProjectOrderId;
    private String materialListCode;

    //确认手机号dialog
    private BeiwoMaterialPhoneConfirmDialog confirmPhoneDialog;
    //点击出现历史弹框
    private BeiwoMaterialHistoryDialog historyDialog;
    //tab选中样式切换监听
    private TabLayout.OnTabSelectedListener mTabSelectedListener;

    /**
     * Passes the activity to the NetStatePresenter base and keeps it for the fragment and dialog
     * work below.
     */
    public BeiwoMaterialPresenter(AppCompatActivity activity) {
        super(activity);
        this.mActivity = activity;
    }

    /**
     * Must run before the first request; sendRequest reads both values when it builds the call.
     */
    public void bindData(String project_order_id, String material_list_code) {
        mProjectOrderId = project_order_id;
        materialListCode = material_list_code;
    }

    /**
     * Only stores references. The adapter passed here is bound to new data and set on the
     * ViewPager again on each load.
     */
    public void bindView(JGTitleBar titleBar, TabLayout tablayout, ViewPager viewPager, BeiwoMaterialViewPagerAdapter viewPagerAdapter,
                         TextView reFreshTime, LinearLayout layoutHistory,
                         TextView materialTitle, TextView materialConfirmed, TextView materialunConfirmed, TextView address,
                         RelativeLayout layoutOper, ViewGroup layoutConfirm, ViewGroup layoutUnauth,
                         LinearLayout layoutHeaderContent, CoordinatorLayout contentLayout) {
        this.mTitleBar = titleBar;
        this.mTabLayout = tablayout;
        this.mViewPager = viewPager;
        this.mViewPagerAdapter = viewPagerAdapter;

        this.mReFreshTime = reFreshTime;
        this.mLayoutHistory = layoutHistory;
        this.mMaterialTitle = materialTitle;
        this.mMaterialConfirmed = materialConfirmed;
        this.mMaterialunConfirmed = materialunConfirmed;
        this.mAddress = address;
        this.mLayoutOper = layoutOper;
        this.mLayoutConfirm = layoutConfirm;
        this.mLayoutUnauth = layoutUnauth;

        this.mLayoutHeaderContent = layoutHeaderContent;
        this.mContentLayout = contentLayout;
    }

    /**
     * The page argument is ignored; every request fetches the whole material list for the bound
     * keys. The call is enqueued with the base class's callback, and null is returned, so no call
     * handle is kept.
     */
    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<BeiwoMaterial>> callback) {
        RetrofitFactory.createRetrofitService(JingGongApiService.class).mainMaterialDetail(mProjectOrderId, materialListCode).enqueue(callback);
        return null;
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<BeiwoMaterial> data, Throwable ex, LinkCall request) {
        // The base class handles the result first. The page is then rebuilt only when the response
        // succeeded and has a data body, so an error or empty result leaves the earlier content in
        // place.
        super.onRequestComplete(data, ex, request);
        if (data != null && data.isSuccess() && data.data != null) {
            execData(data.data);
            //打点
            if (!TextUtils.isEmpty(data.data.projectOrderId) && !TextUtils.isEmpty(data.data.projectOrderState)) {
                // The page-view event is posted only when the order id and order state are both
                // non-empty, because both are sent as parameters.
                new PageViewEvent().uicode("home/newhome/material_list").action(2)
                        .putParam("project_order_id", data.data.projectOrderId)
                        .putParam("project_order_state", data.data.projectOrderState)
                        .post();
            }
        }
    }

    @Override
    public void refreshContentView() {

    }

    @Override
    public boolean isDataReady() {
        return super.isDataReady();
    }

    /**
     * When spaceList is empty, nothing is changed, so views from an earlier load stay visible.
     * Otherwise the tabs, pages and header are all rebuilt from this response.
     */
    private void execData(BeiwoMaterial data) {
        //有空间列表
        if (!CollectionUtil2.isEmpty(data.spaceList)) {
            //展示 viewpager页
            if (mContentLayout != null) {
                mContentLayout.setVisibility(View.VISIBLE);
            }
            //头部
            if (CollectionUtil2.isEmpty(tabNames)) {
                tabNames = new ArrayList<>();
            }
            //fragment
            if (CollectionUtil2.isEmpty(mFragments)) {
                mFragments = new ArrayList<>();
            } else {
                // Fragments from an earlier load are detached one transaction at a time before the
                // list is cleared. commitAllowingStateLoss lets this run even after the activity
                // has saved its state.
                FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                for (Fragment fragment : mFragments) {
                    fragmentManager.beginTransaction().detach(fragment).commitAllowingStateLoss();
                }
            }
            tabNames.clear();
            mFragments.clear();
            // Builds one tab title and one fragment per space, in response order. For example,
            // three spaces give three tabs and three pages, with index 0 selected.
            for (BeiwoMaterial.SpaceListItem item : data.spaceList) {
                tabNames.add(item.spaceName);
                //fragment
                BeiwoMaterialCategoryFragment categoryFragment = new BeiwoMaterialCategoryFragment();
                categoryFragment.bindData(item);
                mFragments.add(categoryFragment);
            }
            // Order matters: the tabs and pages must exist before initViewPager pairs them, and
            // the header runs last.
            initTabs();
            initViewPager();
            initHeaderContent(data);
        }
    }

    //初始化头部内容  标题  日期  历史等
    private void initHeaderContent(BeiwoMaterial beiwoMaterial) {
        // Clears the cached dialogs so the next click builds them with this load's data instead of
        // the earlier one's.
        confirmPhoneDialog = null;
        historyDialog = null;

        //分享信息
        if (beiwoMaterial.share != null && mTitleBar != null) {
            // The share click uses the share data captured from this load.
            mTitleBar.showShareIcon();
            mTitleBar.setShareClickListener(new JGTitleBar.ShareClickListener() {
                @Override
                public void onShareClick() {
                    ShareHelper.share(mActivity, beiwoMaterial.share);
                }
            });
        }
        //头部 主材标题
        if (!TextUtils.isEmpty(beiwoMaterial.title)) {
            mTitleBar.setTitle(beiwoMaterial.title);
        }
        //刷新时间
        if (!TextUtils.isEmpty(beiwoMaterial.dialogText) && mReFreshTime != null) {
            mReFreshTime.setText(beiwoMaterial.dialogText);
        }
        //主材单标题
        if (!TextUtils.isEmpty(beiwoMaterial.title) && mMaterialTitle != null) {
            mMaterialTitle.setText(beiwoMaterial.title);
        }

        //1 待确认，其他为已确认
        if (beiwoMaterial.status == 1) {
            mMaterialunConfirmed.setVisibility(View.VISIBLE);
            mMaterialunConfirmed.setText(beiwoMaterial.statusText);
            mMaterialConfirmed.setVisibility(View.GONE);

            mLayoutOper.setVisibility(View.VISIBLE);
            if (beiwoMaterial.hasAuthority) {
                mLayoutConfirm.setVisibility(View.VISIBLE);
                mLayoutUnauth.setVisibility(View.GONE);
                //确认手机号
                mLayoutConfirm.setOnClickListener(view -> showConfirmPhoneDialog(beiwoMaterial));
            } else {
                mLayoutConfirm.setVisibility(View.GONE);
                mLayoutUnauth.setVisibility(View.VISIBLE);
            }

        } else {
            mMaterialConfirmed.setVisibility(View.VISIBLE);
            mMaterialConfirmed.setText(beiwoMaterial.statusText);
            mMaterialunConfirmed.setVisibility(View.GONE);

            mLayoutOper.setVisibility(View.GONE);
        }
        //时间 地址
        if (!TextUtils.isEmpty(beiwoMaterial.address) && mAddress != null && !TextUtils.isEmpty(beiwoMaterial.time)) {
            // Written only when both time and address are present, joined as "time | address". For
            // example, time T and address A show "T | A".
            mAddress.setText(beiwoMaterial.time + " | " + beiwoMaterial.address);
        }
        //历史数据
        if (CollectionUtil2.isEmpty(beiwoMaterial.historyList) || TextUtils.isEmpty(beiwoMaterial.dialogText)) {
            if (mLayoutHistory != null) {
                mLayoutHeaderContent.getLayoutParams().height = AppContextUtils.dip2px(mActivity, 107.0F) + JGTitleBar.getStatusBarHeight();
                mLayoutHistory.setVisibility(View.GONE);
            }
        } else {
            if (mLayoutHistory != null) {
                mLayoutHistory.setVisibility(View.VISIBLE);
                int height = AppContextUtils.dip2px(mActivity, 107.0F) + AppContextUtils.dip2px(mActivity, 44.0F) + JGTitleBar.getStatusBarHeight();
                mLayoutHeaderContent.getLayoutParams().height = height;
                mLayoutHistory.setOnClickListener(view -> showHistoryDalog(beiwoMaterial.historyList));
            }
        }
    }

    //初始化Tabs
    private void initTabs() {
        // Tabs are rebuilt from scratch with a custom inflated view each. The first tab is added
        // as selected and styled bold #222222. The rest are styled normal #666666.
        mTabLayout.removeAllTabs();
        for (int i = 0; i < tabNames.size(); i++) {
            String categoryName = tabNames.get(i);
            View itemTab = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.beiwo_material_tab, null, false);
            TextView categoryItemName = (TextView) itemTab.findViewById(R.id.beiwo_material_tablayout_item_name);
            categoryItemName.setText(categoryName);
            TabLayout.Tab tab = mTabLayout.newTab().setCustomView(itemTab);
            if (i == 0) {
                mTabLayout.addTab(tab, true);
                categoryItemName.setTextColor(Color.parseColor("#222222"));
                categoryItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                mTabLayout.addTab(tab);
                categoryItemName.setTextColor(Color.parseColor("#666666"));
                categoryItemName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        // The selection listener is created and registered only once for the presenter's life, so
        // repeated loads do not stack listeners on the TabLayout.
        if (mTabSelectedListener != null) {
            return;
        }
        mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Restyles the tab's own custom view when selection changes. Tabs without a custom
                // view are skipped.
                View customTabView = tab.getCustomView();
                if (customTabView != null) {
                    TextView tabTv = (TextView) customTabView.findViewById(R.id.beiwo_material_tablayout_item_name);
                    tabTv.setTextColor(Color.parseColor("#222222"));
                    tabTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customTabView = tab.getCustomView();
                if (customTabView != null) {
                    TextView tabTv = (TextView) customTabView.findViewById(R.id.beiwo_material_tablayout_item_name);
                    tabTv.setTextColor(Color.parseColor("#666666"));
                    tabTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        mTabLayout.addOnTabSelectedListener(mTabSelectedListener);
    }

    //初始化ViewPager
    private void initViewPager() {
        // Wires pages only when both lists are non-empty and the same size. The offscreen limit
        // equals the page count, so every space page stays alive; for example, four spaces give a
        // limit of four.
        if (!CollectionUtil2.isEmpty(tabNames) && !CollectionUtil2.isEmpty(mFragments) && (tabNames.size() == mFragments.size())) {
            mViewPager.setOffscreenPageLimit(tabNames.size());
            mViewPagerAdapter.bindData(mFragments, tabNames);
            // Set again so the pager drops the pages of the previous load and builds the new ones.
            mViewPager.setAdapter(mViewPagerAdapter);
            // Links tab selection and page swipes so each drives the other.
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    //显示确认手机号弹框
    private void showConfirmPhoneDialog(BeiwoMaterial beiwoMaterial) {
        // The dialog is built on the first click after each load, with that load's data and order
        // id, and reused until the next load. A successful confirm reloads the page.
        if (confirmPhoneDialog == null) {
            confirmPhoneDialog = new BeiwoMaterialPhoneConfirmDialog(mActivity, beiwoMaterial, mProjectOrderId, new BeiwoMaterialPhoneConfirmDialog.ICallback() {
                @Override
                public void onConfiredSuccess() {
                    BeiwoMaterialPresenter.this.refreshData();
                }
            });
        }
        confirmPhoneDialog.show();
    }

    //显示历史 弹框
    private void showHistoryDalog(List<BeiwoMaterial.HistoryItem> datas) {
        // Built on the first click after each load with that load's list; later clicks reuse it.
        if (historyDialog == null) {
            // datas is the history list captured at the click listener's creation, which is the
            // same load that last reset this field.
            historyDialog = new BeiwoMaterialHistoryDialog(mActivity, datas);
        }
        historyDialog.show();
    }

}
