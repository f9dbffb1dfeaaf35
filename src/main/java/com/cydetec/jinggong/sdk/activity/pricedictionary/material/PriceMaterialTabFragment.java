/*
 * Hosts a TabLayout and a ViewPager in which each page is a PriceMaterialListFragment built from
 * one TabList entry. onViewCreated runs initDatas, initViewPager and initTabs in that order. The
 * tab names exist before the adapter is bound, and the pager has its adapter before the tabs are
 * linked to it. initTabs replaces the tabs that setupWithViewPager creates with custom views whose
 * title is bold when selected and normal otherwise. Nothing is built when the tab list is empty or
 * missing.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.material;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.core.ui.viewpager.ViewPagerAdapter;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.bean.PriceComboMaterialBean;

import java.util.ArrayList;
import java.util.List;

public class PriceMaterialTabFragment extends BaseFragment {

    /**
     * id
     */
    private String mComboId;
    /**
     * 空间列表
     */
    private ArrayList<PriceComboMaterialBean.TabList> mTabList;
    /**
     * 空间名称列表
     */
    private List<String> mTabNameList;
    /**
     * tablayout
     */
    private TabLayout mTabLayout;
    /**
     * viewpager
     */
    private ViewPager mViewPager;
    /**
     * ViewPageAdapter
     */
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Fragments
     */
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * The whole tab list travels as a parcelable list; each entry later becomes one page.
     */
    public static PriceMaterialTabFragment newInstance(String comboId, ArrayList<PriceComboMaterialBean.TabList> tabList) {
        Bundle args = new Bundle();
        args.putString("comboId", comboId);
        args.putParcelableArrayList("tabList", tabList);

        PriceMaterialTabFragment fragment = new PriceMaterialTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments mTabList stays null, and onViewCreated then skips all setup.
        if (bundle != null) {
            mComboId = bundle.getString("comboId", "");
            mTabList = bundle.getParcelableArrayList("tabList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.price_material_tab_fragment, container, false);
        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.viewpager);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The three steps depend on each other's fields, so their order matters.
        if (!CollectionUtil2.isEmpty(mTabList)) {
            initDatas();
            initViewPager();
            initTabs();
        }
    }

    private void initDatas() {
        // Titles are kept in the same order as mTabList, which is the order the pages are added
        // in.
        mTabNameList = new ArrayList<>();
        for (PriceComboMaterialBean.TabList tabItem : mTabList) {
            mTabNameList.add(tabItem.tabName);
        }
    }

    private void initTabs() {
        // setupWithViewPager fills the tabs from the adapter. removeAllTabs then drops them so
        // custom views can be added in their place while the pager link stays.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.removeAllTabs();
        for (int i = 0; i < mTabList.size(); i++) {
            PriceComboMaterialBean.TabList item = mTabList.get(i);
            View customTabView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.price_material_tab_item, null, false);
            TextView titleTV = customTabView.findViewById(R.id.home_tablayout_item_name);
            titleTV.setText(item.tabName);
            TabLayout.Tab tab = mTabLayout.newTab().setCustomView(customTabView);
            // The first tab is added already selected, so its title is made bold here by hand.
            if (i == 0) {
                mTabLayout.addTab(tab, true);
                setTabSelectStatus(titleTV, Typeface.BOLD);
            } else {
                mTabLayout.addTab(tab);
                setTabSelectStatus(titleTV, Typeface.NORMAL);
            }

            ((View) titleTV.getParent()).setPadding(0, 0, 0, 0);
        }

        // The listener is added after the tabs exist, so it only reacts to later selection changes
        // and keeps the bold and normal styles in step.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView titleTV = view.findViewById(R.id.home_tablayout_item_name);
                    setTabSelectStatus(titleTV, Typeface.BOLD);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView titleTV = view.findViewById(R.id.home_tablayout_item_name);
                    setTabSelectStatus(titleTV, Typeface.NORMAL);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * status is a Typeface style constant such as BOLD or NORMAL.
     */
    private void setTabSelectStatus(TextView titleTV, int status) {
        titleTV.setTypeface(Typeface.defaultFromStyle(status));
    }

    private void initViewPager() {
        // Pages are built in tab order; the adapter uses the child fragment manager, so the pages
        // are nested inside this fragment.
        for (PriceComboMaterialBean.TabList tabItem : mTabList) {
            if (tabItem != null) {
                PriceMaterialListFragment fragment = PriceMaterialListFragment.newInstance(mComboId, tabItem);
                mFragments.add(fragment);
            }
        }

        mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPagerAdapter.bindData(mFragments, mTabNameList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view, because a new view runs initViewPager again and would otherwise
        // add a second set of pages.
        if (mFragments != null) {
            mFragments.clear();
        }
    }
}
