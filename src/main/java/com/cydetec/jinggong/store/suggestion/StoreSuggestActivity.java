/*
 * Shows a curated product list for the "type" passed in the launch Intent: a collapsing header
 * with a background image and a title, above a two-column staggered grid. onCreate reads the type
 * first, because initView passes it both to StoreSuggestionManager for the header and to
 * StoreSuggestionPresenter, which loads the grid pages. The header reply fills the image, both
 * title views and the analytics extras of productWrap, the wrap bound to the product rows. As the
 * AppBarLayout collapses, its offset first fades in the title bar background and then the small
 * title, and switches between two back-button and status-bar styles.
 */
package com.cydetec.jinggong.store.suggestion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.index.wrap.ProductWrap;
import com.cydetec.jinggong.store.net.bean.StoreSuggestionHeaderBean;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@PageId("material/selected/items")
public class StoreSuggestActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private ImageView ivHeadBg, ivBack, ivBack2;
    private TextView title, tvTitle;
    private AppBarLayout mAppBarLayout;
    private PullRefreshRecycleView mPullRefreshRecyclerView;
    private StoreSuggestionPresenter mPresenter;
    private String mType;
    private StaggeredGridLayoutManager manager;
    private View titleBarBg;
    private RelativeLayout titleLayout;
    private ProductWrap productWrap;
    /**
     * Collapse distance in raw pixels, compared directly with the AppBarLayout offset, over which
     * the title bar background fades from transparent to opaque; past it the small title starts to
     * fade in.
     */
    private static final int MAX_HEIGHT_VALUE = 150;
    /*当前滑动的总距离*/
    private long mScrollYDistance = 0;

    /**
     * Style codes for updateStyle: transparent is used while the header has collapsed at most
     * MAX_HEIGHT_VALUE pixels, and white once it is beyond that.
     */
    public static final int STYLE_TRANSPARENT = 1;
    public static final int STYLE_WHITE = 2;

    /**
     * Shared by both back icons; updateStyle shows only one of them at a time, and either one
     * closes the activity. Clicks for which the analytics bridge returns 1 are dropped before the
     * id check.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20850, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            int id = v.getId();
            if (id == R.id.iv_back || id == R.id.iv_back2) {
                finish();
            }
        }
    };

    @Override
    public boolean isStatusBarTint() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20843, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.store_suggest_activity);
        // Must run before initView, which passes mType to both network requests; without a "type"
        // extra, mType stays null and null is sent.
        getIntentData(getIntent());
        initView();
        initListener();
    }

    /**
     * Leaves mType unchanged when the Intent or its extras are null.
     */
    private void getIntentData(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 20844, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intent != null) {
            if (intent.getExtras() != null) {
                mType = intent.getExtras().getString("type");
            }
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20845, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        ivHeadBg = findViewById(R.id.iv_header_bg);
        title = findViewById(R.id.tv_header_title);
        mAppBarLayout = findViewById(R.id.appbar_layout);
        titleLayout = findViewById(R.id.title_layout);
        titleBarBg = findViewById(R.id.titleBarBg);
        ivBack = findViewById(R.id.iv_back);
        ivBack2 = findViewById(R.id.iv_back2);
        ivBack.setOnClickListener(mOnClickListener);
        ivBack2.setOnClickListener(mOnClickListener);
        tvTitle = findViewById(R.id.tv_title);
        int statusBarHeight = DeviceUtil.getStatusBarHeight(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        // The title bar spans the status bar height plus a 44dp bar, converted to pixels.
        params.height = statusBarHeight + AppContextUtils.dip2px(mContext, 44);//设置标题的高度
        titleLayout.setLayoutParams(params);
        mPullRefreshRecyclerView = findViewById(R.id.recycleview);
        // Two spans; the scroll listener in initListener passes an int array of size 2 to
        // findFirstCompletelyVisibleItemPositions, which holds one entry per span, so that size
        // must match this count.
        manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.
                VERTICAL);
        // With gap handling turned off, the layout does not rebalance the columns by itself; the
        // scroll listener calls invalidateSpanAssignments instead.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mPullRefreshRecyclerView.mRecyclerView.setItemAnimator(null);
        mPullRefreshRecyclerView.mRecyclerView.setLayoutManager(manager);

        int verticalSpace = DensityUtil.dip2px(mContext, 24);
        int horizontalSpace = DensityUtil.dip2px(mContext, 12);
        mPullRefreshRecyclerView.mRecyclerView.addItemDecoration(new GrideItemDecorateion(2, verticalSpace, horizontalSpace));

        List<BaseItemDto> baseItemDtoList = new ArrayList<>();
        RecyCommonAdapterType adapterType = new RecyCommonAdapterType(baseItemDtoList);

        productWrap = new ProductWrap("material/selected/items", null, "40196", null);
        // View type 0 is bound to productWrap; StoreSuggestionPresenter tags every product with
        // StoreSuggestionHelper.TYPE_ITEM_SKU, which is 0, so the loaded rows go through this
        // wrap.
        adapterType.addViewObtains(0, productWrap);
        mPullRefreshRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullRefreshRecyclerView.setEnableLoadMore(true);
        mPullRefreshRecyclerView.setAdapter(adapterType);

        // 请求头部信息
        StoreSuggestionManager.getInstance().requestHeadInfo(mType, mListener);

        // The presenter loads the first page into the same PullRefreshRecycleView, while the
        // header request runs on its own, so either reply may arrive first.
        mPresenter = new StoreSuggestionPresenter(mPullRefreshRecyclerView, mType);
        mPresenter.refreshData();
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20846, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (PatchProxy.proxy(new Object[]{appBarLayout, verticalOffset}, this, changeQuickRedirect, false, 20848, new Class[]{AppBarLayout.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // verticalOffset is 0 when the header is fully expanded and negative while it
                // collapses, so negating it gives the collapsed distance in pixels.
                mScrollYDistance = -verticalOffset;
                // Example: offset -75 gives 75 / 150 = 0.5, a half-visible bar in the transparent
                // style; offset -200 gives 1.33, so the bar is drawn fully opaque in the white
                // style.
                float alpha = mScrollYDistance / (float) MAX_HEIGHT_VALUE;
                if (alpha > 1) {
                    titleBarBg.setAlpha(1); // 不透明
                    updateStyle(STYLE_WHITE);
                } else {
                    titleBarBg.setAlpha(alpha);
                    updateStyle(STYLE_TRANSPARENT);
                }

                // The small title shows only after the first 150 pixels; at offset -200 its alpha
                // is 50 / 130 ≈ 0.38, and the value reaches 1 at 280 pixels.
                long lastDistance = mScrollYDistance - MAX_HEIGHT_VALUE;//当前距离高度
                if (lastDistance <= 0) {
                    tvTitle.setAlpha(0f);
                } else {
                    tvTitle.setAlpha(lastDistance / 130f);
                }
            }
        });
        mPullRefreshRecyclerView.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 20849, new Class[]{RecyclerView.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                int[] firstVisibleItemPosition = new int[2];
                manager.findFirstCompletelyVisibleItemPositions(firstVisibleItemPosition);
                // Runs only near the top of the list: the scroll must have come to rest, with
                // position 1 as the first fully visible item in one of the two columns.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && (firstVisibleItemPosition[0] == 1
                        || firstVisibleItemPosition[1] == 1)) {
                    manager.invalidateSpanAssignments(); // 停止滑动时重新分配瀑布流的列
                }
            }
        });
    }

    /**
     * Called on every AppBarLayout offset change, so it runs repeatedly while the header is
     * dragged. Both styles paint the bar white, and how much of it shows comes from the alpha set
     * by the caller. They differ in which back icon is visible and in the status bar calls: the
     * white style calls setStatusBarWhite, and the transparent style calls
     * setStatusBarTintColor(0) and setStatusFontWhite.
     */
    public void updateStyle(int style) {
        if (PatchProxy.proxy(new Object[]{style}, this, changeQuickRedirect, false, 20847, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (style == STYLE_WHITE) {
            titleBarBg.setBackgroundColor(Color.WHITE);
            ivBack.setVisibility(View.GONE);
            ivBack2.setVisibility(View.VISIBLE);
            StatusBarHelper mStatusBarHelper = new StatusBarHelper(this);
            mStatusBarHelper.setStatusBarWhite();
        } else {
            titleBarBg.setBackgroundColor(Color.WHITE);
            ivBack.setVisibility(View.VISIBLE);
            ivBack2.setVisibility(View.GONE);
            StatusBarHelper mStatusBarHelper = new StatusBarHelper(this);
            mStatusBarHelper.setStatusBarTintColor(0);
            mStatusBarHelper.setStatusFontWhite();
        }
    }

    /**
     * Initialized along with the instance, so it is already set when initView passes it to
     * requestHeadInfo; it is called only for a successful reply with data.
     */
    private StoreSuggestionManager.OnGetHeaderInfoListener
            mListener = new StoreSuggestionManager.OnGetHeaderInfoListener() {
        @Override
        public void onGetHeadInfo(StoreSuggestionHeaderBean info) {
            if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 20851, new Class[]{StoreSuggestionHeaderBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // Each field is applied only when present: an empty picUrl keeps the layout's header
            // image, and an empty title leaves both title views unchanged.
            if (info != null) {
                if (!TextUtils.isEmpty(info.picUrl)) {
                    LJImageLoader.with(MyApplication.getAppContext())
                            .url(info.picUrl)
                            .into(ivHeadBg);
                }
                if (!TextUtils.isEmpty(info.title)) {
                    title.setText(info.title);
                    tvTitle.setText(info.title);
                }
                // Attaches the group title and the list type to productWrap for its analytics
                // events; the title is stored even when it is empty.
                if (productWrap != null) {
                    HashMap<String, String> eventExtras = new HashMap<>();
                    eventExtras.put("groupName", info.title);
                    eventExtras.put("list_type", mType);
                    productWrap.setExtras(eventExtras);
                }
            }
        }
    };
}
