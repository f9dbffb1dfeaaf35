/*
 * Builds a two-tab store browsing screen with a collapsing header whose top bar switches between a
 * transparent and a white style. The tabs and pager pages come from parallel name and type lists.
 * onCreate runs setup in a fixed order: it finds the views, fills the lists, builds the tabs and
 * pager from them, and attaches the listeners. Only then does it register the header observer with
 * StoreClassifyManager. That observer fills the header title and background image from each
 * StoreClassifyBean the manager pushes, and onDestroy unregisters it.
 */
package com.cydetec.jinggong.store.classify;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.tablayout.AppBarStateChangeListener;
import com.ke.libcore.core.ui.tablayout.TabLayout;
import com.ke.libcore.core.ui.viewpager.ViewPagerAdapter;
import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.classify.category.StoreCategoryFragment;
import com.cydetec.jinggong.store.classify.room.StoreRoomFragment;
import com.cydetec.jinggong.store.net.bean.StoreClassifyBean;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class StoreClassifyActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Type keys that tag each tab and are passed to the fragment shown for it, so a tab and its
     * page carry the same string.
     */
    public static final String TYPE_CATEGORY = "category";
    public static final String TYPE_ROOM = "room";
    private LinearLayout tabLayoutBg;
    private AppBarLayout mAppBarLayout;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Parallel lists: index i of tabNames is the label of the tab tagged with index i of tabTypes,
     * so both must keep the same length and order.
     */
    private List<String> tabNames;
    private List<String> tabTypes;
    private String mCurrentSelectedTab;
    private View holderView;
    private StoreClassifyTopView mTopView;
    private ImageView ivSearchView;
    private ImageView ivHeadBg;
    private TextView tvTitle;
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Pages in display order; initViewPager appends the category fragment before the room
     * fragment, matching indexes 0 and 1 of tabTypes.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private StoreCategoryFragment mCategoryFragment;
    private StoreRoomFragment mRoomFragment;
    /**
     * Observer held by the manager between onCreate and onDestroy; it writes to tvTitle and
     * ivHeadBg, so it must not be registered before initView has found them.
     */
    private StoreClassifyObserverListener mListener = new StoreClassifyObserverListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void updateData(StoreClassifyBean bean) {
            if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 19832, new Class[]{StoreClassifyBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null bean is ignored, and an empty desc or picUrl leaves the current title or
            // image as it is rather than clearing it.
            if (bean != null) {
                if (!TextUtils.isEmpty(bean.desc)) {
                    tvTitle.setText(bean.desc);
                }
                if (!TextUtils.isEmpty(bean.picUrl)) {
                    LJImageLoader.with(StoreClassifyActivity.this).url(bean.picUrl).into(ivHeadBg);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the method returns at once and nothing
        // below runs; most methods in these files open with the same check.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19825, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_classify_activity);

        // initView must come first because later steps use the views it finds, and initDatas must
        // fill tabNames and tabTypes before initTabs and initViewPager read them.
        initView();
        initDatas();
        initTabs();
        initViewPager();
        initListener();
        // Registered last, so any bean pushed from now on finds the title and header image views
        // already set.
        StoreClassifyManager.getInstance().register(mListener);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19826, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        holderView = findViewById(R.id.holderview);
        // The holder covers the status bar plus a 44dp bar; with a 72px status bar at density 3
        // that is 72 + 132 = 204px.
        int status_bar_height = JGTitleBar.getStatusBarHeight();
        // The cast requires holderview's parent in the layout to be a LinearLayout; otherwise this
        // throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holderView.getLayoutParams();
        layoutParams.height = status_bar_height + AppContextUtils.dip2px(this, 44.0f);
        holderView.setLayoutParams(layoutParams);

        CollapsingToolbarLayout layout = findViewById(R.id.layout_xiding);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) layout.getLayoutParams();
        // The bottom margin is the negative of the holder height plus 10dp; with the numbers above
        // it is -(204 + 30) = -234px.
        params.bottomMargin = 0 - (layoutParams.height + AppContextUtils.dip2px(this, 10.0f));
        layout.setLayoutParams(params);

        ivHeadBg = findViewById(R.id.iv_header_bg);
        tvTitle = findViewById(R.id.tv_title);
        ivSearchView = findViewById(R.id.iv_search);
        mAppBarLayout = findViewById(R.id.appbar_layout);
        tabLayoutBg = findViewById(R.id.tablayout_bg);
        mTabLayout = findViewById(R.id.store_classify_tab_layout);
        mViewPager = findViewById(R.id.viewpager);
        mTopView = findViewById(R.id.topview);
    }

    private void initDatas() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19827, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tabNames = new ArrayList<>();
        tabNames.add("品类");
        tabNames.add("房间");

        tabTypes = new ArrayList<>();
        tabTypes.add(TYPE_CATEGORY);
        tabTypes.add(TYPE_ROOM);
    }

    private void initTabs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19828, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing first makes this loop the only source of tabs, so running it again does not
        // duplicate them.
        mTabLayout.removeAllTabs();
        for (int i = 0; i < tabNames.size(); i++) {
            String tabName = tabNames.get(i);
            View tabView = LayoutInflater.from(MyApplication.getInstance())
                    .inflate(R.layout.store_home_header_tab, null, false);
            final TextView tvName = (TextView) tabView.findViewById(R.id.home_tablayout_item_name);
            tvName.setText(tabName);

            // The tag is the type string at the same index; the selection listener casts it back
            // to String, so only strings belong here.
            TabLayout.Tab tab = mTabLayout.newTab().setTag(tabTypes.get(i)).setCustomView(tabView);
            // 设置第一个tab选中
            if (i == 0) {
                // The selection listener is attached after this loop, so the first tab's bold dark
                // style and mCurrentSelectedTab are set here by hand rather than through
                // onTabSelected.
                mCurrentSelectedTab = (String) tab.getTag();
                mTabLayout.addTab(tab, true);
                tvName.setTextColor(Color.parseColor("#222222"));
                tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                mTabLayout.addTab(tab);
                tvName.setTextColor(Color.parseColor("#666666"));
                tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        // Selection changes restyle only the label inside a tab's custom view, reusing the same
        // two colour and weight pairs as the loop above.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 19833, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                    return;
                }
                mCurrentSelectedTab = (String) tab.getTag();
                View customView = tab.getCustomView();
                if (null != customView) {
                    TextView tvName = customView.findViewById(R.id.home_tablayout_item_name);
                    tvName.setTextColor(Color.parseColor("#222222"));
                    tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 19834, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                    return;
                }
                View customView = tab.getCustomView();
                if (null != customView) {
                    TextView tvName = customView.findViewById(R.id.home_tablayout_item_name);
                    tvName.setTextColor(Color.parseColor("#666666"));
                    tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initViewPager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19829, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null checks let this method run again without creating extra fragments, a second
        // adapter, or duplicate entries in mFragments.
        if (mCategoryFragment == null) {
            mCategoryFragment = StoreCategoryFragment.newInstance("0");
            mCategoryFragment.setCurrentType(TYPE_CATEGORY);
            mFragments.add(mCategoryFragment);
        }
        if (mRoomFragment == null) {
            mRoomFragment = StoreRoomFragment.newInstance("1");
            mRoomFragment.setCurrentType(TYPE_ROOM);
            mFragments.add(mRoomFragment);
        }
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mViewPagerAdapter);
            // With only two pages, a limit of 2 keeps both fragments alive while the user switches
            // tabs.
            mViewPager.setOffscreenPageLimit(2);
        }
        // Pages and titles are bound by index, so mFragments and tabNames must stay in the order
        // of the tabs built in initTabs.
        mViewPagerAdapter.bindData(mFragments, tabNames);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19830, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ivSearchView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19835, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // If the analytics bridge returns 1, the click stops here and no navigation
                // happens.
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                Router.create("beikejinggong://decorate/search/home").with("from", "from_store").navigate(StoreClassifyActivity.this);
            }
        });
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (PatchProxy.proxy(new Object[]{appBarLayout, state}, this, changeQuickRedirect, false, 19836, new Class[]{AppBarLayout.class, State.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only COLLAPSED gives the white bar and the xiding tab background; EXPANDED and
                // every other state get the transparent style. setAlpha is StoreClassifyTopView's
                // override, which fades only its background view, so its back button stays visible
                // at 0.
                if (state == State.EXPANDED) {
                    mTopView.setAlpha(0);
                    mTopView.updateStyle(StoreClassifyTopView.STYLE_TRANSPARENT);
                    tabLayoutBg.setBackgroundResource(R.drawable.store_classify_tablayout_normal_bg);
                } else if (state == State.COLLAPSED) {
                    mTopView.setAlpha(1);
                    mTopView.updateStyle(StoreClassifyTopView.STYLE_WHITE);
                    tabLayoutBg.setBackgroundResource(R.drawable.store_classify_tablayout_xiding_bg);
                } else {
                    mTopView.setAlpha(0);
                    mTopView.updateStyle(StoreClassifyTopView.STYLE_TRANSPARENT);
                    tabLayoutBg.setBackgroundResource(R.drawable.store_classify_tablayout_normal_bg);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19831, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Unregistering drops the singleton's reference to mListener, an inner object that would
        // otherwise keep this activity and its views reachable.
        StoreClassifyManager.getInstance().unregister(mListener);
    }

    @Override
    public boolean isStatusBarTint() {
        return true;
    }
}
