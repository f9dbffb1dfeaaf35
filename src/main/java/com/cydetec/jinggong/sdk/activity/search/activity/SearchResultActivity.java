/*
 * Shows search results for a keyword passed in the intent extras, split into case, image and
 * optionally store tabs that a ViewPager of fragments backs. onCreate reads the keyword first,
 * then wires the header views, builds the tab labels and type tags, adds the tabs, and finally
 * creates the fragments and binds them to the pager, so each step relies on state the earlier ones
 * set. A new intent to the running activity re-reads the keyword, pushes it into the fragments
 * that already exist and reruns their searches, then refreshes the header text. Each intent with
 * extras also gets a fresh SearchHistory whose load listener records the keyword.
 */
package com.cydetec.jinggong.sdk.activity.search.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.base.support.search.SearchHistory;
import com.ke.libcore.core.ui.tablayout.TabLayout;
import com.ke.libcore.core.ui.viewpager.ViewPagerAdapter;
import com.ke.libcore.core.util.Logger;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.search.fragment.SearchImageFragment;
import com.cydetec.jinggong.sdk.activity.search.fragment.SearchResultFragment;
import com.cydetec.jinggong.store.search.SearchPage;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@PageId("search/list")
public class SearchResultActivity extends BaseActivity {
    /**
     * Extras key under which the keyword arrives; getIntentData reads it.
     */
    public static final String SEARCH_WORD = "search_word";
    private static final String TAG = "SearchResultActivity";
    /**
     * Type tags set on the tabs, listed in tab order: case, image, then store when it is enabled;
     * the case tag is also passed to the case fragment.
     */
    private static final String TYPE_STORE = "search_store";
    private static final String TYPE_CASE = "search_case";
    private static final String TYPE_IMAGE = "search_image";
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mSearchWordTextView;
    private Context mContext;
    private ViewPager mViewPager;
    private SearchResultFragment mSearchCaseFragment;
    private SearchImageFragment mSearchImageFragment;

    private TabLayout mTabLayout;
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Pages in pager order: case at 0, image at 1, store at 2 when present. Each page is added
     * only while its field is still null, so the list is filled once.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    private List<String> tabNames;
    private List<String> tabTypes;

    /**
     * Type tag of the selected tab; it starts as the first tab's tag and the tab listener updates
     * it.
     */
    private String mCurrentSelectedTab;

    /**
     * Held as a plain Fragment because the router creates it; search calls are made only when it
     * implements SearchPage.
     */
    private Fragment mStoreFragment;

    //获取搜索关键字，拿到本地再次进行存储。
    private String mKeyWord;
    /**
     * Replaced on every intent with extras; the listener made for each instance keeps its own
     * references.
     */
    private SearchHistory mSearchHomeManager;

    @Override
    public void onNewIntent(Intent intent) {
        // When PatchProxy reports that a patch handled the call, the method returns at once
        // without running its own body; most methods here open with the same guard.
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 19152, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);

        if (intent != null) {
            // The keyword must be read before setIntentData so the header shows the new value; an
            // intent without extras leaves both on the previous keyword.
            getIntentData(intent);
            setIntentData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19153, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_result_activity);

        setStatusBarWhite(R.id.holderview);

        mContext = this;
        // Runs before any fragment exists, so here it only stores the keyword and starts the
        // history; initView and initViewPager then read mKeyWord.
        getIntentData(getIntent());

        initView();
        initDatas();
        initTabs();
        initViewPager();
    }

    // intent 信息拿到，解析一下，拿到搜索关键字
    private void getIntentData(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 19154, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no extras nothing changes and mKeyWord keeps its last value; a bundle without the
        // key gives null.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mKeyWord = bundle.getString(SEARCH_WORD);

            // A fresh SearchHistory is made for every intent. The keyword is only recorded once
            // its disk load completes, by a listener bound to this intent's keyword and manager.
            mSearchHomeManager = new SearchHistory();
            mSearchHomeManager.setOnLoadListener(createLoadListener(mSearchHomeManager, mKeyWord));

            Logger.e("从搜索首页获得的搜索关键字：" + mKeyWord);
            // These fields are null on the first call from onCreate; on a later intent the
            // existing fragments are reused and told to search again with the new keyword.
            if (mSearchCaseFragment != null) {
                mSearchCaseFragment.setSearchKeyWord(mKeyWord);
                mSearchCaseFragment.setCurrentType(TYPE_CASE);
                mSearchCaseFragment.executeSearch();
            }

            if (mSearchImageFragment != null) {
                mSearchImageFragment.setSearchKeyWord(mKeyWord);
                mSearchImageFragment.executeSearch();
            }

            // The store page searches only if the router returned a SearchPage.
            if (null != mStoreFragment && mStoreFragment instanceof SearchPage) {
                ((SearchPage) mStoreFragment).setSearchKeyWord(mKeyWord);
                ((SearchPage) mStoreFragment).executeSearch();
            }
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackListener();
        setGoToSearchListener();
        // Sets the header text from mKeyWord, which getIntentData filled earlier in onCreate.
        setIntentData();

        mTabLayout = findViewById(R.id.search_tab_layout);
        mViewPager = findViewById(R.id.search_viewpager);
    }

    /**
     * 配置TAB的数据，包含两个部分，一个是tab的文字，一个是tab的type
     */
    private void initDatas() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tabNames = new ArrayList<>();
        tabNames.add(MyApplication.getInstance().getResources().getString(R.string.search_case));
        tabNames.add(MyApplication.getInstance().getResources().getString(R.string.search_image));

        tabTypes = new ArrayList<>();
        tabTypes.add(TYPE_CASE);
        tabTypes.add(TYPE_IMAGE);
        // The store tab is appended last only when the global switch is on, giving two or three
        // tabs; initViewPager reads the same switch to add the matching page.
        boolean mmallSwitch = GlobalConfigManager.getInstance().isMmallProductSearchTabEnabled();
        if (mmallSwitch) {
            tabNames.add(MyApplication.getInstance().getResources().getString(R.string.search_store));
            tabTypes.add(TYPE_STORE);
        }
    }

    private void initTabs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTabLayout.removeAllTabs();
        for (int i = 0; i < tabNames.size(); i++) {
            String tabName = tabNames.get(i);
            // Each tab gets its own inflated view, so the listener below can restyle one tab's
            // text without touching the others.
            final View view = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.home_header_tab, null, false);
            TextView tabText = view.findViewById(R.id.home_tablayout_item_name);
            tabText.setText(tabName);
            // The type string is stored as the tab tag, and the selection listener reads it back
            // as the current type.
            TabLayout.Tab tab = mTabLayout.newTab().setTag(tabTypes.get(i)).setCustomView(view);
            // The first tab is added already selected with the selected style; the rest get the
            // unselected style, the same pair the listener applies when the selection changes.
            if (i == 0) {
                mCurrentSelectedTab = (String) tab.getTag();
                mTabLayout.addTab(tab, true);
                tabText.setTextColor(Color.parseColor("#222222"));
                tabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                mTabLayout.addTab(tab);
                tabText.setTextColor(Color.parseColor("#999999"));
                tabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 19163, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The tag is always one of the type strings set in the loop above.
                mCurrentSelectedTab = (String) tab.getTag();
                Logger.e(TAG, "onTabSelected...[" + mCurrentSelectedTab + "]");
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tabText = customView.findViewById(R.id.home_tablayout_item_name);
                    tabText.setTextColor(Color.parseColor("#222222"));
                    tabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 19164, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.e(TAG, "onTabUnselected...");
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tabText = customView.findViewById(R.id.home_tablayout_item_name);
                    tabText.setTextColor(Color.parseColor("#999999"));
                    tabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initViewPager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mSearchCaseFragment == null) {
            // The string given to each factory equals that page's position in mFragments.
            mSearchCaseFragment = SearchResultFragment.newInstance("0");
            mSearchCaseFragment.setSearchKeyWord(mKeyWord);
            mSearchCaseFragment.setCurrentType(TYPE_CASE);
            mFragments.add(mSearchCaseFragment);
        }

        if (mSearchImageFragment == null) {
            mSearchImageFragment = SearchImageFragment.newInstance("1");
            mSearchImageFragment.setSearchKeyWord(mKeyWord);
            mFragments.add(mSearchImageFragment);
        }

        boolean mmallSwitch = GlobalConfigManager.getInstance().isMmallProductSearchTabEnabled();
        if (mmallSwitch) {
            if (mStoreFragment == null) {
                Bundle data = new Bundle();
                data.putString("DATA", "2");
                // The store page is built by the router from a route, not directly; its class is
                // checked only against SearchPage.
                mStoreFragment = (Fragment) Router.create("beikejinggong://decorate/store/fragment/search").with(data).getFragment(getApplication());
                if (mStoreFragment instanceof SearchPage) {
                    ((SearchPage) mStoreFragment).setSearchKeyWord(mKeyWord);
                }
                mFragments.add(mStoreFragment);
            }
        }

        // The adapter is created once; bindData then receives the fragment list and the tab names
        // built in initDatas.
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mViewPagerAdapter);
            // With at most three pages, a limit of two keeps every page alive: from position 0 the
            // store page at 2 is still within two, so switching tabs does not recreate results.
            mViewPager.setOffscreenPageLimit(2);
        }

        mViewPagerAdapter.bindData(mFragments, tabNames);

        // Links the tabs to the pager so that tab taps and page swipes follow each other.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void setBackListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.search_result_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19165, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // [AUTO-TRACK-APPEND] CLICK :点击效果
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }

                finish();
            }
        });
    }

    /**
     * 搜索结果页的搜索框，点击后跳转到搜索首页进行搜索
     */
    private void setGoToSearchListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.search_word_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19166, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // [AUTO-TRACK-APPEND] CLICK :点击效果
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }

                // Opens search home with the current keyword prefilled under search_home_word and
                // from_home as the from value.
                Router.create("beikejinggong://decorate/search/home")
                        .with("search_home_word", mKeyWord)
                        .with("from", "from_home")
                        .navigate(mContext);
            }
        });
    }

    /**
     * 将上一页的关键字传到搜索结果页展示出来
     */
    private void setIntentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mSearchWordTextView = findViewById(R.id.search_result_word);
        // An empty or null keyword leaves whatever the view already shows, for example the old
        // keyword after a new intent that lacks one.
        if (!TextUtils.isEmpty(mKeyWord)) {
            mSearchWordTextView.setText(mKeyWord);
        }
    }

    //搜索历史从磁盘加载完成后的回调，加载完成后再记录当前关键字
    private SearchHistory.LoadListener createLoadListener(final SearchHistory manager, final String keyWord) {
        // The manager and keyword are captured as final parameters, so a later intent that
        // replaces mSearchHomeManager and mKeyWord does not change what this listener records.
        return new SearchHistory.LoadListener() {
            @Override
            public void onLoadDiskComplete() {
                // Empty or null keywords are never added to the history.
                if (!TextUtils.isEmpty(keyWord)) {
                    manager.addHistory(keyWord);
                }
            }
        };
    }
}
