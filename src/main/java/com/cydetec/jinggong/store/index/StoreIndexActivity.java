/*
 * Store home screen. It shows a pull-to-refresh list laid out in two staggered columns, with
 * numbered item types each drawn by its own wrap, and hands the list and cart view to
 * StoreIndexPresenter for loading. The toolbar sits over the list and switches between a
 * transparent white-icon style and a white black-icon style as scroll distance grows. Coupons are
 * fetched at start, but the coupon dialog is offered only once the presenter reports its first
 * data through firstDataResult. A successful login fetches the coupons again in reload mode, and
 * onDestroy cancels the coupon request and clears the login callback.
 */
package com.cydetec.jinggong.store.index;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.index.wrap.BrandWrap;
import com.cydetec.jinggong.store.index.wrap.CateGoryWrap;
import com.cydetec.jinggong.store.index.wrap.HotGoodsWrap;
import com.cydetec.jinggong.store.index.wrap.OperationPoiImageWrap;
import com.cydetec.jinggong.store.index.wrap.RecommendHeadWrap;
import com.cydetec.jinggong.store.index.wrap.StoreIndexProductWrap;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.annotations.PageId;

import java.util.ArrayList;

@PageId("material/home")
public class StoreIndexActivity extends BaseActivity implements StoreIndexPresenter.FirstDataResultListener {
    private PullRefreshRecycleView recycleView;
    private StoreIndexPresenter presenter;
    private StoreIndexCouponPresenter couponPresenter;
    /**
     * Running vertical scroll offset, summed from every onScrolled dy and reset to 0 whenever the
     * list comes to rest at its top.
     */
    private int scrollDistance;
    private View toolBar;
    private View cartBgView;
    private ImageView toolBarBackView;
    private ImageView toolBarLogoView;
    private TextView toolBarSearchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_index);
        initStatusBar();
        initView();

        setupRecyclerView();
        addRecycleViewScrollListener();

        // mOnOneLoginListener is a field initializer, so it already exists here; the callback is
        // cleared again in onDestroy.
        LoginManager.getInstance().setLoginCallback(mOnOneLoginListener);

        // The coupon presenter is created before the main presenter starts loading, so
        // firstDataResult always finds it non-null.
        couponPresenter = new StoreIndexCouponPresenter();
        couponPresenter.refreshData(getSupportFragmentManager(), this, false);

        // The main presenter receives the list and cart view, which it updates directly.
        presenter = new StoreIndexPresenter(recycleView, cartBgView);
        presenter.setFirstDataResultListener(this);
        presenter.refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart count is refreshed on every return to the screen, but only for a logged-in
        // user.
        if (presenter != null && LoginManager.getInstance().isLogin()) {
            presenter.getShoppingNumber();
        }
    }

    private void initView() {
        recycleView = findViewById(R.id.recycler);
        toolBar = findViewById(R.id.toolbar);
        cartBgView = findViewById(R.id.cl_cart);
        toolBarBackView = findViewById(R.id.toolbar_back);
        toolBarLogoView = findViewById(R.id.toolbar_logo);
        toolBarSearchView = findViewById(R.id.toolbar_tv);

        toolBarSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search page and passes from=from_store so it knows it came from the
                // store.
                Router.create("beikejinggong://decorate/search/home")
                        .with("from", "from_store")
                        .navigate(v.getContext());
            }
        });
        toolBarBackView.setOnClickListener(v -> {
            finish();
        });
        // Pushes the toolbar below the status bar with a top margin and gives the list header the
        // same extra padding. The cast requires the toolbar's parent to be a RelativeLayout.
        int statusBarHeight = JGTitleBar.getStatusBarHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolBar.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        toolBar.setLayoutParams(layoutParams);
        recycleView.addExtraPaddingForHeader(statusBarHeight);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (couponPresenter != null) {
            couponPresenter.onDestroy();
        }
        LoginManager.getInstance().clearLoginCallback();
    }

    private void setupRecyclerView() {
        // Two vertical spans. GAP_HANDLING_NONE stops the manager from moving items on its own to
        // close gaps, so the scroll listener below does it by hand.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recycleView.mRecyclerView.setItemAnimator(null);
        recycleView.mRecyclerView.setLayoutManager(manager);
        // Each addViewObtains call maps a view type number to the wrap that builds and binds items
        // of that type.
        RecyCommonAdapterType recyCommonAdapter = new RecyCommonAdapterType<>(new ArrayList());
        recyCommonAdapter.addViewObtains(6, new OperationPoiImageWrap());
        recyCommonAdapter.addViewObtains(1, new CateGoryWrap());
        recyCommonAdapter.addViewObtains(2, new HotGoodsWrap());
        recyCommonAdapter.addViewObtains(3, new BrandWrap());
        recyCommonAdapter.addViewObtains(4, new RecommendHeadWrap());
        // The page id passed here matches this activity's @PageId.
        recyCommonAdapter.addViewObtains(5, new StoreIndexProductWrap(this, "material/home", "40189", "40190", null));

        recycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recycleView.setEnableRefresh(true);
        // The whole list comes from refresh, so paging is turned off.
        recycleView.setEnableLoadMore(false);
        recycleView.setAdapter(recyCommonAdapter);

        /**
         * 解决item之间的缝隙
         */
        recycleView.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // One slot per span, so the array size must equal the span count of 2. When
                // scrolling stops with adapter position 1 first fully visible in either column,
                // the spans are reassigned so the columns line up again.
                int[] positions = new int[2];
                manager.findFirstCompletelyVisibleItemPositions(positions);
                boolean idleState = newState == RecyclerView.SCROLL_STATE_IDLE;
                boolean isSpanIndexValid = positions[0] == 1 || positions[1] == 1;
                if (idleState && isSpanIndexValid)
                    manager.invalidateSpanAssignments();
            }
        });
    }

    /**
     * 添加RecycleView监听器
     * sku滑动到顶部，顶部logo部分显示
     */
    private void addRecycleViewScrollListener() {
        recycleView.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is false only at the very top. Resetting the sum there
                // clears any drift, and the toolbar gets the transparent style at full opacity.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                    scrollDistance = 0;
                    updateToolBar(1, 1);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollDistance += dy;
                // The toolbar fades out over the first 80 px and fades back in with the white
                // style over the next 80. For example, 40 px gives alpha 0.5 in type 1, 80 px
                // gives 0 in type 1, and 120 px gives 0.5 in type 2.
                float toolBarAlpha = scrollDistance / 80f;
                if (toolBarAlpha > 1.0f) {
                    updateToolBar(2, toolBarAlpha - 1);
                } else {
                    updateToolBar(1, 1 - toolBarAlpha);
                }
            }
        });

        // Header pulls are reported as a distance and handled by updateViewOnHeaderScroll.
        recycleView.setHeaderScrollListener(position -> {
            updateViewOnHeaderScroll(position);
        });
    }

    /**
     * 更新头部toolbar
     */
    private void updateToolBar(int type, float alpha) {
        toolBar.setAlpha(alpha);
        StatusBarHelper barHelper = new StatusBarHelper(this);
        if (type == 1) {
            toolBar.setBackgroundColor(Color.TRANSPARENT);
            barHelper.setStatusBarTintColor(Color.TRANSPARENT);
            barHelper.setStatusFontWhite();
            toolBarBackView.setImageResource(R.drawable.img_detail_back);
            toolBarLogoView.setImageResource(R.drawable.icon_logo_white_store_index);
            toolBarSearchView.setBackgroundResource(R.drawable.shape_bg_white_store_index_search);
            cartBgView.setBackgroundResource(R.drawable.shape_cart_white);
        } else {
            toolBar.setBackgroundColor(Color.WHITE);
            barHelper.setStatusBarWhite();
            toolBarBackView.setImageResource(R.drawable.lib_login_icon_navi_back);
            toolBarLogoView.setImageResource(R.drawable.icon_logo_black_store_index);
            toolBarSearchView.setBackgroundResource(R.drawable.shape_bg_black_store_index_search);
            cartBgView.setBackgroundResource(R.drawable.shape_cart_black);
        }
    }

    private void initStatusBar() {
        // Starts in the same transparent, white-text state that type 1 of updateToolBar uses.
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
        statusBarHelper.setStatusFontWhite();
    }

    /**
     * 根据头部滚动距离切换toolbar的显示
     */
    public void updateViewOnHeaderScroll(int distance) {
        int statusViewHeight = JGTitleBar.getStatusBarHeight();
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        if (distance >= statusViewHeight) {
            statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
            statusBarHelper.setStatusFontBlack();
            toolBar.setVisibility(View.GONE);
        } else {
            toolBar.setVisibility(View.VISIBLE);
            statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
            statusBarHelper.setStatusFontWhite();
        }
    }

    private LoginManager.LoginCallback mOnOneLoginListener = new LoginManager.LoginCallback() {
        @Override
        public void onLoginSuccess() {
            // Reload mode lets a dialog that is already open take the fresh coupon data instead of
            // a new dialog being built.
            if (couponPresenter != null) {
                couponPresenter.refreshData(getSupportFragmentManager(), StoreIndexActivity.this, true);
            }
        }

        @Override
        public void onLoginCancel() {}
    };

    @Override
    public void firstDataResult() {
        if (couponPresenter != null) {
            couponPresenter.showDialog(getSupportFragmentManager(), StoreIndexActivity.this);
        }
    }
}
