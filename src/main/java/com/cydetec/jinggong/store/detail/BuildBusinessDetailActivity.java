/*
 * Runs the building-materials product detail screen: it reads a SKU id and source from the
 * launching intent, builds a two-column list whose row types are drawn by wrap objects, and hands
 * loading, scrolling and actions to BuildBusinessDetailPresenter, with
 * BuildBusinessCollectPresenter handling favourites and coupons. The presenter reports back
 * through upDataResultView, upCollectView and addCartAnimation, which fill the top tab bar, the
 * bottom action bar and the image used for the add-to-cart flight. Scroll events keep the top tabs
 * in step with the presenter's current row type. The activity also registers a login callback that
 * reloads data after sign-in and removes it in onDestroy.
 */
package com.cydetec.jinggong.store.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.detail.view.BuildBusinessBottomView;
import com.cydetec.jinggong.store.detail.view.BuildBusinessDetailTopView;
import com.cydetec.jinggong.store.detail.wrap.AssessWrap;
import com.cydetec.jinggong.store.detail.wrap.AttrInfoWrap;
import com.cydetec.jinggong.store.detail.wrap.BrandWrap;
import com.cydetec.jinggong.store.detail.wrap.ContentWrap;
import com.cydetec.jinggong.store.detail.wrap.HeaderWrap;
import com.cydetec.jinggong.store.detail.wrap.ModelsWrap;
import com.cydetec.jinggong.store.detail.wrap.RecommendTitleWrap;
import com.cydetec.jinggong.store.detail.wrap.SelectAndCouponWrap;
import com.cydetec.jinggong.store.detail.wrap.SendtoWrap;
import com.cydetec.jinggong.store.index.wrap.ProductWrap;
import com.cydetec.jinggong.store.net.bean.business.detail.BuildBusinessDetailBean;
import com.cydetec.jinggong.store.net.bean.business.detail.RecommendListBean;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 建材商品详情页
 */
@PageId("material/item")
public class BuildBusinessDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared by every method below: when PatchProxy.proxy reports the call as supported, the
     * method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra keys; the SKU id arrives as a String and is parsed to an int in getIntentData.
     */
    public static final String SKU_ID = "skuId";
    public static final String SOURCE = "source";
    public static final String SOURCE_PACKAGE = "package";
    /**
     * presenter
     */
    private BuildBusinessDetailPresenter mPresenter;
    /**
     * Created in onCreate, so onResume and the login callback check it for null before use.
     */
    private BuildBusinessCollectPresenter mCollectPresenter;
    /**
     * wrap
     */
    private HeaderWrap mHeaderWrap;
    /**
     * view
     */
    private BuildBusinessDetailTopView mTopView;
    /**
     * Bound in initView and given click listeners in initListener, so initView must run first.
     */
    private BuildBusinessBottomView mBottom;
    /**
     * 接入加购物亮点
     */
    private ImageView mImgPic;
    /**
     * 数据
     */
    private int mSkuId;
    /**
     * Both start unset (0 and null); upDataResultView later replaces mSkuId with the id returned
     * by the server.
     */
    private String mSource;

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 19984, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // Only the fields are updated here; the list is not reloaded.
        getIntentData(intent);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19985, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Collect state is fetched on every resume while logged in, so a change made on another
        // screen shows up when the user returns.
        if (mCollectPresenter != null && LoginManager.getInstance().isLogin()) {
            mCollectPresenter.getCollectInfo(mSkuId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19986, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.build_business_detail_activity);
        // Must come before initRecycle, which copies mSkuId into the recommendation wrap's
        // parameter map.
        getIntentData(getIntent());
        initStatusBlack();

        //recycle
        PullRefreshRecycleView recycle = findViewById(R.id.recycleview);
        initRecycle(recycle);
        // initView binds mTopView and mBottom, which initListener needs.
        initView();
        initListener(recycle);
        LoginManager.getInstance().setLoginCallback(mOnOneLoginListener);
        mCollectPresenter = new BuildBusinessCollectPresenter(BuildBusinessDetailActivity.this);
        mPresenter = new BuildBusinessDetailPresenter(this, recycle, mSkuId, mSource);
        mPresenter.attachView(this);
        mPresenter.showLoading();
        mPresenter.refreshData();
        // mHeaderWrap exists only after initRecycle, so this call has to stay after it.
        mHeaderWrap.setPresenter(mPresenter, recycle);
    }

    private void getIntentData(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 19987, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            try {
                // Integer.valueOf throws on a missing or non-numeric id; the exception is
                // swallowed, so mSkuId keeps its earlier value (0 on first launch) and mSource is
                // not assigned, because the assignment after it never runs.
                mSkuId = Integer.valueOf(extras.getString(SKU_ID));
                mSource = extras.getString(SOURCE);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 初始化黑色状态栏
     */
    private void initStatusBlack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19988, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatusBarHelper helper = new StatusBarHelper(this);
        // A transparent status bar lets the list content draw behind it.
        helper.setStatusBarTintColor(Color.TRANSPARENT);
        helper.apply();
    }

    /**
     * Registered in onCreate and cleared in onDestroy.
     */
    private LoginManager.LoginCallback mOnOneLoginListener = new LoginManager.LoginCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLoginSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20001, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (mPresenter != null) {
                // Reloads the page after sign-in so that user-specific data such as favourites is
                // refreshed.
                mPresenter.refreshData(false);
            }
            // A coupon list that was requested before sign-in is reopened, with a loading
            // indicator, once login succeeds.
            if (mCollectPresenter != null && mCollectPresenter.isShowingCoupon()) {
                showLoading();
                mCollectPresenter.showCouponList(BuildBusinessDetailActivity.this, getSupportFragmentManager(), mSkuId);
            }
        }

        @Override
        public void onLoginCancel() {

        }
    };

    /**
     * 监听
     *
     * @param recycle
     */
    private void initListener(PullRefreshRecycleView recycle) {
        if (PatchProxy.proxy(new Object[]{recycle}, this, changeQuickRedirect, false, 19989, new Class[]{PullRefreshRecycleView.class}, Void.TYPE).isSupported) {
            return;
        }
        recycle.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 19998, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // On each scroll the top bar highlights the tab for the first visible row's type
                // and gets the list's scroll offset from the presenter.
                if (mTopView != null && mPresenter != null) {
                    mTopView.selectType(mPresenter.getType(mPresenter.getTopIndex()));
                    mTopView.scrollY(mPresenter.getScrollY());
                }
            }
        });
        mTopView.setChildClickListener(this);
        mBottom.setBottomClickListener(this);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19990, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTopView = findViewById(R.id.build_top);
        mBottom = findViewById(R.id.bottom_view);
        mImgPic = findViewById(R.id.img_business_pic);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImgPic.getLayoutParams();
        // Width and height both take the screen width, so the image used for the cart animation is
        // a square spanning the screen.
        layoutParams.width = DeviceUtil.getScreenWidth(this);
        layoutParams.height = DeviceUtil.getScreenWidth(this);
        mImgPic.setLayoutParams(layoutParams);
    }

    /**
     * 初始化recycle
     */
    private void initRecycle(PullRefreshRecycleView recycle) {
        if (PatchProxy.proxy(new Object[]{recycle}, this, changeQuickRedirect, false, 19991, new Class[]{PullRefreshRecycleView.class}, Void.TYPE).isSupported) {
            return;
        }
        final StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the staggered grid from moving items to fill gaps, and the null
        // item animator turns off change animations, so rows do not jump when data is rebound.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recycle.setEnableLoadMore(true);
        recycle.mRecyclerView.setItemAnimator(null);
        recycle.mRecyclerView.setLayoutManager(manager);
        RecyCommonAdapterType adapter = new RecyCommonAdapterType<>(new ArrayList<>());
        mHeaderWrap = new HeaderWrap();
        // Each wrap is keyed by its row type rather than by registration order; type 3 is
        // registered last but still sits between 2 and 4.
        adapter.addViewObtains(0, mHeaderWrap);
        adapter.addViewObtains(1, new SelectAndCouponWrap(this));
        adapter.addViewObtains(2, new AssessWrap());//评价
        adapter.addViewObtains(4, new BrandWrap());//品牌
        adapter.addViewObtains(5, new AttrInfoWrap());//参数
        adapter.addViewObtains(7, new ModelsWrap());//型号
        adapter.addViewObtains(6, new ContentWrap());//详情
        adapter.addViewObtains(8, new RecommendTitleWrap());//推荐横幅 标题
        adapter.addViewObtains(3, new SendtoWrap(this));//送装一体 or 团购列表
        //type 猜你喜欢wrap
        HashMap<String, String> paramMap = new HashMap<>(1);
        // The recommendation wrap gets the SKU id read at creation time, under the key entity_id.
        paramMap.put("entity_id", String.valueOf(mSkuId));
        ProductWrap recommendWrap = new ProductWrap("material/item", "40366", "40365", paramMap);
        // Type 9 rows are recommended products; the two-column layout applies to them.
        adapter.addViewObtains(9, recommendWrap);
        recycle.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19992, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Both presenters are released before the login callback is removed.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mCollectPresenter != null) {
            mCollectPresenter.onDestroy();
        }
        LoginManager.getInstance().clearLoginCallback();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19993, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A return value of 1 from the analytics bridge means the click is consumed and no action
        // runs.
        if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
            return;
        }
        if (mPresenter == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.img_share || id == R.id.img_share_tab) {//分享
            mPresenter.share(this);
        } else if (id == R.id.img_back || id == R.id.img_back_tab) {//返回
            finish();
        } else if (id == R.id.tv_business) {//商品
            mPresenter.scrollToPositionByType(0);
        } else if (id == R.id.tv_detail) {//详情or参数
            // The presenter decides which row type the detail tab jumps to, either the details or
            // the parameters section.
            mPresenter.scrollToPositionByType(mPresenter.getScrollDetailType());
        } else if (id == R.id.tv_recommend) {//推荐
            mPresenter.scrollToPositionByType(8);
        } else if (id == R.id.tv_select_group) {//选择组合
            // One dialog serves three buttons, with a different mode for each: -1 for choosing a
            // combination, 1 for add to cart and 0 for buy now.
            mPresenter.showSelectDialog(getSupportFragmentManager(), this, -1);
        } else if (id == R.id.rl_collect || id == R.id.tv_collect) {//收藏
            // If checkLoginRefresh returns false, the favourite toggle is dropped.
            if (!mPresenter.checkLoginRefresh(this)) {
                return;
            }
            mPresenter.collect();
            // The local favourite state changes before the network request is sent.
            mCollectPresenter.collectRequest(mSkuId);
        } else if (id == R.id.tv_add_shopping_cart) {//加入购物车
            mPresenter.showSelectDialog(getSupportFragmentManager(), this, 1);
        } else if (id == R.id.tv_buy) {//立即购买
            mPresenter.showSelectDialog(getSupportFragmentManager(), this, 0);
        } else if (id == R.id.rl_im || id == R.id.rl_im_package) {//在线沟通 or 送装一体 im
            new ModuleClickEvent("41610").post();
            mPresenter.goToChat(this);
        } else if (id == R.id.rl_shopping) {//购物车
            mPresenter.goToShopping(this);
        } else if (id == R.id.rl_coupon_group) {//优惠券
            mPresenter.showCouponListEventPost();
            showLoading();
            // Shows a loading indicator, then lets the collect presenter fetch and display coupons
            // for the current SKU.
            mCollectPresenter.showCouponList(this, getSupportFragmentManager(), mSkuId);
        }
    }

    /**
     * 结果回调ui
     *
     * @param recommendList
     */
    public void upDataResultView(RecommendListBean recommendList, boolean isCollect, BuildBusinessDetailBean bean) {
        if (PatchProxy.proxy(new Object[]{recommendList, new Byte(isCollect ? (byte) 1 : (byte) 0), bean}, this, changeQuickRedirect, false, 19994, new Class[]{RecommendListBean.class, Boolean.TYPE, BuildBusinessDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean == null) {
            return;
        }
        // Keeps mSkuId in step with the SKU the server actually returned, which later favourite
        // and coupon calls use.
        mSkuId = bean.skuId;
        if (mTopView != null && mBottom != null) {
            // The recommend tab is shown only when the recommendation list has items, and the
            // detail tab only when the bean has details or attributes.
            boolean hasRecommendGroup = recommendList != null && CollectionUtil2.isNotEmpty(recommendList.list);
            boolean hasDetail = bean != null && (CollectionUtil2.isNotEmpty(bean.details) || CollectionUtil2.isNotEmpty(bean.attrs));
            mTopView.showTitleText(hasRecommendGroup, hasDetail);
            mBottom.setVisibility(bean == null ? View.GONE : View.VISIBLE);
            mTopView.setVisibility(bean == null ? View.GONE : View.VISIBLE);
            if (bean != null) {
                if (bean.bottom != null) {
                    // The bottom bar's data is marked with the bean's isPackage flag before
                    // binding.
                    bean.bottom.isPackage = bean.isPackage;
                }
                mBottom.bindData(bean.bottom, isCollect);
            }
        }
        if (CollectionUtil2.isNotEmpty(bean.medias) && bean.medias.get(0) != null) {
            // The first media image is loaded as a circle into the hidden mImgPic, ready for a
            // later add-to-cart animation.
            LJImageLoader.with(this).url(bean.medias.get(0).imageUrl).asCircle().into(mImgPic);
        }
    }

    /**
     * 更新收藏ui
     *
     * @param isCollect
     */
    public void upCollectView(boolean isCollect, String shoppingCart) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCollect ? (byte) 1 : (byte) 0), shoppingCart}, this, changeQuickRedirect, false, 19995, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mBottom != null) {
            mBottom.upCollectStatus(isCollect);
            // The favourite icon is always updated, while the cart count changes only when a
            // non-empty count string is given.
            if (TextUtils.isEmpty(shoppingCart)) {
                return;
            }
            mBottom.upStoreShoppingNumber(shoppingCart);
        }
    }

    /**
     * 加入购物车动画
     *
     * @param shoppingCart
     */
    public void addCartAnimation(final Integer shoppingCart) {
        if (PatchProxy.proxy(new Object[]{shoppingCart}, this, changeQuickRedirect, false, 19996, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        // All positions are converted to coordinates relative to mImgPic's parent, the space in
        // which its translate animation runs.
        int[] location = new int[2];
        View parentView = (View) mImgPic.getParent();
        parentView.getLocationInWindow(location);
        int parentStartX = location[0];
        int parentStartY = location[1];
        int[] imgLocation = new int[2];
        mImgPic.getLocationInWindow(imgLocation);
        float imgStartX = imgLocation[0];
        float imgStartY = imgLocation[1];
        int[] shopLocation = new int[2];
        findViewById(R.id.rl_shopping).getLocationInWindow(shopLocation);
        float endStartX = shopLocation[0];
        float endStartY = shopLocation[1];
        // The flight starts at the image centre and ends at the horizontal centre and top edge of
        // the cart button. Example: parent at window (0,100), image at (0,100) and 1080 px wide,
        // so the start is (540,540); cart button at (800,2000) and 200 px wide, so the end is
        // (900,1900), giving a move of 360 px across and 1360 px down.
        float startX = imgStartX - parentStartX + mImgPic.getWidth() / 2;
        float startY = imgStartY - parentStartY + mImgPic.getHeight() / 2;
        float endX = endStartX - parentStartX + findViewById(R.id.rl_shopping).getWidth() / 2;
        float endY = endStartY - parentStartY;
        //透明度动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        // For the first 300 ms the image fades in and shrinks to a tenth of its size around its
        // centre.
        alphaAnimation.setDuration(280);
        //缩小
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        //x y
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX - startX, 0, 0);
        // After a 300 ms offset the image moves for 700 ms; linear X with accelerating Y traces a
        // curve that drops faster as it nears the cart.
        translateAnimationX.setStartOffset(300);
        translateAnimationX.setDuration(700);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY - startY);
        translateAnimationY.setStartOffset(300);
        translateAnimationY.setDuration(700);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        //集合动画
        final AnimationSet set = new AnimationSet(false);
        set.addAnimation(alphaAnimation);
        set.addAnimation(scaleAnimation);
        set.addAnimation(translateAnimationX);
        set.addAnimation(translateAnimationY);
        set.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 19999, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the animation ends, the image is hidden again and the cart count is
                // updated.
                mImgPic.setVisibility(View.GONE);
                //更新数量
                mBottom.upStoreShoppingNumber(String.valueOf(shoppingCart));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20000, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                set.cancel();
            }
        });
        // With fill-after off, the view's transform is reset after the animation, so the next run
        // starts from full size at its original spot.
        set.setFillAfter(false);
        mImgPic.startAnimation(set);
        // The image is made visible only once the animation has started on it.
        mImgPic.setVisibility(View.VISIBLE);
    }

    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19997, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mPresenter is set in onCreate, so this must not be called before onCreate has run.
        mPresenter.refreshData();
    }
}
