/*
 * Shows one category's products in a two-column staggered grid inside a pull-to-refresh view. The
 * category id from the launching intent goes to StoreClassifyProductPresenter, which fills the
 * grid and reports header info back through onGetHeaderInfoListener. That callback fills the
 * collapsing header image, both title views and the filter view, and attaches the category id and
 * name to productWrap as extras. Tapping a filter makes the presenter refresh again. As the
 * AppBarLayout collapses, onOffsetChanged fades in the title bar background and the small title
 * and switches between the transparent and white styles. onCreate must read the intent before
 * initView because the presenter captures categoryId when it is built.
 */
package com.cydetec.jinggong.store.classify.product;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.classify.product.view.FilterView;
import com.cydetec.jinggong.store.index.wrap.ProductWrap;
import com.cydetec.jinggong.store.net.bean.classify.ClassifyProductInfoBean;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;

@PageId("material/category/items")
public class StoreClassifyProductActivity extends BaseActivity {

    public static final int STYLE_TRANSPARENT = 1;
    public static final int STYLE_WHITE = 2;
    /**
     * Collapse distance in pixels at which the title bar background becomes fully opaque and the
     * white style takes over; the small title starts fading in only beyond it.
     */
    private static final int MAX_HEIGHT_VALUE = 150;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * How far the app bar has collapsed, stored as the negative of the latest AppBarLayout offset.
     */
    private long mScrollYDistance = 0;
    private PullRefreshRecycleView mPullRefreshRecyclerView;
    private ImageView ivHeadBg;
    private FilterView filterView;
    private TextView tvTitle;
    private AppBarLayout mAppBarLayout;
    private View pinView;
    private RelativeLayout titleLayout;
    private StoreClassifyProductPresenter presenter;
    private String categoryId;
    private StaggeredGridLayoutManager manager;
    private ImageView ivBack;
    private ImageView ivBack2;
    private TextView title;
    /**
     * Kept as a field so onGetHeadInfo can attach the category's extras to the same wrap the
     * adapter was given.
     */
    private ProductWrap productWrap;
    private View titleBarBg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19868, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_claassify);
        getIntentData(getIntent());
        initView();
        initListener();
    }

    private void getIntentData(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 19869, new Class[]{Intent.class}, Void.TYPE).isSupported)
            return;
        // Without extras, categoryId stays null and the presenter is built with null.
        if (intent != null && intent.getExtras() != null) {
            categoryId = intent.getExtras().getString("categoryId");
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19870, new Class[0], Void.TYPE).isSupported)
            return;
        filterView = (FilterView) findViewById(R.id.filter_view);
        ivHeadBg = (ImageView) findViewById(R.id.iv_header_bg);
        title = (TextView) findViewById(R.id.tv_header_title);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        pinView = (View) findViewById(R.id.pin);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        titleBarBg = findViewById(R.id.titleBarBg);
        ivBack = findViewById(R.id.iv_back);
        ivBack2 = findViewById(R.id.iv_back2);
        ivBack.setOnClickListener(mBackClickListener);
        ivBack2.setOnClickListener(mBackClickListener);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // Runs after titleLayout and pinView are looked up, since it resizes both.
        initViewHeight();
        mPullRefreshRecyclerView = (PullRefreshRecycleView) findViewById(R.id.recycleview);
        mPullRefreshRecyclerView.mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 19875, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported)
                    return;
                // A view being removed reports NO_POSITION (-1), which falls through to a zero top
                // offset.
                int position = parent.getChildAdapterPosition(view);
                // 前两个条目顶部留出 20dp
                outRect.top = 0;
                // Positions 0 and 1 form the first row of the two spans, so both columns start at
                // the same extra distance from the top.
                if (position == 0 || position == 1) {
                    outRect.top = DensityUtil.dip2px(getApplicationContext(), 20);
                }
            }
        });
        manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, items keep their spans while scrolling; the scroll listener in
        // initListener calls invalidateSpanAssignments to re-pack the spans near the top.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mPullRefreshRecyclerView.mRecyclerView.setItemAnimator(null);
        mPullRefreshRecyclerView.mRecyclerView.setLayoutManager(manager);
        //添加decoration
        int largeSpace = DensityUtil.dip2px(this, 24f);
        int smallSpace = DensityUtil.dip2px(this, 12f);
        // The span count 2 matches the layout manager; 24dp and 12dp are converted to pixels
        // before being passed.
        mPullRefreshRecyclerView.mRecyclerView.addItemDecoration(new GrideItemDecorateion(2, largeSpace, smallSpace));
        RecyCommonAdapterType adapter = new RecyCommonAdapterType<>(new ArrayList<>());
        productWrap = new ProductWrap("material/category/items", null, "40195", null);
        // productWrap is registered under key 1, and the page id it receives matches the @PageId
        // on this activity.
        adapter.addViewObtains(1, productWrap);
        mPullRefreshRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullRefreshRecyclerView.setEnableLoadMore(true);
        mPullRefreshRecyclerView.setAdapter(adapter);
        // The header listener is set before refreshData so that it is in place when the first load
        // returns.
        presenter = new StoreClassifyProductPresenter(mPullRefreshRecyclerView, categoryId);
        presenter.setOnGetHeaderInfoListener(onGetHeaderInfoListener);
        presenter.refreshData();
        //筛选点击回调
        filterView.setOnFilterListener(new FilterView.OnFilterListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFilter() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19876, new Class[0], Void.TYPE).isSupported)
                    return;
                // 当点击了 筛选按钮时候，刷新数据
                presenter.refreshData();
            }
        });
    }

    private void initViewHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19871, new Class[0], Void.TYPE).isSupported)
            return;
        int statusBarHeight = DeviceUtil.getStatusBarHeight(this);
        // Title bar height is the status bar height plus 44dp; for example, a 72-pixel status bar
        // at density 3 gives 72 + 132 = 204 pixels.
        int h = statusBarHeight + AppContextUtils.dip2px(this, 44f);
        // These casts require titleLayout to sit in a RelativeLayout and pinView in a FrameLayout;
        // giving pinView the same height keeps it level with the title bar.
        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) pinView.getLayoutParams();
        rllp.height = h;
        flp.height = h;
        titleLayout.setLayoutParams(rllp);
        pinView.setLayoutParams(flp);
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19872, new Class[0], Void.TYPE).isSupported)
            return;
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                if (PatchProxy.proxy(new Object[]{appBarLayout, new Integer(offset)}, this, changeQuickRedirect, false, 19877, new Class[]{AppBarLayout.class, Integer.TYPE}, Void.TYPE).isSupported)
                    return;
                // AppBarLayout reports 0 when fully expanded and a negative offset as it
                // collapses, so this distance grows upward from 0.
                mScrollYDistance = 0 - offset;
                float percent = mScrollYDistance / (float) MAX_HEIGHT_VALUE;
                // For example, offset -75 gives percent 0.5, a half-opaque background with the
                // transparent style; offset -200 gives 1.33, so alpha is held at 1 and the white
                // style applies. A percent of exactly 1 still takes the transparent branch.
                if (percent > 1f) {
                    titleBarBg.setAlpha(1f);
                    updateStyle(STYLE_WHITE);
                } else {
                    titleBarBg.setAlpha(percent);
                    updateStyle(STYLE_TRANSPARENT);
                }
                // The small title fades in only after the background is opaque: at distance 215,
                // (215 - 150) / 130 = 0.5, and it reaches 1 at 280.
                long alphaDistance = mScrollYDistance - MAX_HEIGHT_VALUE;
                if (alphaDistance <= 0) {
                    tvTitle.setAlpha(0);
                } else {
                    tvTitle.setAlpha(alphaDistance / ((float) (MAX_HEIGHT_VALUE - 20)));
                }
            }
        });
        mPullRefreshRecyclerView.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 19878, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported)
                    return;
                // Length 2 matches the span count; findFirstCompletelyVisibleItemPositions fills
                // in one first fully visible position per span.
                int[] firstpositions = new int[2];
                manager.findFirstCompletelyVisibleItemPositions(firstpositions);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 停止滚动且第二个条目完全可见时重新分配列
                    if (firstpositions[0] == 1 || firstpositions[1] == 1) {
                        manager.invalidateSpanAssignments();
                    }
                }
            }
        });
    }

    /**
     * Callback through which the presenter hands this page the category's header data.
     */
    public interface OnGetHeaderInfoListener {
        void onGetHeadInfo(ClassifyProductInfoBean bean);
    }

    private OnGetHeaderInfoListener onGetHeaderInfoListener = new OnGetHeaderInfoListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onGetHeadInfo(ClassifyProductInfoBean bean) {
            if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 19879, new Class[]{ClassifyProductInfoBean.class}, Void.TYPE).isSupported)
                return;
            // A null bean changes no views.
            if (bean != null) {
                mAppBarLayout.setVisibility(View.VISIBLE);
                // An empty picture URL or name keeps whatever the views already show, while
                // queryCondition is passed to the filter view unconditionally.
                if (!TextUtils.isEmpty(bean.picUrl)) {
                    LJImageLoader.with(MyApplication.getInstance()).url(bean.picUrl).into(ivHeadBg);
                }
                if (!TextUtils.isEmpty(bean.categoryName)) {
                    title.setText(bean.categoryName);
                    tvTitle.setText(bean.categoryName);
                }
                filterView.updateData(bean.queryCondition);
            }
            // The extras carry the category id and name; a null id or name is stored as null,
            // which HashMap permits.
            if (bean != null && productWrap != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("entity_id", bean.categoryId);
                map.put("entity_name", bean.categoryName);
                productWrap.setExtras(map);
            }
        }
    };

    /**
     * Both back icons share this listener; inside the lambda, this and changeQuickRedirect refer
     * to the activity.
     */
    private View.OnClickListener mBackClickListener = (View.OnClickListener) view -> {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19874, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        finish();
    };

    /**
     * Called on every app bar offset change. Both styles paint titleBarBg white, and how much of
     * it shows comes from the alpha set in onOffsetChanged. STYLE_WHITE shows ivBack2 and a white
     * status bar; any other value shows ivBack over a transparent status bar with white text.
     */
    public void updateStyle(int styleWhite) {
        if (PatchProxy.proxy(new Object[]{new Integer(styleWhite)}, this, changeQuickRedirect, false, 19873, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        StatusBarHelper mStatusBarHelper = new StatusBarHelper(this);
        if (STYLE_WHITE == styleWhite) {
            titleBarBg.setBackgroundColor(Color.WHITE);
            ivBack.setVisibility(View.GONE);
            ivBack2.setVisibility(View.VISIBLE);
            mStatusBarHelper.setStatusBarWhite();
        } else {
            titleBarBg.setBackgroundColor(Color.WHITE);
            ivBack.setVisibility(View.VISIBLE);
            ivBack2.setVisibility(View.GONE);
            mStatusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
            mStatusBarHelper.setStatusFontWhite();
        }
    }

    @Override
    public boolean isStatusBarTint() {
        return true;
    }
}
