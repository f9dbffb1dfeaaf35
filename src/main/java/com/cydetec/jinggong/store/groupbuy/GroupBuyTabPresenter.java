/*
 * Builds the tab header and the ViewPager of list fragments from the channel header data, and
 * keeps the header highlight in step with the current page. updateTabs rebuilds three parallel
 * lists of names, subtitles and fragments, one entry per tab. It then fills the header views and
 * binds the pager. Header clicks and page swipes both end in updateSelectedTab. Only the first two
 * tabs get header views, so any extra tabs get pages but no header entry.
 */
package com.cydetec.jinggong.store.groupbuy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ke.libcore.core.ui.viewpager.ViewPagerAdapter;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.jinggong.store.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class GroupBuyTabPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewGroup mTabLayout;
    private ViewPager mViewPager;
    private FragmentManager mFragmentManager;
    // 第一个
    private View tab0;
    // 第二个
    private View tab1;
    /**
     * The strip between the two tabs. Its background switches between a left and a right drawable
     * to follow the selection.
     */
    private View tabMedium;
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * mTabNames, mTabSubtitle and mFragments always share the same index for the same tab.
     */
    private List<String> mTabNames = new ArrayList<>();
    private List<String> mTabSubtitle = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private GroupBuyChanelPageActivity mActivity;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public GroupBuyTabPresenter(GroupBuyChanelPageActivity activity, ViewGroup tabLayout, ViewPager viewPager, FragmentManager fragmentManager) {
        this.mTabLayout = tabLayout;
        this.mViewPager = viewPager;
        this.mFragmentManager = fragmentManager;
        tabMedium = mTabLayout.findViewById(R.id.groupbuy_tab_medium);
        mActivity = activity;
    }

    public void updateTabs(GroupBuyPageBean res) {
        if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 20195, new Class[]{GroupBuyPageBean.class}, Void.TYPE).isSupported) {
            return;
        } else if (res != null && !CollectionUtil2.isEmpty(res.tabs)) {
            // The lists must be rebuilt first, because both the header and the pager read them.
            updateNameAndTypes(res);
            updateTabView();
            updateViewPager();
        }
    }

    private void updateNameAndTypes(GroupBuyPageBean res) {
        if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 20196, new Class[]{GroupBuyPageBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (res != null && !CollectionUtil.isEmpty(res.tabs)) {
            mTabNames.clear();
            mTabSubtitle.clear();
            mFragments.clear();
            for (int i = 0; i < res.tabs.size(); i++) {
                GroupBuyPageBean.Tab tab = res.tabs.get(i);
                // Each update creates new fragments, and each one gets the activity so it can
                // later call refreshOtherFragment.
                GroupBuyListFragment fragment = GroupBuyListFragment.newInstance(tab.type);
                fragment.setActvity(mActivity);
                mFragments.add(fragment);
                mTabNames.add(tab.title);
                mTabSubtitle.add(tab.subTitle);
            }
        }

    }

    private void updateTabView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < mTabNames.size(); i++) {
            String name = mTabNames.get(i);
            String subTitle = mTabSubtitle.get(i);
            View tab = null;
            // Only indices 0 and 1 have header views. For later tabs, tab stays null and they are
            // skipped.
            if (i == 0) {
                tab = mTabLayout.findViewById(R.id.groupbuy_tab_0);
                tab0 = tab;
            } else if (i == 1) {
                tab = mTabLayout.findViewById(R.id.groupbuy_tab_1);
                tab1 = tab;
            }

            if (tab != null) {
                TextView tvTabTitle = (TextView) tab.findViewById(R.id.title);
                tvTabTitle.setText(name);
                TextView tvTabSubTitle = (TextView) tab.findViewById(R.id.sub_title);
                tvTabSubTitle.setText(subTitle);
                final int index = i;
                tab.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20200, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A return of 1 from the analytics bridge consumes the click, so the page
                        // and the highlight stay unchanged.
                        if (AnalyticsEventsBridge.onViewClick(v, this) == 1) {
                            return;
                        }
                        mViewPager.setCurrentItem(index);
                        updateSelectedTab(index);
                    }
                });
            }
        }
        // The first tab starts highlighted. The pager is bound right after this, so its current
        // page is expected to be the first one too.
        updateSelectedTab(0);
    }

    private void updateSelectedTab(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 20198, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View unSelectedTab = null;
        View tab = null;
        // Any index other than 0 highlights the second header tab; page 2, for example, lights
        // tab1.
        if (index == 0) {
            tab = tab0;
            unSelectedTab = tab1;
            // The divider background changes before the null check, so it still follows the
            // selection when there is only one header tab.
            tabMedium.setBackgroundResource(R.drawable.groupbuy_tab_medium_left);
        } else {
            tab = tab1;
            unSelectedTab = tab0;
            tabMedium.setBackgroundResource(R.drawable.groupbuy_tab_medium_right);
        }
        // With fewer than two header tabs, the text and background colors are not touched.
        if (tab == null || unSelectedTab == null) {
            return;
        }
        // The selected tab gets a light background with dark text, and the other tab gets a
        // transparent background with white text.
        tab.setBackgroundColor(tab.getResources().getColor(R.color.color_f5f4f4));
        TextView tvTabTitle = (TextView) tab.findViewById(R.id.title);
        tvTabTitle.setTextColor(tab.getResources().getColor(R.color.color_222222));
        TextView tvTabSubTitle = (TextView) tab.findViewById(R.id.sub_title);
        tvTabSubTitle.setTextColor(tab.getResources().getColor(R.color.color_222222));
        unSelectedTab.setBackgroundColor(tab.getResources().getColor(R.color.transparent));
        TextView tvTabTitleUnselected = (TextView) unSelectedTab.findViewById(R.id.title);
        tvTabTitleUnselected.setTextColor(unSelectedTab.getResources().getColor(R.color.white));
        TextView tvTabSubTitleUnselected = (TextView) unSelectedTab.findViewById(R.id.sub_title);
        tvTabSubTitleUnselected.setTextColor(unSelectedTab.getResources().getColor(R.color.white));
    }

    private void updateViewPager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mViewPagerAdapter == null) {
            // The adapter is created once and reused, so later updates only rebind data.
            mViewPagerAdapter = new ViewPagerAdapter(mFragmentManager);
            mViewPager.setAdapter(mViewPagerAdapter);
            // Up to 3 pages on each side of the current one stay alive in the ViewPager, so
            // switching tabs does not recreate their lists.
            mViewPager.setOffscreenPageLimit(3);
        }
        // bindData replaces the pager's fragments and titles with the lists just rebuilt.
        mViewPagerAdapter.bindData(mFragments, mTabNames);
        // Keeps the header selection in sync with the page when the user swipes.
        // A later call replaces the listener of the earlier one, so only one listener is kept.
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 20201, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                } else {
                    updateSelectedTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewPager.addOnPageChangeListener(mPageChangeListener);

    }

    /**
     * Returns the live list, so callers see it change whenever updateTabs rebuilds it.
     */
    public List<Fragment> getFragments() {
        return mFragments;
    }
}
