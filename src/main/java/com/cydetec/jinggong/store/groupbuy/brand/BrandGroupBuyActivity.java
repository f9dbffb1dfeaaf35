/*
 * Shows a brand group-buy activity page: a collapsing header with a background image, titles and a
 * countdown, above a product list that pages by load-more. onCreate reads the activityId extra,
 * builds the views, then hands the list view to BrandGroupBuyPresenter. The presenter fetches the
 * data and sends header info back through OnGetHeaderInfoListener, which makes the app bar visible
 * and fills it. As the app bar collapses, the title bar background fades in and the bars switch
 * from transparent with white text to the white style. Reaching the countdown's start or end makes
 * the presenter load the data again.
 */
package com.cydetec.jinggong.store.groupbuy.brand;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.groupbuy.brand.wrap.GroupBuyProductWrap;
import com.cydetec.jinggong.store.net.bean.groupbuy.BrandGroupBuyHeadBean;
import com.cydetec.jinggong.store.widget.CountDownView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class BrandGroupBuyActivity extends BaseActivity {
    /**
     * The PatchProxy checks at the top of this class's methods skip the rest of the method when
     * PatchProxy reports the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int STYLE_TRANSPARENT = 1;// 透明样式
    public static final int STYLE_WHITE = 2;// 白色样式
    /**
     * 头部背景滑动距离多少开始渐变为纯色和状态栏文字、图标颜色
     **/
    private static final int MAX_HEIGHT_VALUE = 150;
    /**
     * Collapse distance in pixels, taken as the negated AppBarLayout offset: 0 when fully
     * expanded, and it grows as the header scrolls up.
     */
    private long mScrollYDistance = 0;
    private View titleLayout;
    /**
     * Solid background behind the title bar. Its alpha follows the collapse distance.
     */
    private View titleBarBg;
    private ImageView ivBack;
    private TextView tvToolbarTitle;
    /**
     * Spacer that initViewHeight sets to the status bar height.
     */
    private View holdView;
    private AppBarLayout mAppBarLayout;
    private PullRefreshRecycleView mPullRefreshRecyclerView;
    /**
     * Created in onCreate only after initView has run. Listeners registered in initView therefore
     * guard against it still being null.
     */
    private BrandGroupBuyPresenter mPresenter;
    private ImageView ivHeadBg;
    private CountDownView mCountDownView;
    private TextView tvTitle;
    private TextView tvSubTitle;

    /**
     * Receives header info from the presenter after a successful base request.
     */
    private BrandGroupBuyActivity.OnGetHeaderInfoListener onGetHeaderInfoListener = new BrandGroupBuyActivity.OnGetHeaderInfoListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onGetHeadInfo(BrandGroupBuyHeadBean info) {
            if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 20212, new Class[]{BrandGroupBuyHeadBean.class}, Void.TYPE).isSupported)
                return;
            // A null info leaves the app bar as the layout set it. A non-null one makes the bar
            // visible and fills only the non-empty fields, so empty ones keep the layout's
            // defaults.
            if (info != null) {
                mAppBarLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(info.brandBgUrl))
                    LJImageLoader.with(MyApplication.getInstance()).url(info.brandBgUrl).into(ivHeadBg);
                if (!TextUtils.isEmpty(info.title))
                    tvTitle.setText(info.title);
                if (!TextUtils.isEmpty(info.subTitle))
                    tvSubTitle.setText(info.subTitle);
                // Start and end times arrive as strings and go through SafeParseUtil.parseLong
                // before reaching the countdown.
                mCountDownView.setTime(SafeParseUtil.parseLong(info.validStartTime), SafeParseUtil.parseLong(info.validEndTime));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20202, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_group_buy);
        // The empty-string fallback applies only when the intent or its extras are missing. If
        // extras exist without an activityId key, Bundle.getString returns null.
        String activityId;
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            activityId = intent.getExtras().getString("activityId");
        } else {
            activityId = "";
        }
        // initView must run first: initListener registers on mAppBarLayout and the presenter takes
        // mPullRefreshRecyclerView, and both views are looked up there.
        initView();
        initListener();
        mPresenter = new BrandGroupBuyPresenter(mPullRefreshRecyclerView, activityId);
        // The listener is attached before refreshData so the first header response reaches the
        // activity.
        mPresenter.setOnGetHeaderInfoListener(onGetHeaderInfoListener);
        mPresenter.refreshData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20203, new Class[0], Void.TYPE).isSupported)
            return;
        mPullRefreshRecyclerView = findViewById(R.id.recycleview);
        mCountDownView = findViewById(R.id.countdown);
        ivHeadBg = findViewById(R.id.iv_bg);
        mAppBarLayout = findViewById(R.id.appbar_layout);
        titleLayout = findViewById(R.id.title_layout);
        holdView = findViewById(R.id.holder_view);
        titleBarBg = findViewById(R.id.titleBarBg);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20207, new Class[]{View.class}, Void.TYPE).isSupported)
                return;
            finish();
        });
        tvToolbarTitle = findViewById(R.id.tv_title_toolbar);
        tvTitle = findViewById(R.id.tv_desc_1);
        tvSubTitle = findViewById(R.id.tv_desc_2);

        // Needs titleLayout, holdView and mCountDownView, which are looked up above, because it
        // resizes all three from the status bar height.
        initViewHeight();
        // 沉浸式(状态栏透明)
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
        statusBarHelper.setStatusFontWhite();

        // 列表start
        mPullRefreshRecyclerView = findViewById(R.id.recycleview);
        mPullRefreshRecyclerView.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 创建Adapter
        RecyCommonAdapterType adapter = new RecyCommonAdapterType(new ArrayList<>());

        // 注册ItemViewWrap
        GroupBuyProductWrap productWrap = new GroupBuyProductWrap(null, 1);
        // View type 1 maps to GroupBuyProductWrap. The presenter tags every product with item type
        // 1, so the two values must change together.
        adapter.addViewObtains(1, productWrap);

        mPullRefreshRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Pull-to-refresh is disabled. Only load-more paging, handled by the presenter's refresh
        // listener, is active.
        mPullRefreshRecyclerView.setEnableRefresh(false);
        mPullRefreshRecyclerView.setEnableLoadMore(true);
        mPullRefreshRecyclerView.setAdapter(adapter);
        // 列表end

        // wrap更新数据回调
        productWrap.setListener(new GroupBuyProductWrap.OnItemDataUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void update(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 20208, new Class[]{int.class}, Void.TYPE).isSupported)
                    return;
                adapter.notifyItemChanged(position);
            }
        });
        // Both countdown boundaries reload the data, so products are fetched again when the
        // activity starts and when it ends.
        mCountDownView.setListener(new CountDownView.CountDownListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void start() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20210, new Class[0], Void.TYPE).isSupported)
                    return;
                // The null check matters because this listener is attached in initView, before
                // onCreate creates mPresenter.
                if (mPresenter != null) mPresenter.refreshData();
            }

            @Override
            public void end() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20209, new Class[0], Void.TYPE).isSupported)
                    return;
                if (mPresenter != null) mPresenter.refreshData();
            }
        });
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20204, new Class[0], Void.TYPE).isSupported)
            return;
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (PatchProxy.proxy(new Object[]{appBarLayout, verticalOffset}, this, changeQuickRedirect, false, 20211, new Class[]{AppBarLayout.class, int.class}, Void.TYPE).isSupported)
                    return;
                // verticalOffset is 0 when the bar is expanded and negative while it collapses, so
                // negating it gives a positive distance.
                mScrollYDistance = 0 - verticalOffset;
                // Example: an offset of -75 gives 75 / 150 = 0.5, a half-opaque background in
                // transparent style. An offset of -300 gives 2.0, which is clamped to 1 with the
                // white style. An offset of exactly -150 gives 1.0 and still takes the transparent
                // branch.
                float alpha = (float) mScrollYDistance / MAX_HEIGHT_VALUE;
                if (alpha > 1) {
                    titleBarBg.setAlpha(1);
                    updateStyle(STYLE_WHITE);
                } else {
                    titleBarBg.setAlpha(alpha);
                    updateStyle(STYLE_TRANSPARENT);
                }
            }
        });
    }

    /**
     * 更新状态栏&标题栏渲染
     *
     * @param styleType {@link #STYLE_TRANSPARENT} 透明样式{@link #STYLE_WHITE}白色样式
     */
    public void updateStyle(int styleType) {
        // Runs on every offset change. Each call creates a new StatusBarHelper and reapplies
        // colors and icons, even when the style has not changed.
        if (PatchProxy.proxy(new Object[]{styleType}, this, changeQuickRedirect, false, 20205, new Class[]{int.class}, Void.TYPE).isSupported)
            return;
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);

        // STYLE_WHITE sets title color color_222222, the lib_login back icon and a white status
        // bar. Any other value, STYLE_TRANSPARENT included, sets white title text, a transparent
        // status bar with white font and the img_detail_back icon.
        if (styleType == STYLE_WHITE) {
            tvToolbarTitle.setTextColor(getResources().getColor(R.color.color_222222));
            ivBack.setImageResource(R.drawable.lib_login_icon_navi_back);
            statusBarHelper.setStatusBarWhite();
        } else {
            tvToolbarTitle.setTextColor(getResources().getColor(R.color.white));
            statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
            statusBarHelper.setStatusFontWhite();
            ivBack.setImageResource(R.drawable.img_detail_back);
        }
    }

    private void initViewHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20206, new Class[0], Void.TYPE).isSupported)
            return;
        // These casts assume titleLayout sits in a RelativeLayout and holdView and mCountDownView
        // sit in LinearLayouts. A different parent type would throw ClassCastException.
        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        // Title bar height is status bar height plus 44dp. For example, a 72px status bar at
        // density 3 gives 72 + 132 = 204px.
        titleLayoutParams.height = JGTitleBar.getStatusBarHeight() + AppContextUtils.dip2px(this, 44);
        titleLayout.setLayoutParams(titleLayoutParams);

        LinearLayout.LayoutParams holdViewParams = (LinearLayout.LayoutParams) holdView.getLayoutParams();
        holdViewParams.height = JGTitleBar.getStatusBarHeight();
        holdView.setLayoutParams(holdViewParams);

        LinearLayout.LayoutParams countdownParams = (LinearLayout.LayoutParams) mCountDownView.getLayoutParams();
        // The countdown's top margin is status bar height plus 54dp, which is 10dp more than the
        // title bar height set above.
        countdownParams.topMargin = JGTitleBar.getStatusBarHeight() + AppContextUtils.dip2px(this, 54);
        mCountDownView.setLayoutParams(countdownParams);
    }

    /**
     * Callback the presenter uses to push header info into the activity. The presenter invokes it
     * only on a successful base response with non-null data.
     */
    public interface OnGetHeaderInfoListener{
        void onGetHeadInfo(BrandGroupBuyHeadBean info);
    }
}
