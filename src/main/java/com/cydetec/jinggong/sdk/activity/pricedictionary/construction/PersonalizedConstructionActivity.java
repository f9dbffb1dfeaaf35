/*
 * Screen that shows a two-pane price list: a left tab column and a right content column, each a
 * vertical RecyclerView with its own multi-type adapter. initView builds both lists with empty
 * data and registers one view wrap per item type. It then hands the lists, the search title bar,
 * the left tab wrap and the floating view to a presenter and asks it to refresh. Filling the lists
 * is left to the presenter; the activity only cancels it when destroyed.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.construction;

import android.os.Bundle;
import android.view.View;

import com.ke.libcore.base.bizcommon.StoreSubCategoryLinearLayoutManager;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.pagemonitor.view.MonitorRecyclerview;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.PriceDictionarySearchType;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.PriceSearchTitleBar;
import com.cydetec.jinggong.sdk.activity.pricedictionary.construction.wrap.PersonalizedConstructionRightItemWrap;
import com.cydetec.jinggong.sdk.activity.pricedictionary.construction.wrap.PersonalizedConstructionRightPackageWrap;
import com.cydetec.jinggong.sdk.activity.pricedictionary.construction.wrap.PersonalizedConstructionRightTitleWrap;
import com.cydetec.jinggong.sdk.activity.pricedictionary.construction.wrap.PersonalizedConstructionTabWrap;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

@PageId("utopia/saasc/price_dictionary/construction")
public class PersonalizedConstructionActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PriceSearchTitleBar priceSearchTitleBar;
    private MonitorRecyclerview leftRecyclerView;
    private MonitorRecyclerview rightRecyclerView;
    /**
     * Created in initView, so it is still null if initView never ran.
     */
    private PersonalizedConstructionPresenter presenter;
    private View floatView;
    /**
     * The same instance that is registered in the left adapter is also passed to the presenter
     * through bindRecycleWrap.
     */
    private PersonalizedConstructionTabWrap leftWrap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a Robust patch supports onCreate, it replaces the whole method, including the super
        // call and initView.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18111, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there looks up views
        // in this layout.
        setContentView(R.layout.activity_personalized_construction);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18112, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        priceSearchTitleBar = findViewById(R.id.titlebar);
        priceSearchTitleBar.setFrom(getUICode()).setType(PriceDictionarySearchType.CONSTRUCTION);

        floatView = findViewById(R.id.float_view);

        leftRecyclerView = findViewById(R.id.left_list);
        rightRecyclerView = findViewById(R.id.right_list);

        // Each list gets its own manager, since a RecyclerView layout manager can be attached to
        // only one list.
        StoreSubCategoryLinearLayoutManager leftManager = new StoreSubCategoryLinearLayoutManager(this);
        leftManager.setOrientation(StoreSubCategoryLinearLayoutManager.VERTICAL);
        leftRecyclerView.setLayoutManager(leftManager);
        // Starts empty; view type 0 is drawn by leftWrap.
        RecyCommonAdapterType leftTabListAdapter = new RecyCommonAdapterType<>(new ArrayList<>());
        leftWrap = new PersonalizedConstructionTabWrap();
        leftTabListAdapter.addViewObtains(0, leftWrap);
        leftRecyclerView.setAdapter(leftTabListAdapter);

        StoreSubCategoryLinearLayoutManager rightManager = new StoreSubCategoryLinearLayoutManager(this);
        rightManager.setOrientation(StoreSubCategoryLinearLayoutManager.VERTICAL);
        rightRecyclerView.setLayoutManager(rightManager);
        RecyCommonAdapterType rightTabListAdapter = new RecyCommonAdapterType<>(new ArrayList<>());
        // The right list uses view types 1, 2 and 3, so its keys do not overlap the left list's 0.
        rightTabListAdapter.addViewObtains(1, new PersonalizedConstructionRightTitleWrap());
        rightTabListAdapter.addViewObtains(2, new PersonalizedConstructionRightPackageWrap(this));
        rightTabListAdapter.addViewObtains(3, new PersonalizedConstructionRightItemWrap(this));
        rightRecyclerView.setAdapter(rightTabListAdapter);

        presenter = new PersonalizedConstructionPresenter(this);
        presenter.bindView(leftRecyclerView, rightRecyclerView, priceSearchTitleBar);
        presenter.bindRecycleWrap(leftWrap, floatView);
        // refreshData comes after both bind calls, so the presenter already holds the lists and
        // wraps when it starts loading.
        presenter.refreshData();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18113, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The null check covers a destroy where initView did not run, for example when a patch
        // took over onCreate.
        if (presenter != null) {
            presenter.cancel();
        }
    }
}
