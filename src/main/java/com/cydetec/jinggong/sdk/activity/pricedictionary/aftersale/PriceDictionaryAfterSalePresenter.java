/*
 * Loads the after-sale price dictionary tab data and turns it into a title bar, a tip banner and a
 * tab strip paged by a ViewPager. sendRequest starts the network call and records it so cancel can
 * abort it later. Once the response is held in mResponseData, refreshContentView fills the title,
 * binds the tip and rebuilds the tabs. attachView must run before any refresh, because the tab and
 * pager steps use tabLayout and viewPager without null checks. Rebuilding runs updateNameAndTypes,
 * then updateViewPager, then updateTabView, which share the parallel mTabNames and mTabTypes
 * lists.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.aftersale;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.interactive.presenter.NetStatePresenter;
import com.ke.libcore.core.ui.viewpager.ViewPagerAdapter;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.aftersale.bean.PriceDictionaryAfterSaleTabBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.PriceSearchTitleBar;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter whose response type is the tab bean; the base presenter supplies mResponseData, which
 * this class only reads.
 */
public class PriceDictionaryAfterSalePresenter extends NetStatePresenter<PriceDictionaryAfterSaleTabBean> {
    /**
     * When a redirect is set here, each method's PatchProxy check can take over the call, and the
     * method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every call started by sendRequest, kept so cancel can abort them all.
     */
    private List<LinkCall> callList = new ArrayList<>();
    private TabLayout tabLayout;

    private ViewPager viewPager;
    private PriceSearchTitleBar mPriceSearchTitleBar;
    private View mTipView;
    private BaseActivity activity;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Display names, index-aligned with mTabTypes and with the pages in mFragments.
     */
    private List<String> mTabNames = new ArrayList<>();
    /**
     * Tab codes from the last rebuild, compared by updateTabs to decide whether a rebuild is
     * needed.
     */
    private List<String> mTabTypes = new ArrayList<>();
    /**
     * Created on the first rebuild only and reused after that, so later responses just rebind its
     * data.
     */
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Tab code of the selected tab, set to the first tab's code on each rebuild and updated by the
     * tab listener.
     */
    private String mCurrentSelectedTab;

    public PriceDictionaryAfterSalePresenter(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void refreshContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18051, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing until a response has arrived.
        if (mResponseData != null) {
            if (mPriceSearchTitleBar != null) {
                if (!TextUtils.isEmpty(mResponseData.title)) {
                    mPriceSearchTitleBar.setTitle(mResponseData.title);
                }
                // A search hint is applied only when searchDefault is non-empty; the chained call
                // sets the title again before it.
                if (!TextUtils.isEmpty(mResponseData.searchDefault)) {
                    mPriceSearchTitleBar.setTitle(mResponseData.title).setSearchHit(mResponseData.searchDefault);
                }
            }

            if (mResponseData.topData != null) {
                bindTipData(mResponseData.topData);
            }
            // Runs even without topData, so tabs still appear when the tip is absent.
            updateTabs(mResponseData);
        }

    }

    @Override
    public LinkCall sendRequest(int requestType, LinkCallbackAdapter<BaseResultDataInfo<PriceDictionaryAfterSaleTabBean>> listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(requestType), listener}, this, changeQuickRedirect, false, 18052, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }
        // The request takes no parameters, so requestType has no effect on which data is fetched.
        LinkCall<BaseResultDataInfo<PriceDictionaryAfterSaleTabBean>> costDictionaryTabData = RetrofitFactory.createRetrofitService(JingGongApiService.class).getAfterSaleTabData();
        costDictionaryTabData.enqueue(listener);
        // Recorded before returning so cancel can stop it even if the caller drops the returned
        // call.
        callList.add(costDictionaryTabData);
        return costDictionaryTabData;
    }

    //topData的数据实体
    private void bindTipData(final PriceDictionaryAfterSaleTabBean.TopDataBean topData) {
        if (PatchProxy.proxy(new Object[]{topData}, this, changeQuickRedirect, false, 18053, new Class[]{PriceDictionaryAfterSaleTabBean.TopDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Needs both the data and an attached tip view; otherwise the tip keeps its current
        // content.
        if (topData != null && mTipView != null) {
            TextView mTvTip = mTipView.findViewById(R.id.tv_tip);
            if (!TextUtils.isEmpty(topData.desc) && mTvTip != null) {

                mTvTip.setText(topData.desc);
            }
            ImageView mIconTip = mTipView.findViewById(R.id.icon_tip);
            // An empty icon URL leaves the image view with whatever it already shows.
            if (!TextUtils.isEmpty(topData.icon) && mIconTip != null) {
                LJImageLoader.with(MyApplication.getInstance()).url(topData.icon).into(mIconTip);
            }

            // Without a schema no click listener is set, so the tip cannot be tapped.
            if (!TextUtils.isEmpty(topData.schema)) {
                mTipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18060, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A return value of 1 from the analytics bridge ends the click before
                        // navigation.
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                            return;
                        }
                        RouteNavigator.openScheme(MyApplication.getInstance(), topData.schema);
                    }
                });

            }
        }
    }

    /**
     * Stores the views that the refresh steps write into; call this before the first refresh.
     */
    public void attachView(TabLayout tabLayout, ViewPager viewPager, PriceSearchTitleBar priceSearchTitleBar, View viewTip) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.mPriceSearchTitleBar = priceSearchTitleBar;
        this.mTipView = viewTip;
    }

    private void updateTabs(PriceDictionaryAfterSaleTabBean responseData) {
        if (PatchProxy.proxy(new Object[]{responseData}, this, changeQuickRedirect, false, 18054, new Class[]{PriceDictionaryAfterSaleTabBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or missing list leaves the current tabs and pages as they are.
        if (responseData == null || CollectionUtil2.isEmpty(responseData.list)) {
            return;
        }
        // Skip rebuilding when the tab codes are unchanged
        if (responseData.list.size() == mTabTypes.size()) {
            // Example: old codes [a, b] and new codes [a, b] reach i == 1 and return; new codes
            // [a, c] break at i == 1 and rebuild. An empty stored code always forces a rebuild.
            for (int i = 0; i < responseData.list.size(); i++) {
                if (TextUtils.isEmpty(mTabTypes.get(i)) || responseData.list.get(i) == null || !mTabTypes.get(i).equals(responseData.list.get(i).tabCode)) {
                    break;
                }
                if (i == mTabTypes.size() - 1) {
                    return;
                }
            }
        }
        // Order matters: the pager and tab steps read the lists filled here, so these must run
        // first.
        updateNameAndTypes(responseData);
        updateViewPager(responseData);
        updateTabView();
    }

    private void updateNameAndTypes(PriceDictionaryAfterSaleTabBean responseData) {
        if (PatchProxy.proxy(new Object[]{responseData}, this, changeQuickRedirect, false, 18055, new Class[]{PriceDictionaryAfterSaleTabBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (responseData == null || CollectionUtil.isEmpty(responseData.list)) {
            return;
        }

        // Cleared before refilling so names and codes stay index-aligned with the new list.
        mTabNames.clear();
        mTabTypes.clear();
        for (PriceDictionaryAfterSaleTabBean.TabBean tabBean : responseData.list) {
            mTabTypes.add(tabBean.tabCode);
            mTabNames.add(tabBean.tabName);
        }
    }

    private void updateTabView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18056, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // setupWithViewPager creates tabs from the adapter, so they are removed and rebuilt with
        // custom views.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.removeAllTabs();
        for (int i = 0; i < mTabNames.size(); i++) {
            View customerTitle = createCustomerTab(mTabNames.get(i), mTabTypes.get(i), i);
            // The tab code goes into the tag, which onTabSelected reads back as
            // mCurrentSelectedTab.
            TabLayout.Tab tab = tabLayout.newTab().setCustomView(customerTitle).setTag(mTabTypes.get(i));
            // Only the first tab is added as selected, matching the bold style createCustomerTab
            // gives position 0.
            if (i == 0) {
                tabLayout.addTab(tab, true);
            } else {
                tabLayout.addTab(tab);
            }
        }
        // Added on each rebuild, after the tabs exist.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Inflates one tab view and styles it bold only at position 0, recording that tab's code as
     * the current selection.
     */
    private View createCustomerTab(String tabName, final String tabType, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tabName, tabType, new Integer(position)}, this, changeQuickRedirect, false, 18057, new Class[]{String.class, String.class, Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View tabView = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.price_dictionary_after_sale_tab, null, false);
        TextView view = tabView.findViewById(R.id.home_tablayout_item_name);
        view.setText(tabName);
        if (position == 0) {
            mCurrentSelectedTab = tabType;
            view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        return tabView;
    }

    //给ViewPager绑定数据
    private void updateViewPager(PriceDictionaryAfterSaleTabBean responseData) {
        if (PatchProxy.proxy(new Object[]{responseData}, this, changeQuickRedirect, false, 18058, new Class[]{PriceDictionaryAfterSaleTabBean.class}, Void.TYPE).isSupported) {
            return;
        }

        mFragments.clear();
        // Loops over mTabTypes while indexing responseData.list, so the two must have the same
        // length, which updateNameAndTypes ensures.
        for (int i = 0; i < mTabTypes.size(); i++) {
            PriceDictionaryAfterSaleFragment fragment = PriceDictionaryAfterSaleFragment.newInstance(responseData.list.get(i).tabCode);
            fragment.setCurrentType(mTabTypes.get(i));
            mFragments.add(fragment);
        }
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new ViewPagerAdapter(activity.getSupportFragmentManager());
            viewPager.setAdapter(mViewPagerAdapter);
            // Keeps up to three pages on each side of the current one alive when the user switches
            // tabs.
            viewPager.setOffscreenPageLimit(3);
        }

        // Rebinds fresh fragments and names on every rebuild, including the first.
        mViewPagerAdapter.bindData(mFragments, mTabNames);
    }

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 18061, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                return;
            }
            // Reads the tag set in updateTabView, so the selected tab code follows the user's
            // choice.
            mCurrentSelectedTab = (String) tab.getTag();
            View view = tab.getCustomView();
            if (view != null) {
                TextView textView = view.findViewById(R.id.home_tablayout_item_name);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

            if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 18062, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                return;
            }
            // Resets the previous tab to normal weight, so only the selected tab stays bold.
            View view = tab.getCustomView();
            if (view != null) {
                TextView textView = view.findViewById(R.id.home_tablayout_item_name);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }


        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Cancels every call recorded by sendRequest, then empties the list so no call is cancelled
     * twice.
     */
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18059, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (LinkCall linkCall : callList) {
            linkCall.cancel();
        }
        callList.clear();
    }
}
