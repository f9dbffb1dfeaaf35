/*
 * Builds the after-sale price dictionary screen: once the layout is set, it looks up the search
 * title bar, tip view, tab strip and pager and passes them to a PriceDictionaryAfterSalePresenter,
 * which then loads data. The title bar is tagged with this page's UI code and the after-sale
 * search type before the presenter receives it.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.aftersale;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ke.libcore.base.support.base.BaseActivity;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.PriceDictionarySearchType;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.PriceSearchTitleBar;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@PageId("utopia/saasc/price_dictionary/after_sale")
public class PriceDictionaryAfterSaleActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PriceSearchTitleBar priceSearchTitleBar;
    private View tipView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PriceDictionaryAfterSalePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, its handler has already run and the
        // method's own body is skipped; the same guard opens every method in this class.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18031, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView, since every findViewById there reads from it.
        setContentView(R.layout.activity_price_dictionary_aftersale);
        initView();
    }


    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18032, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        priceSearchTitleBar = findViewById(R.id.titlebar);
        priceSearchTitleBar.setFrom(PriceDictionaryAfterSaleActivity.this.getUICode()).setType(PriceDictionarySearchType.AFTERSALE);
        tipView = findViewById(R.id.cl_tip);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        presenter = new PriceDictionaryAfterSalePresenter(PriceDictionaryAfterSaleActivity.this);
        presenter.attachView(tabLayout, viewPager, priceSearchTitleBar,tipView);
        presenter.refreshData();
    }

}
