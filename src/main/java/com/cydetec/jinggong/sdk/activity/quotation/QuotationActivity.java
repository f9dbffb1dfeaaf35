/*
 * Shows a two-part price breakdown screen: a header card with a ring chart and two percentage
 * bars, a pair of outer tabs, and a ViewPager holding one QuotationFragment per part. onCreate
 * binds views through initView, reads customerCommissionCode from the intent and hands it to
 * QuotationPresenter, which calls back into refreshView with the loaded QuotationDetailBean.
 * refreshView fills the card, then runs initDatas, initTabs, initViewPager and initListener in
 * that order, because the later steps read tabNames and the stored bean. Tab clicks and page
 * swipes both go through changeTabSelectedState, so the outer tabs and the pager stay in step.
 * Methods open with a PatchProxy.proxy check and return early when it reports the call as
 * supported.
 */
package com.cydetec.jinggong.sdk.activity.quotation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.net.bean.quotation.QuotationDetailBean;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.progress.RoundProgressBar;
import com.ke.libcore.core.ui.tablayout.AppBarStateChangeListener;
import com.ke.libcore.core.ui.viewpager.ViewPagerAdapter;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.AnnularChartView;
import com.ke.libcore.support.share.ShareHelper;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.quotation.fragment.QuotationFragment;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@PageId("home/newhome/sale/preprice")
public class QuotationActivity extends BaseActivity {
    /**
     * Type tags handed to the fragments and stored in tabTypes; initDatas puts TYPE_BEIWO at index
     * 0 and TYPE_OWNER at index 1, matching the pager positions.
     */
    public final static String TYPE_BEIWO = "beiwo";
    public final static String TYPE_OWNER = "owner";
    /**
     * Static field passed to every PatchProxy.proxy call in this class, including the calls inside
     * its anonymous listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private AppBarLayout mAppBarLayout;
    private TextView tv_title;  //标题
    private TextView tv_subtitle;  //子标题
    private AnnularChartView progressBar;  //两部分占比环形图
    private RoundProgressBar beiwoProgressbar;  //TYPE_BEIWO 部分百分比
    private RoundProgressBar ownerProgressbar; //业主百分比
    // TYPE_BEIWO 部分
    private TextView beiwoContent;  //TYPE_BEIWO 部分文字
    private TextView beiwoPrice;  //TYPE_BEIWO 部分金额
    // 业主 部分
    private TextView ownerContent;    //业主 部分文字
    private TextView ownerPrice;  //业主 部分 金额
    private TextView tvTip;
    private TextView tvTotalContent;
    private TextView tvTotalPrice;
    // 外部Tab
    private View tabBw;
    private View tabOwner;
    private TextView tabBwTitle;
    private TextView tabBwPrice;
    private TextView tabOwnerTitle;
    private TextView tabOwnerPrice;
    private JGTitleBar titleBar;
    private ViewPager mViewPager;
    private ViewPagerAdapter mViewPagerAdapter;
    private List<String> tabNames;
    private List<String> tabTypes;
    /**
     * Pages in pager order: beiWoFragment is added first (position 0) and ownerFragment second
     * (position 1). The tab click handlers and onPageSelected rely on that order.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private QuotationFragment beiWoFragment;
    private QuotationFragment ownerFragment;
    private QuotationDetailBean quotationDetailBean;
    private String mCurrentSelectedTab;
    private String customerCommissionCode;
    /**
     * Last AppBarLayout state seen by the offset listener. It starts as EXPANDED to match the
     * initial layout, which lets the intermediate-state branch tell when the bar is just leaving
     * the expanded position.
     */
    private AppBarStateChangeListener.State currentState = AppBarStateChangeListener.State.EXPANDED;  //appbar state
    private View holderView;
    private View headerHolderView;


    private QuotationPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18626, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation);
        // Views are bound before the presenter is built, because the presenter's constructor
        // already calls refreshData and its success path ends in refreshView, which writes to
        // these fields.
        initView();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // A missing intent, missing extras or a missing key each leave
                // customerCommissionCode null, and null is passed to the presenter as it is.
                customerCommissionCode = extras.getString("customerCommissionCode");
            }
        }
        // Creating the presenter starts the load: its constructor installs the empty and error
        // views, sets the code as the request parameter and calls refreshData.
        mPresenter = new QuotationPresenter(this, customerCommissionCode);
    }


    /**
     * Called from the presenter's success callback. It fills the header card field by field and
     * skips empty strings, so any text already in a view stays, then builds the tabs and pages.
     */
    public void refreshView(QuotationDetailBean quotationDetailBean) {
        if (PatchProxy.proxy(new Object[]{quotationDetailBean}, this, changeQuickRedirect, false, 18627, new Class[]{QuotationDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The coordinator is shown before the null check, so it becomes visible even when the bean
        // is null and nothing else is filled.
        findViewById(R.id.coordinator).setVisibility(View.VISIBLE);
        // Stored first because initViewPager reads the tab beans from this field rather than from
        // a parameter.
        this.quotationDetailBean = quotationDetailBean;
        if (null == quotationDetailBean) {
            return;
        }
        if (!TextUtils.isEmpty(quotationDetailBean.title)) {
            titleBar.setTitle(quotationDetailBean.title);
        }
        if (null != quotationDetailBean.cardInfo) {
            if (!TextUtils.isEmpty(quotationDetailBean.cardInfo.title)) {
                tv_title.setText(quotationDetailBean.cardInfo.title);
            }
            if (!TextUtils.isEmpty(quotationDetailBean.cardInfo.subTitle)) {
                tv_subtitle.setText(quotationDetailBean.cardInfo.subTitle);
            }

            if (!TextUtils.isEmpty(quotationDetailBean.cardInfo.bwPercent)) {
                try {
                    double bwPercent = Double.parseDouble(quotationDetailBean.cardInfo.bwPercent);
                    // The beiwo bar and the ring use the complement of bwPercent: "0.25" gives (1
                    // - 0.25) * 100 = 75, the ring is split 75 and 25, and the int cast drops any
                    // fraction. A non-numeric string throws NumberFormatException, which is caught
                    // before either view is touched.
                    int bwPercentInt = (int) ((1 - bwPercent) * 100);
                    beiwoProgressbar.setProgressPercent(bwPercentInt);
                    progressBar.setColors(new int[]{Color.parseColor("#4BB3FC"), Color.parseColor("#FFD477")});
                    progressBar.setData(new float[]{bwPercentInt, 100 - bwPercentInt});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(quotationDetailBean.cardInfo.bwContent)) {
                beiwoContent.setText(quotationDetailBean.cardInfo.bwContent);
            }
            if (!TextUtils.isEmpty(quotationDetailBean.cardInfo.bwPrice)) {
                beiwoPrice.setText(quotationDetailBean.cardInfo.bwPrice);
            }
            if (!TextUtils.isEmpty(quotationDetailBean.cardInfo.totalContent)) {
                tvTotalContent.setText(quotationDetailBean.cardInfo.totalContent);
            }
            if (!TextUtils.isEmpty(quotationDetailBean.cardInfo.totalPrice)) {
                tvTotalPrice.setText(quotationDetailBean.cardInfo.totalPrice);
            }
            if (!TextUtils.isEmpty(quotationDetailBean.cardInfo.ownerPercent)) {
                try {
                    double ownerPercent = Double.parseDouble(quotationDetailBean.cardInfo.ownerPercent);
                    // The owner bar takes the fraction directly: "0.567" gives 56.7, which is
                    // truncated to 56.
                    int ownerPercentInt = (int) (ownerPercent * 100);
                    ownerProgressbar.setProgressPercent(ownerPercentInt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(quotationDetailBean.cardInfo.ownerContent)) {
                ownerContent.setText(quotationDetailBean.cardInfo.ownerContent);
            }
            if (!TextUtils.isEmpty(quotationDetailBean.cardInfo.ownerPrice)) {
                ownerPrice.setText(quotationDetailBean.cardInfo.ownerPrice);
            }
            if (!TextUtils.isEmpty(quotationDetailBean.cardInfo.tip)) {
                tvTip.setText(quotationDetailBean.cardInfo.tip);
            }
        }
        // These four steps must keep this order, because initViewPager binds the tabNames that
        // initDatas builds. initDatas reads bwTab.name and ownerTab.name directly, so both tab
        // beans must be non-null here, although initTabs checks them.
        initDatas(quotationDetailBean.bwTab, quotationDetailBean.ownerTab);
        initTabs(quotationDetailBean);
        initViewPager();
        initListener(quotationDetailBean);
    }

    /**
     * 初始化view
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18628, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sizes the spacer views to sit under the transparent title bar, then caches every view
        // that refreshView and the tab logic write to.
        holderView = findViewById(R.id.holderview);
        int statusBarHeight = DeviceUtil.getStatusBarHeight(this);
        LinearLayout.LayoutParams linearParams =
                (LinearLayout.LayoutParams) holderView.getLayoutParams();
        // Status bar height plus a 44 dp bar: a 60 px status bar with 44 dp converting to 88 px
        // gives 148 px.
        int height = statusBarHeight + AppContextUtils.dip2px(this, 44);
        linearParams.height = height;
        holderView.setLayoutParams(linearParams);
        headerHolderView = findViewById(R.id.quotation_holder_view);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) headerHolderView.getLayoutParams();
        // The header spacer is 11 dp taller than holderView; in the example above that is 148 px
        // plus 11 dp converted to pixels.
        layoutParams.height = AppContextUtils.dip2px(this, 11) + height;
        headerHolderView.setLayoutParams(layoutParams);

        CollapsingToolbarLayout appBarLayout =
                (CollapsingToolbarLayout) findViewById(R.id.layout_xiding);
        AppBarLayout.LayoutParams layoutParamas =
                (AppBarLayout.LayoutParams) appBarLayout.getLayoutParams();
        // AppBarLayout stacks its children vertically, so a bottom margin of minus the bar height
        // pulls the view after the collapsing layout up by that many pixels.
        layoutParamas.bottomMargin = -height;
        appBarLayout.setLayoutParams(layoutParamas);

        tv_title = findViewById(R.id.tv_title);
        tv_subtitle = findViewById(R.id.tv_subtitle);
        progressBar = findViewById(R.id.progress_bar);
        beiwoProgressbar = findViewById(R.id.beiwo_progressbar);
        ownerProgressbar = findViewById(R.id.owner_progressbar);

        beiwoContent = findViewById(R.id.beiwo_content);
        beiwoPrice = findViewById(R.id.beiwo_price);

        ownerContent = findViewById(R.id.owner_content);
        ownerPrice = findViewById(R.id.owner_price);
        tvTip = findViewById(R.id.tip);
        tvTotalContent = findViewById(R.id.tv_total_content);
        tvTotalPrice = findViewById(R.id.tv_total_price);

        tabBwTitle = findViewById(R.id.tv_bw_content);
        tabBwPrice = findViewById(R.id.tv_bw_price);
        tabOwnerTitle = findViewById(R.id.tv_owner_content);
        tabOwnerPrice = findViewById(R.id.tv_owner_price);

        mAppBarLayout = findViewById(R.id.appbar_layout);
        tabBw = findViewById(R.id.tab_bw);
        tabOwner = findViewById(R.id.tab_owner);

        mViewPager = findViewById(R.id.viewpager);

        titleBar = findViewById(R.id.title_bar);
        // The bar starts transparent with its title hidden, which matches the EXPANDED start state
        // that the offset listener assumes.
        titleBar.setupStatusBar(this, true)
                .setBarBackgroundTransparent()
                .hideTitle();
    }

    /**
     * 初始化数据
     */
    private void initDatas(QuotationDetailBean.TopTabBean tabBeiWo, QuotationDetailBean.TopTabBean tabOwner) {
        if (PatchProxy.proxy(new Object[]{tabBeiWo, tabOwner}, this, changeQuickRedirect, false, 18629, new Class[]{QuotationDetailBean.TopTabBean.class, QuotationDetailBean.TopTabBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // New lists are built on every call. Names and types share index order: position 0 is the
        // beiwo part and position 1 is the owner part.
        tabNames = new ArrayList<>();
        tabNames.add(tabBeiWo.name);
        tabNames.add(tabOwner.name);

        tabTypes = new ArrayList<>();
        tabTypes.add(QuotationActivity.TYPE_BEIWO);
        tabTypes.add(QuotationActivity.TYPE_OWNER);
    }

    /**
     * Writes the name and price into each outer tab, only where the text is non-empty, and wires
     * their clicks. The beiwo tab is drawn as selected up front because the pager opens on
     * position 0.
     */
    private void initTabs(QuotationDetailBean quotationDetailBean) {
        if (PatchProxy.proxy(new Object[]{quotationDetailBean}, this, changeQuickRedirect, false, 18630, new Class[]{QuotationDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == quotationDetailBean) {
            return;
        }
        // 外部Tab
        if (quotationDetailBean.bwTab != null) {
            if (!TextUtils.isEmpty(quotationDetailBean.bwTab.name)) {
                tabBwTitle.setText(quotationDetailBean.bwTab.name);
            }
            if (!TextUtils.isEmpty(quotationDetailBean.bwTab.price)) {
                tabBwPrice.setText(quotationDetailBean.bwTab.price);
            }
        }
        if (quotationDetailBean.ownerTab != null) {
            if (!TextUtils.isEmpty(quotationDetailBean.ownerTab.name)) {
                tabOwnerTitle.setText(quotationDetailBean.ownerTab.name);
            }
            if (!TextUtils.isEmpty(quotationDetailBean.ownerTab.price)) {
                tabOwnerPrice.setText(quotationDetailBean.ownerTab.price);
            }
        }

        tabBw.setBackgroundResource(R.drawable.quotation_tab_left_pressed);
        tabBwTitle.setTextColor(Color.parseColor("#222222"));
        tabBwPrice.setTextColor(Color.parseColor("#222222"));
        tabBw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18634, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1, the click ends here, before the tab state
                // or the pager changes.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // The tab look is set here directly; onPageSelected sets the same state again when
                // the page actually changes.
                changeTabSelectedState(true);
                mViewPager.setCurrentItem(0);
            }
        });
        tabOwner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18635, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                changeTabSelectedState(false);
                mViewPager.setCurrentItem(1);
            }
        });
    }

    /**
     * 修改外部tab选中态
     */
    private void changeTabSelectedState(boolean isBeiwo) {
        if (PatchProxy.proxy(new Object[]{new Byte(isBeiwo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18631, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The selected tab gets its pressed drawable and #222222 text, and the other tab gets its
        // plain drawable and #666666 text. Both tabs are reset on every call, so repeated calls
        // with the same flag give the same result.
        if (isBeiwo) {
            tabBw.setBackgroundResource(R.drawable.quotation_tab_left_pressed);
            tabBwTitle.setTextColor(Color.parseColor("#222222"));
            tabBwPrice.setTextColor(Color.parseColor("#222222"));

            tabOwner.setBackgroundResource(R.drawable.quotation_tab_right);
            tabOwnerTitle.setTextColor(Color.parseColor("#666666"));
            tabOwnerPrice.setTextColor(Color.parseColor("#666666"));
        } else {
            tabBw.setBackgroundResource(R.drawable.quotation_tab_left);
            tabBwTitle.setTextColor(Color.parseColor("#666666"));
            tabBwPrice.setTextColor(Color.parseColor("#666666"));

            tabOwner.setBackgroundResource(R.drawable.quotation_tab_right_pressed);
            tabOwnerTitle.setTextColor(Color.parseColor("#222222"));
            tabOwnerPrice.setTextColor(Color.parseColor("#222222"));
        }
    }

    /**
     * 初始化 viewpager
     */
    private void initViewPager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18632, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The fragments and the adapter are created only on the first call. A later refreshView
        // reuses the fragments with the tab beans they were created with, while bindData below
        // receives the new tab names.
        if (null == beiWoFragment) {
            beiWoFragment =
                    QuotationFragment.newInstance("0", quotationDetailBean.bwTab);
            beiWoFragment.setCurrentType(TYPE_BEIWO);
            mFragments.add(beiWoFragment);
        }
        if (null == ownerFragment) {
            ownerFragment =
                    QuotationFragment.newInstance("1", quotationDetailBean.ownerTab);
            ownerFragment.setCurrentType(TYPE_OWNER);
            mFragments.add(ownerFragment);
        }
        if (null == mViewPagerAdapter) {
            mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mViewPagerAdapter);
            // With only two pages, a limit of 2 keeps the page that is not shown alive instead of
            // letting the pager destroy it.
            mViewPager.setOffscreenPageLimit(2);

        }
        // bindData pairs mFragments with tabNames by index, so both lists must be in
        // beiwo-then-owner order.
        mViewPagerAdapter.bindData(mFragments, tabNames);
        // Swipes reach the outer tabs through this listener. Positions other than 0 and 1 fall
        // through the switch without effect.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 18636, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                switch (position) {
                    case 0: {
                        changeTabSelectedState(true);
                        break;
                    }
                    case 1: {
                        changeTabSelectedState(false);
                        break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shows the share icon only when the bean carries shareInfo, and ties the title bar's look to
     * the collapse state of the app bar.
     */
    private void initListener(final QuotationDetailBean quotationDetailBean) {
        if (PatchProxy.proxy(new Object[]{quotationDetailBean}, this, changeQuickRedirect, false, 18633, new Class[]{QuotationDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (titleBar != null && quotationDetailBean != null && quotationDetailBean.shareInfo != null) {
            titleBar.showShareIcon();
            // The handler captures the final bean parameter, so it shares the shareInfo that was
            // present when this method ran.
            titleBar.setShareClickListener(new JGTitleBar.ShareClickListener() {
                @Override
                public void onShareClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18637, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    //分享 shareInfo
                    ShareHelper.share(QuotationActivity.this, quotationDetailBean.shareInfo);
                }
            });
        } else {
            titleBar.hideShareIcon();
        }
        // App bar states map to the title bar: EXPANDED hides the title and makes the bar
        // transparent, and COLLAPSED changes nothing. Any other state shows the title and switches
        // the background to white only when the previous state was EXPANDED.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (PatchProxy.proxy(new Object[]{appBarLayout, state}, this, changeQuickRedirect, false, 18638, new Class[]{AppBarLayout.class, State.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (state == State.EXPANDED) {
                    //展开状态
                    titleBar.hideTitle();
                    titleBar.setBarBackgroundTransparent();
                } else if (state == State.COLLAPSED) {
                    //折叠状态 不出现标题
                } else {
                    //中间状态
                    if (currentState == State.EXPANDED) {
                        // currentState still holds the previous state here, so the white
                        // background is applied on the move out of EXPANDED.
                        titleBar.setBarBackgroundWhite();
                    }
                    titleBar.showTitle();
                }
                // Saved last so that the next call can compare against the state before it.
                currentState = state;
            }
        });
    }

}
