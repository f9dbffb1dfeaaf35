/*
 * Shows a brand's detail page. It is a pull-to-refresh, two-column staggered list of header, title
 * row and product cards, filled by StoreBrandDetailPresenter under a top view that reacts to
 * scrolling. onCreate sets up the list first, then reads the brandId extra, builds the presenter
 * around the list, attaches the top view and starts the first load. Scroll deltas are summed into
 * mScrollDistance. The sum goes to the presenter for the top view and is compared with the
 * presenter's threshold to switch the status bar text between white and black.
 */
package com.cydetec.jinggong.store.brand;

import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.brand.view.StoreBrandDetailTopView;
import com.cydetec.jinggong.store.brand.wrap.BrandDetailHeaderWrap;
import com.cydetec.jinggong.store.brand.wrap.BrandProductTitleWrap;
import com.cydetec.jinggong.store.index.wrap.ProductWrap;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

@PageId("material/brand/items")
public class StoreBrandDetailActivity extends BaseActivity {
    /**
     * Robust's PatchProxy checks this redirect at the start of each method; when it reports the
     * call as supported, the patched code has already run and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private StoreBrandDetailPresenter mPresenter;

    /**
     * Sum of every vertical scroll delta, in pixels, since the list was set up: downward scrolls
     * add, upward scrolls subtract, and nothing here resets it.
     */
    private int mScrollDistance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19797, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_brand_detail_activity);
        PullRefreshRecycleView rlvList = ((PullRefreshRecycleView) findViewById(R.id.recycleview));
        initRecycle(rlvList);
        initStatusBar();

        // Stays null when there is no intent or no brandId extra; the presenter receives it as is.
        String brandId = null;
        if (getIntent() != null) {
            brandId = getIntent().getStringExtra("brandId");
        }
        StoreBrandDetailTopView topView = findViewById(R.id.top_view);
        mPresenter = new StoreBrandDetailPresenter(rlvList, brandId);
        // Attached before loading so the brand title can be set when brand info arrives, and so
        // scroll offsets reach the view.
        mPresenter.attachTopView(topView);
        mPresenter.refreshData();
    }

    private void initRecycle(PullRefreshRecycleView rlvList) {
        if (PatchProxy.proxy(new Object[]{rlvList}, this, changeQuickRedirect, false, 19798, new Class[]{PullRefreshRecycleView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (rlvList == null) {
            return;
        }
        // GAP_HANDLING_NONE keeps the manager from moving items between the two spans to close
        // gaps, so cards keep their columns as more pages are appended.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rlvList.setEnableLoadMore(true);
        rlvList.mRecyclerView.setItemAnimator(null);
        rlvList.mRecyclerView.setLayoutManager(layoutManager);
        // Each view type registered below must equal an item type that StoreBrandItemHelper sets:
        // brand header, title row and product card.
        RecyCommonAdapterType recyCommonAdapterType = new RecyCommonAdapterType<>(new ArrayList<BaseItemDto>());
        recyCommonAdapterType.addViewObtains(StoreBrandItemHelper.TYPE_HEADER, new BrandDetailHeaderWrap());
        recyCommonAdapterType.addViewObtains(StoreBrandItemHelper.TYPE_BRAND_TITLE, new BrandProductTitleWrap());
        recyCommonAdapterType.addViewObtains(StoreBrandItemHelper.TYPE_BRAND_BUSINESS, new ProductWrap("material/brand/items", "", "40198", null));
        rlvList.setAdapter(recyCommonAdapterType);

        rlvList.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 19802, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                //计算滚动的距离
                mScrollDistance += dy;
                mPresenter.dealScroll(mScrollDistance);
                //未超过阈值时状态栏用白色字体，超过后用黑色字体
                if (mScrollDistance < StoreBrandDetailPresenter.MAX_HEIGHT_VALUE) {
                    initStatusBar();
                } else {
                    initStatusBarBlack();
                }
            }
        });
    }

    private void initStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19799, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
        statusBarHelper.setStatusFontWhite();
    }

    private void initStatusBarBlack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19800, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
        statusBarHelper.setStatusFontBlack();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19801, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // mPresenter is only assigned late in onCreate, so it can still be null here.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
