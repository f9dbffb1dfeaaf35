/*
 * Renders a recommended-topics row in a list: it sets the row title, makes the "more" view open
 * the row's schema, and builds a tab strip over a ViewPager with one fragment per list item.
 * bindViewHolder stores the holder's tab layout and pager in fields, then updateTabs compares the
 * incoming tab codes with the cached mTabTypes and rebuilds only when they differ, running
 * updateNameAndTypes, updateTabView and updateViewPager in that order. The name, type and fragment
 * lists and the single pager adapter are state kept across binds. A single listener marks the
 * selected tab with a bold label and an animated background indicator, and resets the tab that
 * loses selection.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.home.wrap;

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
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.ui.tablayout.TabLayout;
import com.ke.libcore.core.ui.viewpager.ViewPagerAdapter;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHomeResultBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.fragment.PriceDictionaryHomeTransformHomeFragment;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 效果图
 */
public class PriceDictionaryHomeTransformHomeWrap extends RecyBaseViewObtion<PriceDictionaryHomeResultBean.TopicsRecommendedsBean, BaseViewHolder> {
    /**
     * Passed to each PatchProxy.proxy call below; when that call reports isSupported, the method
     * returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used to open schemas and to supply the fragment manager for the pager adapter.
     */
    private BaseActivity activity;
    /**
     * These three lists run in parallel: index i in each refers to item i of the last list that
     * caused a rebuild.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTabNames = new ArrayList<>();
    private List<String> mTabTypes = new ArrayList<>();
    private ViewPagerAdapter mViewPagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Set to the first tab's type while tabs are built, then to the tag of whichever tab is
     * selected.
     */
    private String mCurrentSelectedTab; // 当前的Tab类型

    public PriceDictionaryHomeTransformHomeWrap(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, PriceDictionaryHomeResultBean.TopicsRecommendedsBean data, int position) {
        // A null row returns early, so the holder keeps what it showed before.
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 18317, new Class[]{BaseViewHolder.class, PriceDictionaryHomeResultBean.TopicsRecommendedsBean.class, Integer.TYPE}, Void.TYPE).isSupported || data == null) {
            return;
        }

        // An empty title leaves the title view's current text as it is.
        if (!TextUtils.isEmpty(data.title)) {
            holder.setText(R.id.tv_transform_home_title, data.title);
        }

        // No click listener is attached when the schema is empty.
        if (!TextUtils.isEmpty(data.schema)) {
            holder.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public void onClick(View v) {
                    // The click is dropped when the analytics bridge returns 1.
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18323, new Class[]{View.class}, Void.TYPE).isSupported || 1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    // data is captured from this bind, so the click opens the schema of the row
                    // bound at that time.
                    RouteNavigator.openScheme(activity, data.schema);
                }
            });
        }

        // The fields are replaced on each bind, so the update methods below act on this holder's
        // tab layout and pager.
        tabLayout = holder.getView(R.id.tab_layout);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        viewPager = holder.getView(R.id.recommend_viewpager);

        updateTabs(data);
    }

    public void updateTabs(PriceDictionaryHomeResultBean.TopicsRecommendedsBean dataBean) {
        // A null bean or an empty list returns here and leaves the current tabs and pages in
        // place.
        if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 18318, new Class[]{PriceDictionaryHomeResultBean.TopicsRecommendedsBean.class}, Void.TYPE).isSupported || dataBean == null || CollectionUtil2.isEmpty(dataBean.list)) {
            return;
        }

        // 与当前tab完全一致时不重建
        if (dataBean.list.size() == mTabTypes.size()) {
            // Only the codes are compared: cached [a,b] against incoming [a,b] reaches i=1, the
            // last index, and returns; incoming [a,c] breaks at i=1 and rebuilds. An empty cached
            // code or a null item also forces a rebuild, and a size mismatch skips the loop
            // entirely.
            for (int i = 0; i < dataBean.list.size(); i++) {
                if (TextUtils.isEmpty(mTabTypes.get(i)) || dataBean.list.get(i) == null || !mTabTypes.get(i).equals(dataBean.list.get(i).tabCode
                )) {
                    break;
                }
                // Reached only after every earlier index has matched.
                if (i == mTabTypes.size() - 1) {
                    return;
                }
            }
        }

        // Order matters: updateTabView reads the lists filled here, and updateViewPager walks
        // mTabTypes by index against dataBean.list.
        updateNameAndTypes(dataBean);
        updateTabView();
        updateViewPager(dataBean);
    }

    private void updateNameAndTypes(PriceDictionaryHomeResultBean.TopicsRecommendedsBean dataBean) {
        if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 18319, new Class[]{PriceDictionaryHomeResultBean.TopicsRecommendedsBean.class}, Void.TYPE).isSupported || dataBean == null || CollectionUtil.isEmpty(dataBean.list)) {
            return;
        }

        // Both lists are cleared so that they hold only the new data.
        mTabNames.clear();
        mTabTypes.clear();

        for (PriceDictionaryHomeResultBean.TopicsRecommendedItemBean item : dataBean.list) {
            mTabTypes.add(item.tabCode);
            mTabNames.add(item.tab);
        }
    }

    private void updateTabView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18320, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing first keeps the tab count equal to the size of mTabNames.
        tabLayout.removeAllTabs();
        for (int i = 0; i < mTabNames.size(); i++) {
            final String tabName = mTabNames.get(i);
            final String tabType = mTabTypes.get(i);
            // For i == 0, createCustomerTab also sets mCurrentSelectedTab.
            View tabView = createCustomerTab(tabName, tabType, i);

            // The tag holds the tab type; onTabSelected reads it back into mCurrentSelectedTab.
            TabLayout.Tab tab = tabLayout.newTab().setTag(tabType).setCustomView(tabView);

            // Only the first tab is added in the selected state.
            if (i == 0) {
                tabLayout.addTab(tab, true);
            } else {
                tabLayout.addTab(tab);
            }
        }
    }

    /**
     * 创建自定义tab
     */
    private View createCustomerTab(String tabName, String tabType, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tabName, tabType, new Integer(position)}, this, changeQuickRedirect, false, 18321, new Class[]{String.class, String.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Inflated with the application context and no parent; the tab layout attaches the view
        // later through setCustomView.
        View itemView = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.price_dictionary_transform_home_tab, null, false);
        TextView nameTV = itemView.findViewById(R.id.home_tablayout_item_name);
        ImageView bg = itemView.findViewById(R.id.home_tablayout_item_bg);


        nameTV.setText(tabName);
        // The text color is the same in both branches, so only the bold weight and the visible
        // indicator set position 0 apart as selected.
        if (position == 0) {
            mCurrentSelectedTab = tabType;
            nameTV.setTextColor(Color.parseColor("#222222"));
            nameTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            bg.setVisibility(View.VISIBLE);
        } else {
            nameTV.setTextColor(Color.parseColor("#222222"));
            nameTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            bg.setVisibility(View.INVISIBLE);
        }
        return itemView;
    }

    /**
     * One listener instance is reused across binds, so its callbacks act on whatever tabs it is
     * attached to.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 18324, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                return;
            }
            // Reads the type stored by setTag in updateTabView.
            mCurrentSelectedTab = (String) tab.getTag();
            View tabView = tab.getCustomView();
            if (tabView != null) {
                TextView tabNameTV = tabView.findViewById(R.id.home_tablayout_item_name);
                tabNameTV.setTextColor(Color.parseColor("#222222"));
                tabNameTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                final ImageView bg = tabView.findViewById(R.id.home_tablayout_item_bg);
                // Scales X from 0 to 1 with Y held at 1, pivoting on the left edge and the bottom,
                // so the indicator grows rightward to full width.
                ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f);
                // The 100 ms start offset delays the 300 ms grow; the indicator becomes visible
                // only when the animation starts, so it stays hidden during the delay.
                scaleAnimation.setDuration(300);
                scaleAnimation.setStartOffset(100);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    public void onAnimationStart(Animation animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 18326, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        bg.setVisibility(View.VISIBLE);
                    }

                    public void onAnimationEnd(Animation animation) {

                    }

                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                bg.startAnimation(scaleAnimation);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 18325, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                return;
            }
            View tabView = tab.getCustomView();
            if (tabView != null) {
                TextView tabNameTV = tabView.findViewById(R.id.home_tablayout_item_name);
                ImageView bg = tabView.findViewById(R.id.home_tablayout_item_bg);
                tabNameTV.setTextColor(Color.parseColor("#222222"));
                // Only this path sets the size to 16sp; selection does not change the size back.
                tabNameTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tabNameTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                bg.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    private void updateViewPager(PriceDictionaryHomeResultBean.TopicsRecommendedsBean dataBean) {
        if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 18322, new Class[]{PriceDictionaryHomeResultBean.TopicsRecommendedsBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rebuilt in full, so fragment i is created from dataBean.list item i, the same item that
        // gave tab type i.
        mFragments.clear();
        for (int i = 0; i < mTabTypes.size(); i++) {
            PriceDictionaryHomeTransformHomeFragment fragment = PriceDictionaryHomeTransformHomeFragment.newInstance(dataBean.list.get(i));
            fragment.setCurrentType(mTabTypes.get(i));
            mFragments.add(fragment);
        }

        // The adapter is created once and reused, and is attached to whichever pager is current.
        // The offscreen limit keeps up to three pages on each side of the current one alive.
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new ViewPagerAdapter(activity.getSupportFragmentManager());
        }
        // A pager from a newly bound holder has a different adapter, so the shared adapter is
        // attached to it, and the offscreen limit is set only then.
        if (viewPager.getAdapter() != mViewPagerAdapter) {
            viewPager.setAdapter(mViewPagerAdapter);
            viewPager.setOffscreenPageLimit(3);
        }
        // The adapter gets the new fragments and names only after it is attached.
        mViewPagerAdapter.bindData(mFragments, mTabNames);

        // Called last, once the adapter holds the new pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public int layout() {
        // This layout must contain the title, more, tab_layout and recommend_viewpager views that
        // bindViewHolder looks up.
        return R.layout.price_dictionary_home_transform_home;
    }
}
