/*
 * Shows the price dictionary home screen: a list of modules under a status bar and search bar that
 * start transparent and turn white once the list has scrolled a little. onCreate inflates the
 * layout and sets up the status bar tint, then initView sizes a spacer to the status bar,
 * registers one wrap per module view type on a shared adapter, and hands the list and search view
 * to the presenter, which loads the data. A scroll listener keeps a running vertical offset that
 * chooses between the two looks, and onDestroy cancels the presenter's requests.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.home;

import static com.cydetec.jinggong.sdk.activity.pricedictionary.home.PriceDictionaryHomeHelper.PRICE_DICTIONARY_HOME_AFTER_SALES;
import static com.cydetec.jinggong.sdk.activity.pricedictionary.home.PriceDictionaryHomeHelper.PRICE_DICTIONARY_HOME_CONSTRUCTION_ITEM;
import static com.cydetec.jinggong.sdk.activity.pricedictionary.home.PriceDictionaryHomeHelper.PRICE_DICTIONARY_HOME_GUIDE;
import static com.cydetec.jinggong.sdk.activity.pricedictionary.home.PriceDictionaryHomeHelper.PRICE_DICTIONARY_HOME_HEADER;
import static com.cydetec.jinggong.sdk.activity.pricedictionary.home.PriceDictionaryHomeHelper.PRICE_DICTIONARY_HOME_MAIN_MATERIALS;
import static com.cydetec.jinggong.sdk.activity.pricedictionary.home.PriceDictionaryHomeHelper.PRICE_DICTIONARY_HOME_RULES;
import static com.cydetec.jinggong.sdk.activity.pricedictionary.home.PriceDictionaryHomeHelper.PRICE_DICTIONARY_HOME_TOPICS_RECOMMENDED;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.pagemonitor.view.MonitorPullRefreshRecycleView;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.widget.SearchView;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.wrap.PriceDictionaryCommonConstructionWrap;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.wrap.PriceDictionaryHomeAfterSalesWrap;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.wrap.PriceDictionaryHomeGuideWrap;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.wrap.PriceDictionaryHomeHeaderWrap;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.wrap.PriceDictionaryHomeMainMaterialsWrap;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.wrap.PriceDictionaryHomeRuleWrap;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.wrap.PriceDictionaryHomeTransformHomeWrap;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * Identifies this screen to the analytics annotations package.
 */
@PageId("utopia/saasc/price_dictionary")
public class PriceDictionaryHomeActivity extends BaseActivity {

    /**
     * Checked by every PatchProxy.proxy call in this class; while it is null no Robust patch
     * applies and the method bodies below run as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in initStatusBar, which onCreate runs before initView adds the scroll listener, so
     * the listener never sees it unset.
     */
    private StatusBarHelper tintManager;
    private PriceDictionaryHomePresenter priceDictionaryHomePresenter;

    private SearchView searchView;
    /**
     * Container behind the search bar; its background is switched between transparent and white
     * together with the status bar tint.
     */
    private View searchLayout;

    /**
     * Sum of every dy reported since the last reset; it is set back to 0 whenever scrolling stops
     * at the top.
     */
    private long mScrollYDistance = 0;
    /**
     * Scroll threshold in pixels: the white look applies once mScrollYDistance / 10 is above 1,
     * that is, past 10 px.
     */
    private static final int MAX_HEIGHT_VALUE = 10;

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // When a patch is loaded, PatchProxy runs it and reports isSupported, and the body
            // here is skipped.
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 18231, new Class[]{RecyclerView.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Once the list is at rest and cannot scroll further up, it is at the top. The
                // summed dy may not come back to exactly 0, so the offset is reset here and the
                // transparent look is restored.
                if (!recyclerView.canScrollVertically(-1)) {
                    mScrollYDistance = 0;
                    searchLayout.setBackgroundColor(Color.parseColor("#00000000"));
                    tintManager.setStatusBarTintColor(0);
                    tintManager.applyStatusBarTint();
                    if (searchView != null) {
                        // SearchView gets state 0 with the transparent background and state 1 with
                        // the white one.
                        searchView.changeStatus(0);
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 18232, new Class[]{RecyclerView.class, int.class, int.class}, Void.TYPE).isSupported) {
                return;
            }

            // background: #00000000 透明
            mScrollYDistance += dy;
            // The float division keeps fractions. With a sum of 8 the ratio is 0.8, so the bar
            // stays transparent. With 15 it is 1.5, so it turns white. At exactly 10 the ratio is
            // 1.0, which is not above 1.
            if (mScrollYDistance / (float) MAX_HEIGHT_VALUE > 1f) {
                // Colours and SearchView state are reapplied on every scroll event, not only when
                // the side of the threshold changes.
                searchLayout.setBackgroundColor(Color.parseColor("#ffffffff"));
                tintManager.setStatusBarTintColor(Color.WHITE);
                tintManager.applyStatusBarTint();
                if (searchView != null) {
                    searchView.changeStatus(1);
                }
            } else {
                searchLayout.setBackgroundColor(Color.parseColor("#00000000"));
                tintManager.setStatusBarTintColor(0);
                tintManager.applyStatusBarTint();
                if (searchView != null) {
                    searchView.changeStatus(0);
                }
            }

        }
    };

    /**
     * setContentView must come before initView, whose findViewById calls need the inflated layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18226, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_dictionary_home);
        initStatusBar();
        initView();
    }

    /**
     * Tint 0 makes the status bar match the transparent search bar shown while the list is at the
     * top.
     */
    private void initStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18227, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tintManager = new StatusBarHelper(this);
        tintManager.setStatusBarTintColor(0);
        tintManager.applyStatusBarTint();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18228, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 锚点
        final View holderView = findViewById(R.id.holderview);
        // The anchor view is given the status bar's height so the content laid out below it clears
        // the status bar. The cast assumes its parent is a RelativeLayout.
        final int statusBarHeight = DeviceUtil.getStatusBarHeight(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holderView.getLayoutParams();
        params.height = statusBarHeight;
        holderView.setLayoutParams(params);

        searchLayout = findViewById(R.id.search_layout);
        searchView = findViewById(R.id.header_search);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18230, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When AnalyticsEventsBridge.onViewClick returns 1, the click stops here and the
                // screen is not finished.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                finish();
            }
        });
        MonitorPullRefreshRecycleView pullRefreshRecycleView = findViewById(R.id.recyclerView);
        // The adapter starts with an empty list. Each addViewObtains call below pairs one of
        // PriceDictionaryHomeHelper's type constants with the wrap that renders items of that
        // type.
        RecyCommonAdapterType commonAdapterType = new RecyCommonAdapterType(new ArrayList());
        // 定义头部模块
        PriceDictionaryHomeHeaderWrap headerWrap = new PriceDictionaryHomeHeaderWrap(this);
        commonAdapterType.addViewObtains(PRICE_DICTIONARY_HOME_HEADER, headerWrap);
        // 定义 规则模块
        commonAdapterType.addViewObtains(PRICE_DICTIONARY_HOME_RULES, new PriceDictionaryHomeRuleWrap(this));
        // 定义 初步指导模块
        commonAdapterType.addViewObtains(PRICE_DICTIONARY_HOME_GUIDE, new PriceDictionaryHomeGuideWrap());
        // 定义 常用施工项模块
        commonAdapterType.addViewObtains(PRICE_DICTIONARY_HOME_CONSTRUCTION_ITEM, new PriceDictionaryCommonConstructionWrap(this));
        // 定义 舒适家主题推荐模块
        commonAdapterType.addViewObtains(PRICE_DICTIONARY_HOME_TOPICS_RECOMMENDED, new PriceDictionaryHomeTransformHomeWrap(this));
        // 定义 配材主案模块
        commonAdapterType.addViewObtains(PRICE_DICTIONARY_HOME_MAIN_MATERIALS, new PriceDictionaryHomeMainMaterialsWrap(this));
        // 定义 售后保障模块
        commonAdapterType.addViewObtains(PRICE_DICTIONARY_HOME_AFTER_SALES, new PriceDictionaryHomeAfterSalesWrap(this));
        // Turns off the overscroll glow at the list edges.
        pullRefreshRecycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        pullRefreshRecycleView.setAdapter(commonAdapterType);
        // The listener goes on the inner mRecyclerView, whose scroll events drive the search bar
        // look.
        pullRefreshRecycleView.mRecyclerView.addOnScrollListener(mOnScrollListener);

        priceDictionaryHomePresenter = new PriceDictionaryHomePresenter(this, pullRefreshRecycleView);

        // attachView must run before refreshData, because extractData binds the response's search
        // default to this view.
        priceDictionaryHomePresenter.attachView(searchView);

        priceDictionaryHomePresenter.refreshData();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18229, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The null check covers a patched onCreate that returned before initView created the
        // presenter.
        if (priceDictionaryHomePresenter != null) {
            priceDictionaryHomePresenter.cancel();
        }
    }

}
