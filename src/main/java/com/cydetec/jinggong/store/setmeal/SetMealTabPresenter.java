/*
 * Turns fetched package data into tabs and matching list pages. updateTabs fills three parallel
 * lists with one entry per package item, builds a custom tab view for each, binds the fragments to
 * a single reused pager adapter, and registers the listener that restyles and animates tabs as the
 * selection changes. The tab whose package id equals the id from the intent opens first. The ids
 * come in through the constructor; the item list arrives later from
 * SetMealPageActivity.updateHeadImg.
 */
package com.cydetec.jinggong.store.setmeal;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.tablayout.TabLayout;
import com.ke.libcore.core.ui.viewpager.ViewPagerAdapter;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.setmeal.bean.SetMealPageBean;

import java.util.ArrayList;
import java.util.List;

public class SetMealTabPresenter {
    /**
     * Parallel lists: index i in names, package ids and fragments refers to the same item.
     */
    private List<String> mTabNames = new ArrayList<>();
    private List<String> mTabTypes = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPagerAdapter mViewPagerAdapter;
    private FragmentManager mFragmentManager;
    /**
     * Index of the tab to show first; 0 when no item has matched, and with duplicate ids the last
     * match wins.
     */
    private int mInitPageIndex;
    private String mPackageId;
    private String mProductId;
    private TabLayout.OnTabSelectedListener mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            View selectView = tab.getCustomView();
            if (selectView != null) {
                TextView tvItemTitle = selectView.findViewById(R.id.home_tablayout_item_name);
                tvItemTitle.setTextColor(Color.parseColor("#222222"));
                tvItemTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                tvItemTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                ImageView ivBg = selectView.findViewById(R.id.home_tablayout_item_bg);
                // Grows the background image from zero to full width, anchored at its left and
                // bottom edges, over 300ms after a 100ms delay; it becomes visible only when the
                // animation starts.
                ScaleAnimation translateAnimation = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
                translateAnimation.setDuration(300);
                translateAnimation.setStartOffset(100);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        ivBg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                ivBg.startAnimation(translateAnimation);

                // The title grows from 0.8 to full size over 100ms while taking the 20sp bold
                // style.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(tvItemTitle, "scaleX", 0.8f, 1);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(tvItemTitle, "scaleY", 0.8f, 1);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(scaleX, scaleY);
                set.setDuration(100);
                set.start();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            View unSelectView = tab.getCustomView();
            if (unSelectView != null) {
                TextView tvItemTitle = unSelectView.findViewById(R.id.home_tablayout_item_name);
                ImageView ivBg = unSelectView.findViewById(R.id.home_tablayout_item_bg);
                tvItemTitle.setTextColor(Color.parseColor("#222222"));
                tvItemTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tvItemTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // The title drops to 16sp normal text and eases from 1.25 times its scale down to
                // 1; the background is hidden but keeps its space.
                ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(tvItemTitle, "scaleX", 1.25f, 1f);
                ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(tvItemTitle, "scaleY", 1.25f, 1f);
                AnimatorSet set2 = new AnimatorSet();
                set2.playTogether(scaleX2, scaleY2);
                set2.setDuration(100);
                set2.start();
                ivBg.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    public SetMealTabPresenter(TabLayout tabLayout, ViewPager viewPager, FragmentManager fragmentManager,
                               String packageId, String productId) {
        mTabLayout = tabLayout;
        mViewPager = viewPager;
        mFragmentManager = fragmentManager;
        mPackageId = packageId;
        mProductId = productId;
    }

    public void updateTabs(SetMealPageBean pageBean) {
        // Null data or an empty list returns early and leaves the current tabs and pages in place.
        if (pageBean == null || CollectionUtil2.isEmpty(pageBean.list)) {
            return;
        }

        // Tab views and the pager both read the lists filled here, so this step comes first.
        updateNameAndTypes(pageBean);   //设置Tab名字和类型
        updateTabView();                //tab控件设置Tab
        updateViewPager();
        // Registered after the tabs are added, so on the first call the initially selected tab
        // keeps the static style from createCustomerTab instead of being animated.
        mTabLayout.addOnTabSelectedListener(mTabSelectedListener);
    }

    private void updateNameAndTypes(SetMealPageBean pageBean) {
        if (pageBean == null || CollectionUtil.isEmpty(pageBean.list)) {
            return;
        }
        mTabNames.clear();
        mTabTypes.clear();
        mFragments.clear();
        for (int i = 0; i < pageBean.list.size(); i++) {
            SetMealPageBean.Item item = pageBean.list.get(i);   //某个套餐
            // Every page receives the same product id from the intent.
            SetMealListFragment fragment = SetMealListFragment.newInstance(mProductId);
            fragment.setBaseInfo(item);     //为Fragment设置列表数据
            mFragments.add(fragment);
            mTabNames.add(item.tabName);
            mTabTypes.add(item.packageId);

            // An empty item id never matches, even when the intent's package id is also empty.
            if (!TextUtils.isEmpty(item.packageId) && item.packageId.equals(mPackageId)) {
                mInitPageIndex = i;
            }
        }
    }

    private void updateTabView() {
        mTabLayout.removeAllTabs();
        for (int i = 0; i < mTabNames.size(); i++) {
            String title = mTabNames.get(i);
            String tabType = mTabTypes.get(i);
            View customerTab = createCustomerTab(title, tabType, i);
            TabLayout.Tab tab = mTabLayout.newTab().setTag(tabType).setCustomView(customerTab);
            // Only the initial tab is added selected, so the TabLayout starts on it.
            if (i == mInitPageIndex) {
                mTabLayout.addTab(tab, true);
            } else {
                mTabLayout.addTab(tab);
            }
        }
    }

    //根据套餐名称、id获取每个子tab的view
    private View createCustomerTab(String name, String type, int pisition) {
        // Inflated with a null parent, so the TabLayout supplies its layout params once it becomes
        // the custom view; the initial tab gets 18dip bold text and a visible background, others
        // 16dip normal text with the background invisible.
        View tabView = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.setmeal_header_new_tab, null, false);
        TextView tvItemTitle = tabView.findViewById(R.id.home_tablayout_item_name);
        ImageView ivBg = tabView.findViewById(R.id.home_tablayout_item_bg);
        tvItemTitle.setText(name);
        if (pisition == mInitPageIndex) {
            tvItemTitle.setTextColor(Color.parseColor("#222222"));
            tvItemTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            tvItemTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ivBg.setVisibility(View.VISIBLE);
        } else {
            tvItemTitle.setTextColor(Color.parseColor("#222222"));
            tvItemTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tvItemTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ivBg.setVisibility(View.INVISIBLE);
        }
        return tabView;
    }

    private void updateViewPager() {
        // The adapter is created and attached once and later updates rebind it; up to three pages
        // on each side of the current one stay created.
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new ViewPagerAdapter(mFragmentManager);
            mViewPager.setAdapter(mViewPagerAdapter);
            mViewPager.setOffscreenPageLimit(3);
        }
        mViewPagerAdapter.bindData(mFragments, mTabNames);
        // Links the tabs to the pager after binding, then moves to the initial index, e.g. the
        // third page when the third package's id matches the intent.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(mInitPageIndex);
    }
}
