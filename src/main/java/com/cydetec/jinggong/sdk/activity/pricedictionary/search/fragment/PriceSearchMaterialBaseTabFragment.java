/*
 * Base class for fragments that show search results as a tab strip over a ViewPager of child
 * pages, where T is the tab type. onCreate reads the keyword and the tab list from the arguments.
 * onCreateView inflates the subclass's content layout and then runs three steps in order: collect
 * the tab titles, ask the subclass for one fragment per tab and bind them to the pager, then
 * rebuild the tab strip with custom tab views. When no tab list was passed, all three steps return
 * at once and the view stays empty.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.core.ui.viewpager.ViewPagerAdapter;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.bean.PriceSearchResultBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public abstract class PriceSearchMaterialBaseTabFragment<T extends PriceSearchResultBean.BaseTab> extends BaseFragment {
    /**
     * Argument key for the tab list, shared with subclasses when they build the arguments. The
     * keyword key, by contrast, is a literal.
     */
    protected static final String SEARCH_TAB_LIST = "SEARCH_TAB_LIST";
    public static ChangeQuickRedirect changeQuickRedirect;
    protected List<Fragment> mFragments = new ArrayList<>();
    protected TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPagerAdapter mViewPagerAdapter;
    protected String mKeyWord;
    protected ArrayList<T> tabList;
    private List<String> tabNames;

    /**
     * The constructor is package-private, so only classes in this package can extend this one.
     */
    PriceSearchMaterialBaseTabFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18540, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments both fields stay null, and a null tabList makes every init step below
        // skip its work.
        if (bundle != null) {
            mKeyWord = bundle.getString("search_key_word");
            tabList = bundle.getParcelableArrayList(SEARCH_TAB_LIST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 18541, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(getContentLayoutId(), container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18542, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.viewpager);
        // The order matters. initDatas fills tabNames, which initViewPager hands to the adapter
        // and initTabs loops over. initTabs links the strip to the pager only after the adapter is
        // set.
        initDatas();
        initViewPager();
        initTabs();
    }

    private void initDatas() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18543, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (tabList == null) {
            return;
        }
        tabNames = new ArrayList<>();
        // Titles keep the tabList order, so title i belongs to the fragment built for tab i.
        for (T tab : tabList) {
            tabNames.add(tab.getTabTitle());
        }
    }

    private void initTabs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18544, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (tabList == null) {
            return;
        }
        // setupWithViewPager fills the strip from the adapter's page titles. Those tabs are then
        // removed and replaced by custom views with the same names. For three names, three tabs
        // are added and only the first, at index 0, is selected.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.removeAllTabs();
        for (int i = 0; i < tabNames.size(); i++) {
            String name = tabNames.get(i);
            // The tab item layout is inflated with the application context and no parent. It must
            // contain a TextView with id tv_text.
            View customTabView = LayoutInflater.from(MyApplication.getInstance()).inflate(getTabItemLayoutId(), null, false);
            TextView textView = customTabView.findViewById(R.id.tv_text);
            textView.setText(name);
            TabLayout.Tab tab = mTabLayout.newTab().setCustomView(customTabView);
            if (i == 0) {
                mTabLayout.addTab(tab, true);
            } else {
                mTabLayout.addTab(tab);
            }
            // Sets to zero the padding of the view that directly holds the text view, for each
            // tab.
            View tabChild = (View) textView.getParent();
            tabChild.setPadding(0, 0, 0, 0);
        }
    }

    private void initViewPager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18545, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (tabList == null) {
            return;
        }
        // Clearing first keeps pages from an earlier view creation from piling up, because
        // mFragments lives longer than the view.
        mFragments.clear();
        for (T tab : tabList) {
            initFragmentList(tab);
        }
        // The adapter uses the child fragment manager because the pages are nested in this
        // fragment. Fragments and titles are bound as parallel lists, fragment i with title i.
        mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPagerAdapter.bindData(mFragments, tabNames);
    }

    public abstract int getContentLayoutId();

    public abstract int getTabItemLayoutId();

    /**
     * Called once per tab, in order. Each call should add exactly one fragment to mFragments so
     * that pages and titles stay aligned.
     */
    public abstract void initFragmentList(T t);
}
