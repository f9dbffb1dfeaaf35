/*
 * Hosts the brand list page. It sizes a placeholder view to the status bar height and builds a
 * three-column grid adapter that renders item type 1 with BrandListWrap. It then gives the
 * recycler view to the presenter and asks it to load. initView must run before the presenter is
 * built, because the recycleView field stays null until initView assigns it.
 */
package com.cydetec.jinggong.store.brand.list;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.store.R;
import com.cydetec.sdk.analytics.annotations.PageId;

import java.util.ArrayList;

/**
 * 品牌列表
 */
@PageId("material/brand")
public class StoreBrandListActivity extends BaseActivity {
    private PullRefreshRecycleView recycleView;
    private StoreBrandListPresenter presenter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_store_brand_list);
        initView();
        presenter = new StoreBrandListPresenter(recycleView);
        presenter.refreshData();
    }

    private void initView() {
        new StatusBarHelper(this).setStatusBarWhite();
        View holderView = findViewById(R.id.holderview);
        // The placeholder takes the status bar's height so the content starts below the white
        // status bar. The cast needs holderview's parent to be a LinearLayout, or it throws
        // ClassCastException.
        int barheight = DeviceUtil.getStatusBarHeight(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holderView.getLayoutParams();
        layoutParams.height = barheight;
        holderView.setLayoutParams(layoutParams);
        recycleView = (PullRefreshRecycleView) findViewById(R.id.recycler);
        // Pull-to-refresh is off but load-more is on, so after the first refreshData the list only
        // grows by paging.
        recycleView.setEnableRefresh(false);
        GridLayoutManager layoutManager = new GridLayoutManager(this, BrandListWrap.SPAN_COUNT);
        RecyCommonAdapterType adapterType = new RecyCommonAdapterType(new ArrayList());
        // Type 1 must match the item type the presenter sets on each Brand, or no wrap renders
        // those items.
        adapterType.addViewObtains(1, new BrandListWrap());
        recycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recycleView.mRecyclerView.setLayoutManager(layoutManager);
        recycleView.setEnableLoadMore(true);
        recycleView.setAdapter(adapterType);
    }

}
