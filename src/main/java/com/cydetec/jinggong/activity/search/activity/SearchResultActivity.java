/*
 * Shows search results for a keyword taken from the intent extras, split into a case tab and an
 * image tab backed by two fragments in a ViewPager. onCreate reads the keyword, fills the header,
 * builds the tab labels and types, and then creates the fragments and binds them to the pager. The
 * keyword, fragments and adapter are kept in fields, so onNewIntent can push a new keyword into
 * the existing fragments and rerun their searches instead of rebuilding them. Each keyword
 * received is added to search history once the history manager finishes loading from disk, and
 * tapping the header opens search home with the current keyword.
 */
package com.cydetec.jinggong.activity.search.activity;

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
import com.ke.libcore.base.support.search.SearchHistoryManager;
import com.ke.libcore.core.ui.tablayout.TabLayout;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.route.RouteUrls;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.home.host.pager.ViewPagerAdapter;
import com.cydetec.jinggong.activity.main.home.recommend.SearchResultFragment;
import com.cydetec.jinggong.activity.search.fragment.SearchImageFragment;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@PageId("search/list")
public class SearchResultActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "SearchResultActivity";

    /**
     * Extras key under which the keyword is read in getIntentData.
     */
    public static final String SEARCH_WORD = "search_word";
    /**
     * Tab type tags; the tab at the same index in tabTypes carries one of these, and TYPE_CASE is
     * also handed to the case fragment.
     */
    private static final String TYPE_CASE = "search_case";
    private static final String TYPE_IMAGE = "search_image";

    private Context mContext;
    private TextView mSearchWordTextView;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private List<String> tabNames;
    private List<String> tabTypes;

    private List<Fragment> mFragments = new ArrayList<>();
    private ViewPagerAdapter mViewPagerAdapter;

    private String mKeyWord;

    private SearchResultFragment mSearchCaseFragment;
    private SearchImageFragment mSearchImageFragment;
    /**
     * Tag of the selected tab, first set to the tag of tab 0 in initTabs and then updated by the
     * tab listener.
     */
    private String mCurrentSelectedTab;

    /**
     * Replaced by a new instance every time an intent with extras is read.
     */
    private SearchHistoryManager mSearchHomeManager;
    /**
     * Records the keyword in search history only after the history manager finishes loading from
     * disk, and only when the keyword is non-empty. The listener keeps the manager and keyword of
     * the intent that made it.
     */
    private SearchHistoryManager.HistoryLoadListener createLoadListener(final SearchHistoryManager manager, final String keyWord) {
        return new SearchHistoryManager.HistoryLoadListener() {
            @Override
            public void onLoadDiskComplete() {
                if (!TextUtils.isEmpty(keyWord)) {
                    manager.addKeyWord(keyWord);
                }
            }
        };
    }

    @Override
    public void onNewIntent(Intent intent) {
        // When PatchProxy reports the call as supported the body is skipped; most methods here
        // open with this guard, each with its own numeric id.
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 11366, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // A null intent is ignored, so the current keyword and results stay on screen.
        if (intent != null) {
            // Read before setIntentData so the header shows the new keyword; the fragments already
            // exist now, so getIntentData also makes them search again.
            getIntentData(intent);
            setIntentData();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 11367, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.search_result_activity);
        mContext = this;
        // Runs before initView so setIntentData there already sees the keyword; the fragments are
        // still null at this point, so initViewPager hands them the keyword instead.
        getIntentData(getIntent());
        initView();
        // initDatas must come before initTabs, which walks tabNames and reads tabTypes at the same
        // index; initTabs and initViewPager also need the views found in initView.
        initDatas();
        initTabs();
        initViewPager();
    }

    private void getIntentData(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 11368, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle extras = intent.getExtras();
        // With no extras the keyword and history manager keep their earlier values, which are null
        // on the first create.
        if (extras != null) {
            // Null when the key is absent; the history listener then adds nothing and the header
            // text is left unchanged.
            mKeyWord = extras.getString(SEARCH_WORD);
            mSearchHomeManager = new SearchHistoryManager();
            mSearchHomeManager.setLoadListener(createLoadListener(mSearchHomeManager, mKeyWord));
            Logger.e("从搜索首页获得的搜索关键字：" + mKeyWord);
            // Only true after onCreate has run initViewPager, in practice when onNewIntent
            // delivers a new keyword.
            if (mSearchCaseFragment != null) {
                mSearchCaseFragment.setSearchKeyWord(mKeyWord);
                mSearchCaseFragment.setCurrentType(TYPE_CASE);
                mSearchCaseFragment.executeSearch();
            }
            if (mSearchImageFragment != null) {
                mSearchImageFragment.setSearchKeyWord(mKeyWord);
                mSearchImageFragment.executeSearch();
            }
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11369, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackListener();
        setGoToSearchListener();
        setIntentData();
        this.mTabLayout = (TabLayout) findViewById(R.id.search_tab_layout);
        this.mViewPager = (ViewPager) findViewById(R.id.search_viewpager);
    }

    private void initDatas() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Index order matters: index 0 is the case tab and index 1 the image tab, matching the
        // order of fragments in mFragments.
        tabNames = new ArrayList<>();
        tabNames.add(MyApplication.getContext().getResources().getString(R.string.search_case));
        tabNames.add(MyApplication.getContext().getResources().getString(R.string.search_image));

        tabTypes = new ArrayList<>();
        tabTypes.add(TYPE_CASE);
        tabTypes.add(TYPE_IMAGE);
    }

    private void initTabs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTabLayout.removeAllTabs();
        for (int i = 0; i < tabNames.size(); i++) {
            String s = tabNames.get(i);
            // Inflated with no parent; the tab layout places it as the tab's custom view.
            View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.home_header_tab, null, false);
            TextView tv = view.findViewById(R.id.home_tablayout_item_name);

            tv.setText(s);
            // The tag holds the type at the same index, for example i = 1 gives TYPE_IMAGE.
            TabLayout.Tab tab = mTabLayout.newTab().setTag(tabTypes.get(i)).setCustomView(view);
            // The selected-state styling is set by hand here because the selection listener is
            // only attached after the loop and does not see this first selection.
            if (i == 0) {
                mCurrentSelectedTab = (String) tab.getTag();
                mTabLayout.addTab(tab, true);

                tv.setTextColor(Color.parseColor("#222222"));
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                mTabLayout.addTab(tab);

                tv.setTextColor(Color.parseColor("#999999"));
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 11377, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Tags were set from tabTypes, so the cast to String holds for tabs added in the
                // loop above.
                mCurrentSelectedTab = (String) tab.getTag();
                Logger.e(TAG, "onTabSelected..." + "[" + mCurrentSelectedTab + "]");
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tv = customView.findViewById(R.id.home_tablayout_item_name);
                    tv.setTextColor(Color.parseColor("#222222"));
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 11378, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.e(TAG, "onTabUnselected...");
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tv = customView.findViewById(R.id.home_tablayout_item_name);
                    tv.setTextColor(Color.parseColor("#999999"));
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            // Reselecting a tab changes neither its styling nor mCurrentSelectedTab.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initViewPager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null checks let repeated calls reuse the fragments and keep them from being added to
        // mFragments twice.
        if (mSearchCaseFragment == null) {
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

        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mViewPagerAdapter);
            // With two pages, a limit of 2 keeps the page that is off screen retained instead of
            // destroyed on each swipe.
            mViewPager.setOffscreenPageLimit(2);
        }
        // Fragments and titles are passed in matching order, so page 0 is the case fragment and is
        // titled with tabNames index 0.
        mViewPagerAdapter.bindData(mFragments, tabNames);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void setBackListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.search_result_back).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                // A return value of 1 from the analytics bridge ends the click before the patch
                // guard and finish.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11379, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
    }

    private void setGoToSearchListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.search_word_layout).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11380, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Sends the current keyword, which may be null, under the key "search_home_word".
                Router.create(RouteUrls.SEARCH_HOME)
                        .with("search_home_word", mKeyWord)
                        .navigate(mContext);
            }
        });
    }

    private void setIntentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The view is looked up on every call, since this also runs from onNewIntent.
        mSearchWordTextView = (TextView) findViewById(R.id.search_result_word);
        // A null or empty keyword leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(mKeyWord)) {
            mSearchWordTextView.setText(mKeyWord);
        }
    }
}
