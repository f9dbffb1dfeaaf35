/*
 * Drives the element screen's tabs and pages from one server call. refreshData records the name to
 * preselect and requests the element list; on a successful response initData fills tabNames and
 * tabTypes, sets the title, builds one ElementFragment per type behind the ViewPager, links the
 * TabLayout to it and then rebuilds the tabs with custom views. The tab listener built in the
 * constructor styles and animates the selected and unselected tabs and posts a click event
 * carrying the tab's type code.
 */
package com.cydetec.jinggong.sdk.activity.styletest.element;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.tablayout.TabLayout;
import com.ke.libcore.core.ui.viewpager.ViewPagerAdapter;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.element.ElementListBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ElementPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * One fragment per entry of tabTypes, in the same order, handed to the adapter with tabNames
     * as page titles.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private TabLayout mTabLayout;
    private TabLayout.OnTabSelectedListener mTabSelectedListener;
    private JGTitleBar mTitleBar;
    private ViewPager mViewPager;
    private FragmentManager mFragmentManager;
    /**
     * Filled together with tabTypes by initData from the same list entry, so index i of both lists
     * names and types the same tab.
     */
    private List<String> tabNames = new ArrayList<>();
    private List<String> tabTypes = new ArrayList<>();

    /**
     * Name of the tab to select when tabs are built. It is set by refreshData before the request
     * so the later callback can use it.
     */
    private String mCurrentName;

    public ElementPresenter(JGTitleBar titleBar, TabLayout tabLayout, ViewPager viewPager, FragmentManager fragmentManager) {
        // Built once here but attached only after initTabs has added every tab, so adding tabs,
        // including the preselected one, cannot trigger its animations or events.
        this.mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 19290, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each tab carries its type code as its tag (initTabs).
                new ModuleClickEvent("46458").uicode("style/element").action(1).addParam("entity_type", tab.getTag().toString()).post();
                View tabView = tab.getCustomView();
                if (tabView != null){
                    TextView tabItemName = tabView.findViewById(R.id.tab_layout_item_name);
                    // Selected style is 18sp bold, against 16sp normal for unselected tabs.
                    tabItemName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    tabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    final ImageView ivBg = tabView.findViewById(R.id.tab_layout_item_bg);
                    // Grows the background horizontally from zero to full width, pivoting at its
                    // left edge and bottom, over 300 ms after a 100 ms delay.
                    Animation animation = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, 1f);
                    animation.setDuration(300);
                    animation.setStartOffset(100);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 19292, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The background is made visible only when the scale begins, so it
                            // stays hidden during the 100 ms offset.
                            ivBg.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    ivBg.startAnimation(animation);

                    // The text is now 18sp. Starting at 0.88 scale makes it look about 16sp (18 ×
                    // 0.88 ≈ 15.8), and it grows to full size in 100 ms.
                    ObjectAnimator animatorX = ObjectAnimator.ofFloat(tabItemName, "scaleX", 0.88f, 1f);
                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(tabItemName, "scaleY", 0.88f, 1f);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(animatorX, animatorY);
                    animatorSet.setDuration(100);
                    animatorSet.start();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 19291, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                    return;
                }
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView tabItemName = tabView.findViewById(R.id.tab_layout_item_name);
                    ImageView ivBg = tabView.findViewById(R.id.tab_layout_item_bg);
                    tabItemName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    // Mirrors the selected case: 16sp text starting at 1.125 scale looks like 18sp
                    // (16 × 1.125 = 18) and then shrinks to its real size.
                    ObjectAnimator animatorX = ObjectAnimator.ofFloat(tabItemName, "scaleX", 1.125f, 1f);
                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(tabItemName, "scaleY", 1.125f, 1f);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(animatorX, animatorY);
                    animatorSet.setDuration(100);
                    animatorSet.start();
                    // The background is hidden at once, with no reverse animation.
                    ivBg.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        this.mTitleBar = titleBar;
        this.mTabLayout = tabLayout;
        this.mViewPager = viewPager;
        this.mFragmentManager = fragmentManager;
    }

    private void initData(ElementListBean bean){
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 19286, new Class[]{ElementListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean or list leaves tabs, pages and title untouched.
        if (bean == null || bean.list == null){
            return;
        }
        for (int i = 0; i < bean.list.size(); i++){
            tabNames.add(bean.list.get(i).name);
            tabTypes.add(bean.list.get(i).code);
        }
        if(bean.title != null) {
            mTitleBar.setTitle(bean.title);
        }
        // Pages and adapter must exist before the TabLayout is linked to the ViewPager. initTabs
        // runs last because it removes every tab present and adds its own custom ones.
        initViewPager();
        //设置TabLayout
        mTabLayout.setupWithViewPager(mViewPager);
        initTabs();
    }

    private void initViewPager(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19287, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each fragment gets the type and name at the same index.
        for (int i = 0; i < tabTypes.size(); i++) {
            ElementFragment elementFragment = new ElementFragment(tabTypes.get(i),tabNames.get(i));
            mFragments.add(elementFragment);
        }
        mViewPagerAdapter = new ViewPagerAdapter(mFragmentManager);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setOffscreenPageLimit(0);
        //ViewPager添加Fragment
        mViewPagerAdapter.bindData(mFragments,tabNames);
    }

    private void initTabs(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19288, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTabLayout.removeAllTabs();
        // With zero or one tab, the strip is hidden and no listener is attached, while the pager
        // still holds that page.
        if (tabNames.size() > 1) {
            for (int i = 0; i < tabNames.size(); i++) {
                View item = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.style_test_element_tab, null, false);

                String tabName = tabNames.get(i);
                TextView tabItemName = item.findViewById(R.id.tab_layout_item_name);
                ImageView ivBg = item.findViewById(R.id.tab_layout_item_bg);
                tabItemName.setText(tabName);
                // The tag holds the type code that the selection listener reads back.
                TabLayout.Tab tab = mTabLayout.newTab().setText(tabName).setCustomView(item).setTag(tabTypes.get(i));
                // The tab whose name equals mCurrentName is added as selected and styled by hand,
                // because the listener is not attached yet. With an empty mCurrentName or no
                // match, every tab goes through plain addTab.
                if (!TextUtils.isEmpty(mCurrentName) && mCurrentName.equals(tabName)) {
                    mTabLayout.addTab(tab, true);
                    tabItemName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    tabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ivBg.setVisibility(View.VISIBLE);
                } else {
                    mTabLayout.addTab(tab);
                    tabItemName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ivBg.setVisibility(View.INVISIBLE);
                }
            }
            mTabLayout.addOnTabSelectedListener(mTabSelectedListener);
        } else {
            mTabLayout.setVisibility(View.GONE);
        }
    }

    public void refreshData(String session_id,String code, String name){
        if (PatchProxy.proxy(new Object[]{session_id,code, name}, this, changeQuickRedirect, false, 19289, new Class[]{String.class,String.class,String.class}, Void.TYPE).isSupported) {
            return;
        }
        mCurrentName = name;
        // The request is asynchronous: tabs and pages are built only in the callback, after this
        // method has returned.
        RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .getStyleTestElementList(session_id,code)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ElementListBean>>() {

                    @Override
                    public void onResponse(BaseResultDataInfo<ElementListBean> data, Throwable ex, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{data,ex,call}, this, changeQuickRedirect, false, 19293, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onResponse(data, ex, call);
                        // A null response, a failed result or null data ends here with nothing
                        // built, and nothing retries.
                        if (data == null || !data.isSuccess() || data.data == null) {
                            return;
                        }
                        initData(data.data);
                    }
                });
    }
}
