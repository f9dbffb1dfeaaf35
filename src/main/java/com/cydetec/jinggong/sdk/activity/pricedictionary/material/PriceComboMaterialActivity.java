/*
 * Shows material combos as tabs over a ViewPager, with one page per combo. onCreate reads the
 * comboId extra, finds the views and sets up the title bar, then creates a presenter with the
 * pager, the root view and this activity as its Callback, and asks it to refresh. showContentView
 * takes the loaded bean and fills the title and search hint, the tab names, the pages and the tab
 * strip, then moves to the page whose comboId matches the extra. onDestroy cancels the presenter's
 * request.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.material;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.viewpager.ViewPagerAdapter;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.PriceDictionarySearchType;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.PriceSearchTitleBar;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.bean.PriceComboMaterialBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.presenter.PriceComboMaterialPresenter;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.view.PriceMaterialTabLayout;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 材料组合
 */
@PageId("utopia/saasc/price_dictionary/material")
public class PriceComboMaterialActivity extends BaseActivity implements PriceComboMaterialPresenter.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null when the intent has no extra; then initCurrentSelect matches only a combo whose id is
     * also null.
     */
    private String mComboId;

    private ViewPager mViewPager;
    private PriceMaterialTabLayout mTabLayout;
    private PriceSearchTitleBar mTitleBar;

    private List<Fragment> mFragments = new ArrayList<>();

    private ViewPagerAdapter mViewPagerAdapter;
    private List<String> mTabNameList;

    private PriceComboMaterialPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18327, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.price_material_activity);

        if (getIntent() != null) {
            mComboId = getIntent().getStringExtra("comboId");
        }

        // initView must run first: the presenter is given mViewPager, and showContentView uses the
        // title bar and tab layout.
        initView();
        initPresenter();
    }

    private void initPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18328, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The root passed to the presenter is the layout's parent_view.
        ViewGroup rootView = (ViewGroup) findViewById(R.id.parent_view);
        mPresenter = new PriceComboMaterialPresenter(mViewPager, rootView, this);
        mPresenter.refreshData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18329, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTabLayout = (PriceMaterialTabLayout) findViewById(R.id.material_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.material_viewpager);
        initTitleBar();
    }

    /**
     * 展示产品内容信息
     */
    @Override
    public void showContentView(PriceComboMaterialBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 18330, new Class[]{PriceComboMaterialBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean or an empty comboList leaves the screen as initTitleBar set it.
        if (bean != null && !CollectionUtil2.isEmpty(bean.comboList)) {
            mTitleBar.setTitle(bean.title).setSearchHit(bean.searchDefault);
            // Names come before the pager because bindData reads mTabNameList; the tab layout is
            // linked after the adapter exists, and the selection runs last so the target page is
            // there.
            initTabNameList(bean);
            initViewPager(bean);
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.bindData(bean.comboList);
            initCurrentSelect(bean);
        }
    }

    /**
     * 根据当前选中的comboId，定位到指定的tab
     */
    private void initCurrentSelect(PriceComboMaterialBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 18331, new Class[]{PriceComboMaterialBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The first match wins: with comboIds [a,b,c] and an extra of b, the pager moves to item
        // 1. With no match, the current page is not changed.
        for (int i = 0; i < bean.comboList.size(); i++) {
            PriceComboMaterialBean.ComboList combo = bean.comboList.get(i);
            if (TextUtils.equals(mComboId, combo.comboId)) {
                mViewPager.setCurrentItem(i);
                break;
            }
        }
    }

    private void initViewPager(PriceComboMaterialBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 18332, new Class[]{PriceComboMaterialBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The pages are rebuilt on each call like the tab names (the content can be shown more
        // than once), in comboList order, so page i matches tab name i.
        mFragments.clear();
        for (PriceComboMaterialBean.ComboList combo : bean.comboList) {
            PriceMaterialTabFragment tabFragment = PriceMaterialTabFragment.newInstance(combo.comboId, combo.tabList);
            mFragments.add(tabFragment);
        }

        // A new adapter is created on every call, replacing any earlier one on the pager.
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPagerAdapter.bindData(mFragments, mTabNameList);
    }

    private void initTabNameList(PriceComboMaterialBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 18333, new Class[]{PriceComboMaterialBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh list each time, so name i always belongs to comboList item i.
        mTabNameList = new ArrayList<>();
        for (PriceComboMaterialBean.ComboList combo : bean.comboList) {
            mTabNameList.add(combo.comboName);
        }
    }

    private void initTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18334, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTitleBar = (PriceSearchTitleBar) findViewById(R.id.titlebar);
        // The local title shows until showContentView replaces it with the bean's title.
        mTitleBar.setTitle(getString(R.string.price_material_title)).setFrom(getUICode()).setType(PriceDictionarySearchType.MATERIAL);
    }

    @Override
    public boolean isStatusBarTint() {
        return true;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18335, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The null check covers a destroy that happens before initPresenter has run.
        if (mPresenter != null) {
            mPresenter.cancelRequest();
        }
    }
}
