/*
 * Shows a package page with a collapsing image header, a pinned title bar and one tab per package.
 * The package and product ids from the launching intent go to a SetMealTabPresenter, while a
 * SetMealPagePresenter fetches the page data and calls back into updateHeadImg, which loads the
 * header image and passes the data to the tab presenter. As the app bar collapses, the offset
 * listener turns the scroll distance into title bar alpha, back icon and status bar style, tab
 * strip background and title text alpha.
 */
package com.cydetec.jinggong.store.setmeal;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.tablayout.TabLayout;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.setmeal.bean.SetMealPageBean;

public class SetMealPageActivity extends BaseActivity {
    /**
     * Intent extra keys read in onCreate; the package id picks the tab that opens first.
     */
    public static final String KEY_PACKAGE_ID = "packageId";    //套餐id
    public static final String KEY_PRODUCT_ID = "productId";

    /**
     * Scroll distance in pixels over which the title bar background fades in; past it the white
     * style applies and the title text fades in over a further 130 pixels.
     */
    private static final int MAX_HEIGHT_VALUE = 150;

    private View mPinView;
    private ViewPager mViewPager;
    private View pinView;
    private TabLayout tabLayout;
    private RelativeLayout titleLayout;
    private ImageView ivHeadBg;
    private View titleBarBg;
    private ImageView ivBack;
    private ImageView ivBack2;
    private TextView title;
    private TextView tvTitle;

    private long mScrollYDistance = 0;

    public static final int STYLE_TRANSPARENT = 1;
    public static final int STYLE_WHITE = 2;

    private SetMealPagePresenter presenter;
    private SetMealTabPresenter mTabPresenter;
    private AppBarLayout mAppBarLayout;

    private String mPackageId;
    private String mProductId;

    @Override
    public boolean isStatusBarTint() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ids are read before initView because the tab presenter receives them there; a
        // missing extra leaves the field null.
        if (getIntent() != null) {
            mPackageId = getIntent().getStringExtra(KEY_PACKAGE_ID);
            mProductId = getIntent().getStringExtra(KEY_PRODUCT_ID);
        }
        setContentView(R.layout.activity_store_setmeal);
        initView();
        initListener();
    }


    /**
     * The presenters are built last, after every view is found and sized, because the page
     * presenter's request result writes into these views.
     */
    private void initView() {
        mPinView = findViewById(R.id.pin);
        mViewPager = findViewById(R.id.home_header_viewpager);
        tabLayout = findViewById(R.id.home_header_tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        ivHeadBg = findViewById(R.id.iv_header_bg);
        title = findViewById(R.id.tv_header_title);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        pinView = findViewById(R.id.pin);
        titleLayout = findViewById(R.id.title_layout);
        titleBarBg = findViewById(R.id.titleBarBg);
        ivBack = findViewById(R.id.iv_back);
        ivBack2 = findViewById(R.id.iv_back2);
        ivBack.setOnClickListener(mBackClickListener);
        ivBack2.setOnClickListener(mBackClickListener);
        tvTitle = findViewById(R.id.tv_title);
        initViewHeight();

        mTabPresenter = new SetMealTabPresenter(tabLayout, mViewPager, getSupportFragmentManager(), mPackageId, mProductId);
        presenter = new SetMealPagePresenter(this);     //初始化后会网络请求
        presenter.refreshData();
    }

    /**
     * Sizes the title layout and the pinned view to the status bar height plus 44dp, e.g. 24px
     * plus 132px at density 3 gives 156px, so the pinned area exactly covers the title bar.
     */
    private void initViewHeight() {
        int statusBarHeight = DeviceUtil.getStatusBarHeight(this);
        int titleHeight = statusBarHeight + AppContextUtils.dip2px(this, 44.0f);
        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        FrameLayout.LayoutParams pinViewLayout = (FrameLayout.LayoutParams) pinView.getLayoutParams();
        titleLayoutParams.height = titleHeight;
        pinViewLayout.height = titleHeight;
        titleLayout.setLayoutParams(titleLayoutParams);
        pinView.setLayoutParams(pinViewLayout);
    }

    private void initListener() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Worked example: an offset of -75 gives distance 75 and fade ratio 75 / 150 =
                // 0.5, so the bar is half opaque in transparent style and the title text stays
                // hidden; at -215 the ratio exceeds 1, so the bar is opaque in white style and the
                // text alpha is (215 - 150) / 130 = 0.5.
                mScrollYDistance = 0 - verticalOffset;
                float transAlphaProportion = (float) mScrollYDistance / MAX_HEIGHT_VALUE;
                // Reaches 1 once the header has scrolled by its image height minus the pinned bar
                // height, where the tab strip swaps its rounded background for plain white.
                float offsetProportion = (float) mScrollYDistance / (ivHeadBg.getHeight() - mPinView.getHeight());

                if (offsetProportion >= 1) {
                    findViewById(R.id.tablayout_bg).setBackgroundColor(Color.WHITE);
                } else {
                    findViewById(R.id.tablayout_bg).setBackgroundResource(R.drawable.top_radius_10_bg_f8f8f8);
                }

                if (transAlphaProportion > 1) {
                    titleBarBg.setAlpha(1);
                    updateStyle(STYLE_WHITE);
                } else {
                    titleBarBg.setAlpha(transAlphaProportion);
                    updateStyle(STYLE_TRANSPARENT);
                }

                // A pixel distance past MAX_HEIGHT_VALUE, not a ratio; dividing by 130 turns it
                // into an alpha.
                long transTextProportion = mScrollYDistance - MAX_HEIGHT_VALUE;
                if (transTextProportion <= 0) {
                    tvTitle.setAlpha(0);
                } else {
                    tvTitle.setAlpha(transTextProportion / 130f);
                }
            }
        });
    }

    /**
     * The background is white in both styles and its visibility comes from the listener's alpha;
     * the style only swaps which back icon shows and how the status bar is tinted.
     */
    public void updateStyle(int type) {
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        if (type == STYLE_WHITE) {
            titleBarBg.setBackgroundColor(Color.WHITE);
            ivBack.setVisibility(View.GONE);
            ivBack2.setVisibility(View.VISIBLE);
            statusBarHelper.setStatusBarWhite();
        } else {
            titleBarBg.setBackgroundColor(Color.WHITE);
            ivBack.setVisibility(View.VISIBLE);
            ivBack2.setVisibility(View.GONE);
            statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
            statusBarHelper.setStatusFontWhite();
        }
    }

    //刷新头部图片、tablayout、viewpager
    public void updateHeadImg(SetMealPageBean bean) {
        // Called by SetMealPagePresenter with fetched data; an empty image URL leaves the header
        // image untouched.
        mAppBarLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(bean.headerImageUrl)) {
            LJImageLoader.with(MyApplication.getInstance())
                    .url(bean.headerImageUrl)
                    .into(ivHeadBg);
        }

        mTabPresenter.updateTabs(bean); //给Tab设置名字和Tab对应的fragment
    }

    public void setAppBarLayoutExpanded(boolean isExpand) {
        mAppBarLayout.setExpanded(isExpand);
    }

    private View.OnClickListener mBackClickListener = v -> finish();
}
