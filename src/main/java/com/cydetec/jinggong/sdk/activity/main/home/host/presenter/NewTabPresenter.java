/*
 * Builds and drives the home screen's top tabs and the pager under them from the tab list in a
 * HomeIndexBean. updateTabs turns that list into parallel name and type lists, rebuilds the custom
 * tab views, then maps each known type to one reused NewRecommendFragment and binds those
 * fragments to the pager. The selection listener keeps mCurrentSelectedTab in step with the chosen
 * tab and animates each tab's text and background. The three refresh methods pass the current type
 * to their fragment and end a pull-to-refresh when it answers. They do nothing until updateTabs
 * has created the fragments.
 */
package com.cydetec.jinggong.sdk.activity.main.home.host.presenter;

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
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.home.recommend.NewRecommendFragment;
import com.cydetec.jinggong.sdk.activity.main.home.recommend.NewRecommendManager;
import com.cydetec.jinggong.sdk.base.net.bean.main.HomeIndexBean;
import com.cydetec.jinggong.sdk.base.net.bean.main.NewHomeRecommendBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewTabPresenter {

    // 综合
    public static final String TYPE_TAB1 = "comprehensive";
    // 工地
    public static final String TYPE_TAB2 = "constructionSite";
    // 知识
    public static final String TYPE_TAB3 = "knowledge";

    /**
     * These are parallel lists: index i of mTabNames and mTabTypes describe the same tab.
     * mFragments holds the pages in tab order, one per distinct known type.
     */
    private List<String> mTabNames = new ArrayList<>();
    private List<String> mTabTypes = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * Holds the type string of the selected tab, not its name. It is null until updateTabs first
     * builds tabs, then set for the first tab and updated on each selection.
     */
    private String mCurrentSelectedTab;
    /**
     * These fragments are created lazily in updateViewPager and kept for the presenter's life, so
     * a reordered tab list reuses the same fragment objects.
     */
    private NewRecommendFragment mJingGongFragment;
    private NewRecommendFragment mPicFragment;
    private NewRecommendFragment mRecommendFragment;
    private ViewPagerAdapter mViewPagerAdapter;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private FragmentManager mFragmentManager;

    public NewTabPresenter(TabLayout tabLayout, ViewPager viewPager, FragmentManager fragmentManager) {
        this.mTabLayout = tabLayout;
        // mTabSelectedListener is declared below, but field initializers run before the
        // constructor body, so it is already set here.
        mTabLayout.addOnTabSelectedListener(mTabSelectedListener);
        this.mViewPager = viewPager;
        this.mFragmentManager = fragmentManager;
    }

    public String getCurSelectedTab() {
        return mCurrentSelectedTab;
    }

    /**
     * 选中综合tab
     */
    public void selectRecommendTab() {
        // Selects each tab tagged with the comprehensive type. If no tab matches, the selection is
        // unchanged.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null && TextUtils.equals((String)tab.getTag(), TYPE_TAB1)) {
                if (mTabLayout.getTabAt(i) != null) {
                    mTabLayout.getTabAt(i).select();
                }
            }
        }
    }

    public void updateTabs(HomeIndexBean bean, boolean force) {
        if (bean == null || CollectionUtil2.isEmpty(bean.tabs)) {
            return;
        }
        // 非强制刷新且tab类型与当前一致时，tab就不需要重绘了
        if (bean.tabs.size() == mTabTypes.size() && !force) {
            // Only types are compared, so a change of names alone is not redrawn unless force is
            // true. A mismatch or null entry breaks out to a full rebuild, and reaching the last
            // index with all types equal returns. Example: current [comprehensive, knowledge]
            // against new [comprehensive, knowledge] returns at i = 1, while new [comprehensive,
            // constructionSite] breaks at i = 1 and rebuilds.
            for (int i = 0; i < bean.tabs.size(); i++) {
                if (TextUtils.isEmpty(mTabTypes.get(i)) || bean.tabs.get(i) == null || !(mTabTypes.get(i).equals(bean.tabs.get(i).type))) {
                    break;
                }
                if (i == mTabTypes.size() - 1) {
                    return;
                }
            }
        }
        // The order matters because the tab views and the pager both read the lists that
        // updateNameAndTypes fills.
        updateNameAndTypes(bean);
        updateTabView();
        updateViewPager();
    }

    /**
     * The fragment gets the currently selected tab type, whichever tab that is, before refreshing.
     * The refresh is finished as successful only when the response succeeded and carries data.
     */
    public void refreshRecommend(RefreshLayout refreshLayout) {
        if (mRecommendFragment != null) {
            mRecommendFragment.setCurrentType(getCurSelectedTab());
            mRecommendFragment.refreshData(new NewRecommendManager.OnRecommendListener() {
                @Override
                public void onRequestComplete(boolean isDataSourceChanged, BaseResultDataInfo<NewHomeRecommendBean> responseInfo) {
                    if (refreshLayout != null) {
                        if (responseInfo != null && responseInfo.isSuccess() && responseInfo.data != null) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishRefresh(false);// 传入false表示刷新失败
                        }
                    }
                }

                @Override
                public void onLoadDiskComplete() {

                }
            });
        }
    }

    /**
     * Follows the same flow as refreshRecommend, for the fragment of the TYPE_TAB2 tab.
     */
    public void refreshJingGong(RefreshLayout refreshLayout) {
        if (mJingGongFragment != null) {
            mJingGongFragment.setCurrentType(getCurSelectedTab());
            mJingGongFragment.refreshData(new NewRecommendManager.OnRecommendListener() {
                @Override
                public void onRequestComplete(boolean isDataSourceChanged, BaseResultDataInfo<NewHomeRecommendBean> responseInfo) {
                    if (refreshLayout != null) {
                        if (responseInfo != null && responseInfo.isSuccess() && responseInfo.data != null) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                    }
                }

                @Override
                public void onLoadDiskComplete() {

                }
            });
        }
    }

    /**
     * Follows the same flow as refreshRecommend, for the fragment of the TYPE_TAB3 tab.
     */
    public void refreshImg(RefreshLayout refreshLayout) {
        if (mPicFragment != null) {
            mPicFragment.setCurrentType(getCurSelectedTab());
            mPicFragment.refreshData(new NewRecommendManager.OnRecommendListener() {
                @Override
                public void onRequestComplete(boolean isDataSourceChanged, BaseResultDataInfo<NewHomeRecommendBean> responseInfo) {
                    if (refreshLayout != null) {
                        if (responseInfo != null && responseInfo.isSuccess() && responseInfo.data != null) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                    }
                }

                @Override
                public void onLoadDiskComplete() {

                }
            });
        }
    }

    private void updateNameAndTypes(HomeIndexBean bean) {
        if (bean == null || CollectionUtil.isEmpty(bean.tabs)) {
            return;
        }
        // Both lists are cleared and refilled in one loop so their indices stay aligned.
        mTabNames.clear();
        mTabTypes.clear();
        for (HomeIndexBean.TabsBean data : bean.tabs) {
            mTabTypes.add(data.type);
            mTabNames.add(data.name);
        }
    }

    private void updateTabView() {
        // Every tab is removed and recreated. Each new tag holds the type string that the
        // selection listener and selectRecommendTab read.
        mTabLayout.removeAllTabs();
        for (int i = 0; i < mTabNames.size(); i++) {
            String tabName = mTabNames.get(i);
            String tabType = mTabTypes.get(i);
            View itemView = createCustomerTab(tabName, tabType, i);
            TabLayout.Tab tab = mTabLayout.newTab().setTag(tabType).setCustomView(itemView);
            // Only the first tab is added as selected. This matches createCustomerTab, which
            // styles position 0 as selected and records its type.
            if (i == 0) {
                mTabLayout.addTab(tab, true);
            } else {
                mTabLayout.addTab(tab);
            }
        }
    }

    private View createCustomerTab(String name, String type, int position) {
        // The view is inflated with the application context and no parent, then becomes the tab's
        // custom view.
        View itemView = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.home_header_new_tab, null, false);
        final TextView titleView = itemView.findViewById(R.id.home_tablayout_item_name);
        final ImageView bgView = itemView.findViewById(R.id.home_tablayout_item_bg);
        titleView.setText(name);
        // Position 0 starts in the selected style (20sp bold, background visible) and the others
        // in the unselected style (16sp normal, background hidden). These are the same two states
        // the selection listener switches between.
        if (position == 0) {
            mCurrentSelectedTab = type;
            titleView.setTextColor(Color.parseColor("#222222"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            bgView.setVisibility(View.VISIBLE);
        } else {
            titleView.setTextColor(Color.parseColor("#222222"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            bgView.setVisibility(View.INVISIBLE);
        }
        return itemView;
    }

    private void updateViewPager() {
        // Each known type gets at most one fragment, created the first time it appears and reused
        // afterwards. Fragments and page names follow the current tab order. Unknown types get no
        // fragment.
        mFragments.clear();
        List<String> pageNames = new ArrayList<>();
        for (int i = 0; i < mTabTypes.size(); i++) {
            String type = mTabTypes.get(i);
            // If a type appears twice, the contains checks keep only the first tab's fragment and
            // name, so the pager then has fewer pages than there are tabs.
            switch (type) {
                case TYPE_TAB1:
                    if (mRecommendFragment == null) {
                        mRecommendFragment = NewRecommendFragment.newInstance("0");
                        mRecommendFragment.setCurrentType(mTabTypes.get(i));
                    }
                    if (!mFragments.contains(mRecommendFragment)) {
                        mFragments.add(mRecommendFragment);
                        pageNames.add(mTabNames.get(i));
                    }
                    break;
                case TYPE_TAB2:
                    if (mJingGongFragment == null) {
                        mJingGongFragment = NewRecommendFragment.newInstance("1");
                        mJingGongFragment.setCurrentType(mTabTypes.get(i));
                    }
                    if (!mFragments.contains(mJingGongFragment)) {
                        mFragments.add(mJingGongFragment);
                        pageNames.add(mTabNames.get(i));
                    }
                    break;
                case TYPE_TAB3:
                    if (mPicFragment == null) {
                        mPicFragment = NewRecommendFragment.newInstance("2");
                        mPicFragment.setCurrentType(mTabTypes.get(i));
                    }
                    if (!mFragments.contains(mPicFragment)) {
                        mFragments.add(mPicFragment);
                        pageNames.add(mTabNames.get(i));
                    }
                    break;
                default:
            }
        }
        // The adapter is created once and reused, so later rebuilds only rebind the new fragment
        // list.
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new ViewPagerAdapter(mFragmentManager) {
                // A page is known by its fragment, not its position, so a new tab order or a
                // dropped tab moves or removes the fragments the pager already holds.
                @Override
                public long getItemId(int position) {
                    // Ids come from a fixed order: mRecommendFragment 0, mJingGongFragment 1,
                    // mPicFragment 2, whatever the tab order. Example: with tabs [knowledge,
                    // comprehensive], position 0 gets id 2 and position 1 gets id 0.
                    return Arrays.asList(mRecommendFragment, mJingGongFragment, mPicFragment).indexOf(getItem(position));
                }

                @Override
                public int getItemPosition(Object object) {
                    int position = mFragments.indexOf(object);
                    return position < 0 ? POSITION_NONE : position;
                }
            };
            mViewPager.setAdapter(mViewPagerAdapter);
            // 3个Tab，预加载的数量要设置成3
            mViewPager.setOffscreenPageLimit(3);
        }
        // This runs on every rebuild so the adapter sees the current fragment order and page
        // names.
        mViewPagerAdapter.bindData(mFragments, pageNames);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private TabLayout.OnTabSelectedListener mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The tag is the tab type set in updateTabView.
            mCurrentSelectedTab = (String) tab.getTag();
            View customView = tab.getCustomView();
            if (customView != null) {
                final TextView titleView = customView.findViewById(R.id.home_tablayout_item_name);
                titleView.setTextColor(Color.parseColor("#222222"));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                final ImageView bgView = customView.findViewById(R.id.home_tablayout_item_bg);
                // The background grows horizontally from zero to full width with its height
                // unchanged, pivoting on its left and bottom edges.
                ScaleAnimation scaleAnim = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                scaleAnim.setDuration(300L);
                // The animation starts 100 ms after selection and runs for 300 ms. The background
                // keeps its previous visibility until onAnimationStart makes it visible.
                scaleAnim.setStartOffset(100L);
                scaleAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        bgView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // 启动动画
                bgView.startAnimation(scaleAnim);
                // 文字放大动画
                ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(titleView, "scaleX", 0.8f, 1.0f);
                // 0.8 is 16 / 20, so the text starts at the visual size of the old 16sp and grows
                // to the new 20sp in 100 ms.
                ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(titleView, "scaleY", 0.8f, 1.0f);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(scaleXAnim, scaleYAnim);
                set.setDuration(100);
                set.start();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            View customView = tab.getCustomView();
            if (customView != null) {
                final TextView titleView = customView.findViewById(R.id.home_tablayout_item_name);
                final ImageView bgView = customView.findViewById(R.id.home_tablayout_item_bg);
                titleView.setTextColor(Color.parseColor("#222222"));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // 文字缩小动画
                ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(titleView, "scaleX", 1.25f, 1.0f);
                // 1.25 is 20 / 16, so the text starts at the visual size of the old 20sp and
                // settles at 16sp in 100 ms.
                ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(titleView, "scaleY", 1.25f, 1.0f);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(scaleXAnim, scaleYAnim);
                set.setDuration(100);
                set.start();
                // The background hides at once, with no reverse animation.
                bgView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

}
