/*
 * Shows the recommendation section of a style-test result as a tab bar over a ViewPager, with up
 * to two pages: a package page and a designer page. Binding reads the bean into the parallel
 * mTabNames and mTabTypes lists. updateTabView then builds one custom tab view per entry, and
 * updateViewPager builds a matching list of fragments in the same order. The two fragments and the
 * pager adapter are created on first use and kept in fields, so later binds reuse them. A shared
 * tab listener restyles and animates the tab labels and underline backgrounds and records the
 * selected type.
 */
package com.cydetec.jinggong.sdk.activity.styletest.result.wrap;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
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
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.styletest.result.fragment.RecommendDesignerFragment;
import com.cydetec.jinggong.sdk.activity.styletest.result.fragment.RecommendPackageFragment;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.result.StyleTestResultResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * StyleTest Result Recommend Wrap, include recommended package and designer info.
 */

public class StyleTestResultRecommendWrap extends RecyBaseViewObtion<StyleTestResultResponse.RecommendBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These two type strings are the tab tags, the values stored in mTabTypes and
     * mCurrentSelectedTab, and the switch keys in updateViewPager.
     */
    public static final String TYPE_TAB_PACKAGE = "package";
    public static final String TYPE_TAB_DESIGNER = "designer";
    private BaseActivity activity;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView recommendTitle;
    /**
     * mTabNames and mTabTypes are filled together, so index i of one always matches index i of the
     * other; both are cleared and rebuilt on each update.
     */
    private List<String> mTabNames = new ArrayList<>();
    private List<String> mTabTypes = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Each fragment is built once from the first bean that has its section; a later bind with
     * different data reuses the existing instance.
     */
    private RecommendPackageFragment packageFragment;
    private RecommendDesignerFragment designerFragment;
    private ViewPagerAdapter mViewPagerAdapter;

    /**
     * Type string of the selected tab, set to the first tab's type when tab views are built and to
     * a tab's tag on each selection.
     */
    private String mCurrentSelectedTab;

    public StyleTestResultRecommendWrap(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, StyleTestResultResponse.RecommendBean recommendBean,
                               int position) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, recommendBean, Integer.valueOf(position)},
                this, changeQuickRedirect, false, 19472, new Class[]{BaseViewHolder.class,
                        StyleTestResultResponse.RecommendBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The tab layout and pager must be assigned to the fields before updateTabs, since its
        // helpers work on those fields rather than on the holder.
        if (recommendBean == null) return;
        tabLayout = baseViewHolder.getView(R.id.tab_layout);
        viewPager = baseViewHolder.getView(R.id.recommend_viewpager);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        updateTabs(recommendBean);
        recommendTitle = baseViewHolder.getView(R.id.tv_recommend_title);
        setRecommendTitle(recommendBean);
    }

    /**
     * The header text comes only from packageDetail.title; with a designer-only bean or an empty
     * title, the text view is left unchanged.
     */
    private void setRecommendTitle(StyleTestResultResponse.RecommendBean recommendBean) {
        if (PatchProxy.proxy(new Object[]{recommendBean}, this, changeQuickRedirect, false,
                19473, new Class[]{StyleTestResultResponse.RecommendBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (recommendBean == null || (recommendBean.designer == null && recommendBean.packageDetail == null))
            return;
        if (recommendBean.packageDetail != null && !TextUtils.isEmpty(recommendBean.packageDetail.title)) {
            recommendTitle.setText(recommendBean.packageDetail.title);
        }
    }

    /**
     * The three steps run in this order because tab views and pager pages are both built from the
     * lists that updateNameAndTypes fills; a bean with neither section changes nothing.
     */
    public void updateTabs(StyleTestResultResponse.RecommendBean recommendBean) {
        if (PatchProxy.proxy(new Object[]{recommendBean}, this, changeQuickRedirect, false, 19474, new Class[]{StyleTestResultResponse.RecommendBean.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (recommendBean == null || (recommendBean.designer == null && recommendBean.packageDetail == null)) {
            return;
        }
        updateNameAndTypes(recommendBean);
        updateTabView();
        updateViewPager(recommendBean);
    }

    /**
     * With both sections, the lower index goes first and a tie puts the designer first; for
     * example, package index 2 and designer index 1 give designer, then package. A section whose
     * title is empty gets no tab, so the lists hold zero, one or two entries.
     */
    private void updateNameAndTypes(StyleTestResultResponse.RecommendBean recommendBean) {
        if (PatchProxy.proxy(new Object[]{recommendBean}, this, changeQuickRedirect, false, 19475, new Class[]{StyleTestResultResponse.RecommendBean.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (recommendBean == null || (recommendBean.designer == null && recommendBean.packageDetail == null)) {
            return;
        }
        mTabNames.clear();
        mTabTypes.clear();
        // add package tab and designer tab ordered by their index
        if (recommendBean.packageDetail != null && recommendBean.designer != null) {
            if (recommendBean.packageDetail.index < recommendBean.designer.index) {
                addPackageTab(recommendBean);
                addDesignerTab(recommendBean);
            } else {
                addDesignerTab(recommendBean);
                addPackageTab(recommendBean);
            }
        } else {
            if (recommendBean.packageDetail != null || recommendBean.designer != null) {
                if (recommendBean.packageDetail != null) {
                    addPackageTab(recommendBean);
                }
                if (recommendBean.designer != null) {
                    addDesignerTab(recommendBean);
                }
            }
        }
    }

    /**
     * Adds the type and its tab name in the same step, which keeps the two lists aligned.
     */
    private void addPackageTab(StyleTestResultResponse.RecommendBean recommendBean) {
        if (PatchProxy.proxy(new Object[]{recommendBean}, this, changeQuickRedirect, false,
                19476, new Class[]{StyleTestResultResponse.RecommendBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (recommendBean.packageDetail != null && !TextUtils.isEmpty
                (recommendBean.packageDetail.title)) {
            mTabTypes.add(TYPE_TAB_PACKAGE);
            mTabNames.add(recommendBean.packageDetail.title);
        }
    }

    private void addDesignerTab(StyleTestResultResponse.RecommendBean recommendBean) {
        if (PatchProxy.proxy(new Object[]{recommendBean}, this, changeQuickRedirect, false,
                19477, new Class[]{StyleTestResultResponse.RecommendBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (recommendBean.designer != null && !TextUtils.isEmpty
                (recommendBean.designer.title)) {
            mTabTypes.add(TYPE_TAB_DESIGNER);
            mTabNames.add(recommendBean.designer.title);
        }
    }

    /**
     * Rebuilds the tab bar from scratch; each tab carries its type as its tag, which onTabSelected
     * reads back.
     */
    private void updateTabView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19478, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // tabUi content
        tabLayout.removeAllTabs();
        for (int index = 0; index < mTabNames.size(); index++) {
            String tabName = mTabNames.get(index);
            String tabType = mTabTypes.get(index);
            View customTabView = createCustomerTab(tabName, tabType, index);
            TabLayout.Tab tab = tabLayout.newTab().setTag(tabType).setCustomView(customTabView);
            // Only the first tab is added as selected, which matches the selected styling that
            // createCustomerTab gave it.
            if (index == 0) {
                tabLayout.addTab(tab, true);
            } else {
                tabLayout.addTab(tab);
            }
        }
    }

    /**
     * Inflates the tab view with the application context and no parent. Index 0 gets selected
     * styling (20 sp bold, background visible) and becomes mCurrentSelectedTab. Every other index
     * gets 16 sp normal text with the background INVISIBLE, so it still keeps its space in the
     * layout.
     */
    private View createCustomerTab(String title, String type, int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{title, type, Integer.valueOf(index)},
                this, changeQuickRedirect, false, 19479, new Class[]{String.class, String.class,
                        Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        @SuppressLint("InflateParams")
        View customTabView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.home_header_new_tab, null, false);
        TextView name = customTabView.findViewById(R.id.home_tablayout_item_name);
        ImageView bg = customTabView.findViewById(R.id.home_tablayout_item_bg);
        name.setText(title);
        if (index == 0) {  // default select first tab
            mCurrentSelectedTab = type;
            name.setTextColor(Color.parseColor("#222222"));
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            bg.setVisibility(View.VISIBLE);
        } else {  // other unSelected
            name.setTextColor(Color.parseColor("#222222"));
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            bg.setVisibility(View.INVISIBLE);
        }
        return customTabView;
    }

    /**
     * One listener instance is shared by the tab layout; it expects each tab to carry a String tag
     * and a custom view inflated by createCustomerTab.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 19481,
                    new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                return;
            }
            // The tag is the type string set in updateTabView.
            mCurrentSelectedTab = (String) tab.getTag();
            View customerView = tab.getCustomView();
            if (customerView != null) {
                TextView name = customerView.findViewById(R.id.home_tablayout_item_name);
                name.setTextColor(Color.parseColor("#222222"));
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ImageView bg = customerView.findViewById(R.id.home_tablayout_item_bg);
                // Animation
                ScaleAnimation animation = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
                animation.setDuration(300);
                animation.setStartOffset(100);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false,
                                19483, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The background is made visible when the animation reports its start, so
                        // its growth from zero width is what appears.
                        bg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                bg.startAnimation(animation);

                // change tab text style
                ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(name, "scaleX", 0.8f, 1f);
                ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(name, "scaleY", 0.8f, 1f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(scaleXAnim, scaleYAnim);
                animatorSet.setDuration(100);
                animatorSet.start();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect,
                    false, 19482, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                return;
            }
            View customerView = tab.getCustomView();
            if (customerView != null) {
                TextView name = customerView.findViewById(R.id.home_tablayout_item_name);
                ImageView bg = customerView.findViewById(R.id.home_tablayout_item_bg);
                name.setTextColor(Color.parseColor("#222222"));
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // change tab text style
                ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(name, "scaleX", 1.25f, 1f);
                ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(name, "scaleY", 1.25f, 1f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(scaleXAnim, scaleYAnim);
                animatorSet.setDuration(100);
                animatorSet.start();
                // INVISIBLE rather than GONE keeps the tab's layout size unchanged while the
                // background is hidden.
                bg.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Tab types other than the two constants add no page, so pager pages line up with tabs only
     * while mTabTypes holds just these types.
     */
    private void updateViewPager(StyleTestResultResponse.RecommendBean recommendBean) {
        if (PatchProxy.proxy(new Object[]{recommendBean}, this, changeQuickRedirect, false, 19480,
                new Class[]{StyleTestResultResponse.RecommendBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pages follow mTabTypes, so pager order matches tab order. Types with an existing
        // fragment reuse it.
        fragments.clear();
        for (int i = 0; i < mTabTypes.size(); i++) {
            switch (mTabTypes.get(i)) {
                case TYPE_TAB_PACKAGE:
                    if (packageFragment == null) {
                        packageFragment = RecommendPackageFragment.newInstance(recommendBean.packageDetail);
                        packageFragment.setCurrentType(mTabTypes.get(i));
                    }
                    fragments.add(packageFragment);
                    break;
                case TYPE_TAB_DESIGNER:
                    if (designerFragment == null) {
                        designerFragment = RecommendDesignerFragment.newInstance(recommendBean.designer);
                        designerFragment.setCurrentType(mTabTypes.get(i));
                    }
                    fragments.add(designerFragment);
                    break;
                default:
                    break;
            }
        }
        // The adapter is created and attached only once; later calls just give it the new fragment
        // list and names.
        if (mViewPagerAdapter == null) {   // swap real data to adapter
            mViewPagerAdapter = new ViewPagerAdapter(activity.getSupportFragmentManager());
            viewPager.setAdapter(mViewPagerAdapter);
            // The off-screen page limit equals the page count from the first call, so every page
            // stays alive instead of being rebuilt on swipes.
            viewPager.setOffscreenPageLimit(fragments.size());
        }
        mViewPagerAdapter.bindData(fragments, mTabNames);
        // Links the tab bar to the pager after the adapter has its data, so tab selection and page
        // swipes stay in step.
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    public int layout() {
        return R.layout.style_test_result_recommend_wrap;
    }
}
