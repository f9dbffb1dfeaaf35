/*
 * Shows price dictionary search results for one keyword as tabs in a ViewPager. onCreate reads the
 * launch extras, wires the header views, then either builds a single construction or after-sale
 * tab locally or asks PriceSearchResultPresenter to load the tab list. The presenter answers
 * through showContentView, which for material searches keeps only the combo tab, reports the
 * result count, and then builds tab names, fragments and tab views in that order. reSearch either
 * refreshes the one existing fragment or reloads every tab, and onDestroy cancels the presenter's
 * pending request.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.search;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.core.ui.viewpager.ViewPagerAdapter;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.dig.event.ServiceTriggerEvent;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.PriceDictionarySearchType;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.bean.PriceSearchResultBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.fragment.PriceSearchAfterSaleFragment;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.fragment.PriceSearchBaseFragment;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.fragment.PriceSearchComboMaterialTabFragment;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.fragment.PriceSearchConstructionFragment;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.presenter.PriceSearchResultPresenter;
import com.cydetec.jinggong.sdk.base.net.bean.search.SearchHotTagBean;
import com.cydetec.router2.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's Callback: the presenter calls showContentView with loaded tabs and
 * reSearch with a new keyword.
 */
public class PriceSearchResultActivity extends BaseActivity implements PriceSearchResultPresenter.Callback {
    /**
     * These extra keys are shared with the search page, which is opened with the same keys in
     * setGoToSearchListener; SEARCH_TYPE holds a PriceDictionarySearchType value.
     */
    public static final String SEARCH_HOT_LIST = "search_hot_list";
    public static final String SEARCH_TYPE = "type";
    public static final String SEARCH_FROM = "from";

    private static final String TAG = "PriceSearchResultActivity";
    private String mKeyWord;
    private String mFrom;
    private TextView mSearchWordTextView;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Each call to initViewPager replaces this list, and reSearch relies on index 0 being the only
     * fragment for single-tab types.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * Filled by initDatas and passed to the adapter, so it must be built before initViewPager
     * runs.
     */
    private List<String> tabNames;
    private ViewPagerAdapter mViewPagerAdapter;

    private ArrayList<SearchHotTagBean> mSearchHotList;
    private PriceSearchResultPresenter mPresenter;

    private String mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getIntentData must run before initView because setIntentData shows mKeyWord, and
        // initData must come last because the presenter is given mViewPager.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.price_search_result_activity);
        setStatusBarWhite(R.id.holderview);
        getIntentData(getIntent());
        initView();
        initData();
    }

    private void initData() {
        ViewGroup vg = findViewById(R.id.parent_view);
        // The presenter receives the keyword, hot list, type and this activity as callback, and
        // reports back through showContentView, reSearch-driven refreshes and its own empty view.
        mPresenter = new PriceSearchResultPresenter(mViewPager, vg, mKeyWord, mSearchHotList, mType, PriceSearchResultActivity.this);
        // Construction and after-sale searches have one fixed tab, so no tab request is made; the
        // tab is built locally and its fragment loads the results.
        if (PriceDictionarySearchType.CONSTRUCTION.getValue().equals(mType)) { //基础施工的搜索只有一个tab,do not refresh,直接初始化
            intTabContent("construction");
        } else if (PriceDictionarySearchType.AFTERSALE.getValue().equals(mType)) {
            intTabContent("aftersale");
        } else {
            mPresenter.refreshData();
        }
    }

    /**
     * Builds a one-element tab list with the given key and an empty title and passes it straight
     * to showContentView, the same path that presenter results take.
     */
    private void intTabContent(String type) {
        PriceSearchResultBean.PriceSearchResultTab tab = new PriceSearchResultBean.PriceSearchResultTab();
        tab.key = type;
        tab.title = "";
        List<PriceSearchResultBean.PriceSearchResultTab> list = new ArrayList<>();
        list.add(tab);
        showContentView(list);
    }

    private void getIntentData(Intent intent) {
        // When there are no extras, every field here stays null, so the header keeps its layout
        // text and the presenter gets a null keyword and type.
        Bundle data = intent.getExtras();
        if (data != null) {
            mKeyWord = data.getString("search_key_word");
            mType = data.getString(SEARCH_TYPE);
            mFrom = data.getString(SEARCH_FROM);
            mSearchHotList = data.getParcelableArrayList(SEARCH_HOT_LIST);
            Logger.e("从搜索首页获得的搜索关键字：" + mKeyWord);
        }
    }

    private void initView() {
        setBackListener();
        setGoToSearchListener();
        setIntentData();
        mTabLayout = findViewById(R.id.search_tab_layout);
        mViewPager = findViewById(R.id.search_viewpager);
    }

    private void setBackListener() {
        findViewById(R.id.search_result_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setGoToSearchListener() {
        // Tapping the keyword reopens the search page with the current keyword, type and source,
        // then finishes this page so it is not left on the back stack.
        findViewById(R.id.search_word_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.create("beikejinggong://decorate/price/dictionary/search")
                        .with("search_key_word", mKeyWord)
                        .with(SEARCH_TYPE, mType)
                        .with(SEARCH_FROM, mFrom)
                        .navigate(PriceSearchResultActivity.this);
                finish();
            }
        });
    }

    private void setIntentData() {
        mSearchWordTextView = findViewById(R.id.search_result_word);
        if (!TextUtils.isEmpty(mKeyWord)) {
            mSearchWordTextView.setText(mKeyWord);
        }
    }

    @Override
    public void showContentView(List<PriceSearchResultBean.PriceSearchResultTab> content) {
        // A null or empty tab list is ignored: no fragments are built and no empty view is shown
        // from this method.
        if (content == null || content.isEmpty()) {
            return;
        }
        List<PriceSearchResultBean.PriceSearchResultTab> data = new ArrayList<>(); //处理组合材料搜索结果
        // Material searches keep only the first tab keyed "combo"; when none is present, the
        // presenter shows its empty view and no count is reported.
        if (PriceDictionarySearchType.MATERIAL.getValue().equals(mType)) {
            for (PriceSearchResultBean.PriceSearchResultTab tab : content) { //若有组合材料获取组合材料，若无返回空
                if ("combo".equals(tab.key)) {
                    data.add(tab);
                    break;
                }
            }
            if (data.isEmpty()) {
                mPresenter.showEmptyView();
                return;
            }
            content = data;
        }
        // Only non-construction, non-after-sale searches report a count, the sum of tab totals;
        // for example two tabs with totals 3 and 5 report 8, while a material search counts only
        // its combo tab.
        if (!PriceDictionarySearchType.CONSTRUCTION.getValue().equals(mType)
                && !PriceDictionarySearchType.AFTERSALE.getValue().equals(mType)) {
            int count = 0;
            for (PriceSearchResultBean.PriceSearchResultTab tab : content) {
                count += tab.total;
            }
            reportSearchResult(count);
        }
        // Order matters: tab names feed the adapter in initViewPager, and initTabs links the
        // TabLayout to a pager that already has that adapter.
        initDatas(content);
        initViewPager(content);
        initTabs(content);
    }


    /**
     * Posts a search analytics event carrying the keyword, result count, search source and current
     * project order id.
     */
    public void reportSearchResult(int count) {
        new ServiceTriggerEvent("49719")
                .uicode("utopia/saasc/price_dictionary/search")
                .action(4)
                .put("search_word", mKeyWord)
                .put("search_count", String.valueOf(count))
                .put("search_source", mFrom)
                .put("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                .post();
    }

    @Override
    public void reSearch(String keyWord) {
        // The new keyword is shown in the header and handed to the presenter before any reload, so
        // later requests use it.
        mKeyWord = keyWord;
        mSearchWordTextView.setText(mKeyWord);
        mPresenter.setKeyWord(mKeyWord);
        if (PriceDictionarySearchType.CONSTRUCTION.getValue().equals(mType)
                || PriceDictionarySearchType.AFTERSALE.getValue().equals(mType)) {
            //基础施工和售后都只有一个tab，重新搜索时不需要重新加载tab，通知对应tab下的fragment刷新即可
            mPresenter.showContentView();
            if (!mFragments.isEmpty()) {
                if (mFragments.get(0) instanceof PriceSearchBaseFragment) {
                    ((PriceSearchBaseFragment) mFragments.get(0)).reSearch(keyWord);
                }
            }
        } else {
            // Other types reload the tab list, which comes back through showContentView and
            // rebuilds names, fragments and tabs.
            mPresenter.refreshData();
        }
    }

    private void initDatas(List<PriceSearchResultBean.PriceSearchResultTab> content) {
        // One title per tab, in the same order as the fragments built from the same list.
        tabNames = new ArrayList<>();
        for (PriceSearchResultBean.PriceSearchResultTab tab : content) {
            tabNames.add(tab.title);
        }
    }

    private void initTabs(final List<PriceSearchResultBean.PriceSearchResultTab> content) {
        // With one tab or none the strip is hidden, leaving only the pager content visible.
        mTabLayout.setupWithViewPager(mViewPager);
        if (content.size() <= 1) {
            mTabLayout.setVisibility(View.GONE);
            return;
        }
        // Tabs created by setupWithViewPager are removed and recreated with custom views; the
        // first is added selected in dark bold text and the rest in grey normal text.
        mTabLayout.removeAllTabs();
        for (int i = 0; i < content.size(); i++) {
            PriceSearchResultBean.PriceSearchResultTab custom = content.get(i);
            View tabView = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.home_header_tab, null, false);
            TextView tabItem = tabView.findViewById(R.id.home_tablayout_item_name);
            tabItem.setText(custom.title);

            TabLayout.Tab tab = mTabLayout.newTab().setCustomView(tabView);
            if (i == 0) {
                mTabLayout.addTab(tab, true);
                setTabSelectStatus(tabItem, 0xFF222222, Typeface.BOLD);
            } else {
                mTabLayout.addTab(tab);
                setTabSelectStatus(tabItem, 0xFF999999, Typeface.NORMAL);
            }
            ((View) tabItem.getParent()).setPadding(0, 0, 0, 0);
        }

        // Keeps the custom text style in step with selection: the selected tab turns dark and
        // bold, the one leaving selection grey and normal.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tabItem = view.findViewById(R.id.home_tablayout_item_name);
                    setTabSelectStatus(tabItem, 0xFF222222, Typeface.BOLD);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Logger.e(TAG, "onTabUnselected...");
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tabItem = view.findViewById(R.id.home_tablayout_item_name);
                    setTabSelectStatus(tabItem, 0xFF999999, Typeface.NORMAL);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Applies the text colour and builds the typeface from the given style constant, such as
     * Typeface.BOLD.
     */
    private void setTabSelectStatus(TextView tabItem, int color, int status) {
        tabItem.setTextColor(color);
        tabItem.setTypeface(Typeface.defaultFromStyle(status));
    }

    private void initViewPager(List<PriceSearchResultBean.PriceSearchResultTab> content) {
        // Maps each tab key to a fragment; a key other than construction, combo or aftersale adds
        // no fragment.
        mFragments = new ArrayList<>();
        for (PriceSearchResultBean.PriceSearchResultTab tab : content) {
            if ("construction".equals(tab.key)) {
                initFragmentList(PriceSearchConstructionFragment.class.getName());
            } else if ("combo".equals(tab.key)) {
                // The combo fragment receives the keyword and the tab's child entries directly
                // instead of a Bundle.
                PriceSearchComboMaterialTabFragment fragment = PriceSearchComboMaterialTabFragment.newInstance(mKeyWord, tab.child);
                mFragments.add(fragment);
            } else if (("aftersale".equals(tab.key))) {
                initFragmentList(PriceSearchAfterSaleFragment.class.getName());
            }
        }
        // A new adapter is created on every rebuild and bound to the freshly built fragments and
        // tab names.
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPagerAdapter.bindData(mFragments, tabNames);
    }

    private void initFragmentList(String name) {
        // Passes the keyword and search type as fragment arguments and creates the fragment from
        // its class name.
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putString("search_key_word", mKeyWord);
        fragmentArgs.putString(SEARCH_TYPE, mType);
        BaseFragment fragment = (BaseFragment) Fragment.instantiate(MyApplication.getAppContext(), name, fragmentArgs);
        mFragments.add(fragment);
    }

    /**
     * Delegates to the presenter, which owns the empty-state view.
     */
    public void showEmptyView() {
        mPresenter.showEmptyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter exists only after initData, so the null check covers destruction before it
        // ran.
        if (mPresenter != null) {
            mPresenter.cancelRequest();
        }
    }
}
