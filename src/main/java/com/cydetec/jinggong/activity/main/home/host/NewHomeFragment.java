/*
 * Runs the home tab: a collapsing header (search, promise, entrance grid, banner, suggested
 * package and one of two feature cards) sits above a tabbed ViewPager inside a pull-to-refresh
 * layout. Header data lives in HomeIndexManager; its listener and the location listener both call
 * refreshContentView, which redraws the header from the manager's stored bean and passes on
 * whether the location changed. initListener attaches listeners in onCreateView and again in every
 * onResume, and destoryListener detaches them in onPause, so callbacks only reach a resumed
 * fragment. Pop layers from PopLayerManager are queued in popList and shown one at a time by
 * showPopLayerDialog, filtered by frequency and stored click records.
 */
package com.cydetec.jinggong.activity.main.home.host;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.base.support.event.bean.HomePageScrolledEvent;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.core.store.preference.PreferenceStore;
import com.ke.libcore.core.ui.tablayout.AppBarStateChangeListener;
import com.ke.libcore.core.ui.tablayout.TabLayout;
import com.ke.libcore.core.util.DateUtil;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.NetworkUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.analytics.builder.PageEventBuilder;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.location.LocationManager;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.frequency.FrequencyBean;
import com.ke.libcore.support.net.bean.login.LoginBean;
import com.ke.libcore.support.net.bean.main.HomeIndexBean;
import com.ke.libcore.support.net.bean.main.PopLayerBean;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.MainActivity;
import com.cydetec.jinggong.activity.main.home.host.header.PromiceView;
import com.cydetec.jinggong.activity.main.home.host.header.SearchView;
import com.cydetec.jinggong.activity.main.home.host.header.SuggestPackageView;
import com.cydetec.jinggong.activity.main.home.host.pager.EntranceAdapter;
import com.cydetec.jinggong.activity.main.home.host.pager.HomeBannerHolderCreator;
import com.cydetec.jinggong.activity.main.home.host.pop.PopLayerDialog;
import com.cydetec.jinggong.activity.main.home.host.presenter.HomeIndexManager;
import com.cydetec.jinggong.activity.main.home.host.presenter.NewTabPresenter;
import com.cydetec.jinggong.activity.main.home.host.presenter.PopLayerManager;
import com.cydetec.jinggong.activity.map.MapSimplePresenter;
import com.cydetec.jinggong.multiunit.framedesign.FrameDesignCardView;
import com.cydetec.jinggong.multiunit.smarthouse.SmartHouseCardView;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.to.aboomy.banner.Banner;
import com.to.aboomy.banner.IndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页首页
 */
public class NewHomeFragment extends BaseFragment implements OnRefreshListener {
    /**
     * When PatchProxy.proxy reports isSupported for a method's numeric id, the method returns at
     * once, with the supplied result for non-void methods, and the rest of its body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * onResume compares the current fragment's tag against a literal with this same text, so the
     * two must stay equal for page views to be tracked.
     */
    public static final String TAG = "NewHomeFragment";

    /**
     * Built with the fragment and never reassigned in this class, so it exists before
     * onCreateView; refreshContentView and isDataReady read the latest HomeIndexBean it holds.
     */
    private HomeIndexManager mHomeIndexManager = new HomeIndexManager();
    /**
     * Assigned in initView, so initData, which calls refreshData on it, must run after initView,
     * as onCreateView orders them.
     */
    private MapSimplePresenter mMapSimplePresenter;
    /**
     * Null until initView runs; the public refreshData and refreshFeedData check it because they
     * can be called before the view exists.
     */
    private NewTabPresenter mTabPresenter;
    private SearchView mHeaderSearch;
    private PromiceView mHeaderPromice;
    private RecyclerView mEntranceRecyclerView;
    private SuggestPackageView mSuggestView;
    private FrameDesignCardView mFrameDesignView;
    private SmartHouseCardView mSmartHouseView;

    private Banner banner;
    private SmartRefreshLayout mRefreshLayout;
    private AppBarLayout mAppBarLayout;
    private LinearLayout mErrorLayout;
    private LinearLayout mHeaderContentLayout;
    private LinearLayout mTabLayoutBg;
    /**
     * Pending pop layers, consumed from index 0; each successful getPopLayers response replaces
     * the whole list.
     */
    private List<PopLayerBean.ListBean> popList;
    /**
     * Rebuilt on every initListener call; destoryListener removes whichever instance the field
     * holds at that moment.
     */
    private AppBarStateChangeListener mOffsetChangedListener;

    /**
     * Receives the index both after the disk cache loads and after a network request finishes.
     */
    private HomeIndexManager.OnHomeIndexListener mListener = new HomeIndexManager.OnHomeIndexListener() {
        @Override
        public void onLoadDiskComplete() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9851, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            // An empty cache would otherwise reach refreshContentView with no bean, which shows
            // the error layout when offline before the network request has answered.
            if (!isDataReady()) {
                return;
            }
            refreshContentView(false, false);
        }

        @Override
        public void onRequestComplete(BaseResultDataInfo<HomeIndexBean> result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9852, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            // isRequest is true here, so a missing bean shows the error layout even when online;
            // the redraw uses the manager's stored bean, so a failed request can still redraw
            // earlier data.
            refreshContentView(true, false);
            // Only a null result gets the toast; a non-null result that failed shows nothing extra
            // here.
            if (result == null) {
                ToastUtil2.show(R.string.something_wrong);
            }
        }
    };

    /**
     * Passes isLatitudeChanged as true so updateTabs learns the location moved; does nothing until
     * some index data exists.
     */
    private LocationManager.LocationUpdateListener mLocationUpdateListener = () -> {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9848, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (!isDataReady()) {
            return;
        }
        refreshContentView(false, true);
    };

    /**
     * Both callbacks are empty; the listener is still added and removed with the others.
     */
    private LoginManager.LoginInfoListener mLoginfoListener = new LoginManager.LoginInfoListener() {
        @Override
        public void onLoginResponse(BaseResultDataInfo<LoginBean> result) {
        }

        @Override
        public void onLogoutResponse(BaseResultDataInfo<Void> result) {
        }
    };

    private PopLayerManager.OnPopLayersListener popLayersListener = new PopLayerManager.OnPopLayersListener() {
        @Override
        public void getPopLayers(BaseResultDataInfo<PopLayerBean> result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9853, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            // A failed or empty response leaves the previous popList untouched.
            if (result == null || !result.isSuccess() || result.data == null) {
                return;
            }
            // After replacing the queue, the first eligible entry is shown right away.
            popList = result.data.list;
            showPopLayerDialog();
        }

        // showPop already removed the shown entry, so index 0 is now the next candidate.
        @Override
        public void showNext() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9854, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            showPopLayerDialog();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 9825, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflating with a null parent means the root view's layout_ attributes from the XML are
        // not applied.
        View view = inflater.inflate(R.layout.main_fragment_new_home, null);
        // Order matters: initView assigns mAppBarLayout, which initListener needs, and
        // mMapSimplePresenter, which initData needs.
        initView(view);
        initListener();
        initData();
        // Registered here and unregistered only in onDestroy, so events arrive while the fragment
        // is paused or hidden too.
        EventBusTool.register(this);
        return view;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9826, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        initListener();

        // A page view is tracked only when MainActivity's current fragment is this one; the cast
        // means the host activity must be MainActivity.
        if (getActivity() != null && ((MainActivity) getActivity()).getCurrentFragment() != null) {
            Logger.e(TAG, "当前获取到tag === " + ((MainActivity) getActivity()).getCurrentFragment().getTag());
            if (TextUtils.equals(((MainActivity) getActivity()).getCurrentFragment().getTag(), "NewHomeFragment")) {
                uploadPvEvent();
            }
        }

        // The banner is touched only while visible, since initBanner hides it when there are no
        // items.
        if (banner != null && banner.getVisibility() == View.VISIBLE) {
            banner.gI();
        }
        // Logged-in users get a fresh index on every resume; the result reaches mListener, which
        // initListener just set.
        if (LoginManager.getInstance().isLogin()) {
            refreshIndexData();
        }
    }

    private void uploadPvEvent() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9827, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Logger.e(TAG, "首页上传页面曝光事件");
        new PageEventBuilder().setPagePath("home/page")
                .track();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9828, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // Hide/show transactions don't call onResume, so becoming visible again is tracked here;
        // isAdded skips calls after the fragment has left its activity.
        if (!hidden && isAdded()) {
            uploadPvEvent();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9829, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onPause();

        // Once detached, index, location and pop-layer results that arrive while paused are not
        // drawn; onResume reattaches and, if logged in, requests the index again.
        destoryListener();

        if (banner != null && banner.getVisibility() == View.VISIBLE) {
            banner.gJ();
        }
    }

    /**
     * Mirrors initListener for the manager and location, login and pop-layer listeners, and
     * detaches the app bar offset listener.
     */
    private void destoryListener() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9830, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        mHomeIndexManager.setListener(null);
        LocationManager.getInstance().removeListener(mLocationUpdateListener);
        LoginManager.getInstance().removeListener(mLoginfoListener);
        PopLayerManager.getInstance().removeListener(popLayersListener);
        // Needs mAppBarLayout, so this only works after onCreateView has run initView.
        mAppBarLayout.removeOnOffsetChangedListener(mOffsetChangedListener);
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9831, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        mOffsetChangedListener = new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (PatchProxy.proxy(new Object[]{appBarLayout, state}, this, changeQuickRedirect, false, 9849, new Class[]{AppBarLayout.class, State.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Expanded and in-between states use a white tab background and collapsed uses
                // light gray; the getContext checks cover callbacks arriving after the fragment is
                // detached.
                if (state == State.EXPANDED && getContext() != null) {
                    //展开状态
                    mTabLayoutBg.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                } else if (state == State.COLLAPSED && getContext() != null) {
                    //折叠状态
                    mTabLayoutBg.setBackgroundColor(getContext().getResources().getColor(R.color.color_F8F8F8));
                } else {
                    //中间状态
                    if (getContext() != null) {
                        mTabLayoutBg.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                    }
                }
            }
        };
        mAppBarLayout.addOnOffsetChangedListener(mOffsetChangedListener);

        // The manager's listener is set here and cleared with null on pause, while the singletons
        // use add and remove pairs.
        mHomeIndexManager.setListener(mListener);
        LocationManager.getInstance().addListener(mLocationUpdateListener);
        LoginManager.getInstance().addListener(mLoginfoListener);
        PopLayerManager.getInstance().addListener(popLayersListener);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9832, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        mHomeIndexManager.requestHomeIndex();
        // Location is requested only when no city name is known yet; the update comes back through
        // mLocationUpdateListener.
        if (TextUtils.isEmpty(LocationManager.getInstance().getCityName())) {
            LocationManager.getInstance().requestLocation(getActivity());
        }

        // The response is delivered to popLayersListener, which initListener registered just
        // before initData runs.
        PopLayerManager.getInstance().getPopLayers();

        mMapSimplePresenter.refreshData();
    }

    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9833, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mHeaderSearch = (SearchView) view.findViewById(R.id.header_search);
        mHeaderPromice = (PromiceView) view.findViewById(R.id.header_promice);
        mEntranceRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Entrance items are laid out four per row.
        mEntranceRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mSuggestView = (SuggestPackageView) view.findViewById(R.id.header_suggest_package);
        mFrameDesignView = (FrameDesignCardView) view.findViewById(R.id.header_frame_design);
        mSmartHouseView = (SmartHouseCardView) view.findViewById(R.id.header_smart_house);

        banner = (Banner) view.findViewById(R.id.banner);
        mErrorLayout = (LinearLayout) view.findViewById(R.id.errorLayout);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mAppBarLayout = view.findViewById(R.id.appbar_layout);
        mTabLayoutBg = view.findViewById(R.id.tablayout_bg);
        mRefreshLayout.ak(false);
        mRefreshLayout.setOnRefreshListener(this);

        TabLayout listedTabLayout = (TabLayout) view.findViewById(R.id.home_header_tab_layout);
        final ViewPager mViewPager = (ViewPager) view.findViewById(R.id.home_header_viewpager);

        // The child fragment manager nests the tab pages inside this fragment.
        mTabPresenter = new NewTabPresenter(listedTabLayout, mViewPager, getChildFragmentManager());

        mHeaderContentLayout = (LinearLayout) view.findViewById(R.id.layout_header_content);

        mMapSimplePresenter = new MapSimplePresenter(view.findViewById(R.id.refreshLayout));
    }

    private void initBanner(HomeIndexBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 9834, new Class[]{HomeIndexBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean, a null list or an empty list hides the banner, and the rest of the setup is
        // skipped.
        if (bean == null || bean.operatingPosition == null || bean.operatingPosition.size() == 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);

        IndicatorView indicatorView = new IndicatorView(getContext()).fm(3).G(1.0F).F(2.0F).J(3.0F).I(2.0F).H(2.0F)
                .fn(banner.getContext().getResources().getColor(R.color.color_20000000))
                .fo(banner.getContext().getResources().getColor(R.color.white));
        RelativeLayout.LayoutParams params = indicatorView.getParams();
        // The indicator's bottom margin is 4dp, converted to pixels for this device.
        params.bottomMargin = AppContextUtils.dip2px(MyApplication.getAppContext(), 4.0F);
        indicatorView.a(params);

        banner.b(indicatorView).aB(true).E(3000L).fi(200).b(new HomeBannerHolderCreator()).setPages(bean.operatingPosition);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // Height is a quarter of the screen width minus 40dp, with integer division; at 1080px
        // wide and density 3, 40dp is 120px, so (1080 - 120) / 4 = 240px. The cast requires the
        // banner's parent to be a LinearLayout.
        layoutParams.height = (DeviceUtil.getScreenWidth(MyApplication.getAppContext()) - AppContextUtils.dip2px(MyApplication.getAppContext(), 40.0F)) / 4;
        banner.setLayoutParams(layoutParams);
    }

    /**
     * isRequest marks a finished network request; isLatitudeChanged is forwarded to updateTabs.
     */
    private void refreshContentView(boolean isRequest, boolean isLatitudeChanged) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRequest ? (byte) 1 : (byte) 0), new Byte(isLatitudeChanged ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9835, new Class[]{boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads the manager's stored bean, not the callback's result.
        HomeIndexBean homeIndexBean = mHomeIndexManager.getHomeIndexBean();
        // With no bean: offline always shows the error layout; online shows it only after a
        // request, so cache and location paths leave the current views as they are.
        if (homeIndexBean == null) {
            if (!NetworkUtil2.isConnected(MyApplication.getAppContext())) {
                showErrorView();
            } else if (NetworkUtil2.isConnected(MyApplication.getAppContext()) && isRequest) {
                showErrorView();
            }
            return;
        }
        // Any bean hides a previously shown error layout.
        mErrorLayout.setVisibility(View.GONE);
        mHeaderSearch.bindData(homeIndexBean);
        mHeaderPromice.bindData(homeIndexBean);
        // A fresh adapter is built from each bean and swapped in, replacing the old grid content.
        EntranceAdapter adapter = new EntranceAdapter(getContext(), homeIndexBean);
        adapter.notifyDataSetChanged();
        mEntranceRecyclerView.setAdapter(adapter);
        initBanner(homeIndexBean);
        mSuggestView.bindData(homeIndexBean.recommendedPackage);
        // At most one card shows: iotInfo wins over houseFindPlan, and with neither present both
        // are hidden.
        if (homeIndexBean.iotInfo != null) {
            mSmartHouseView.setVisibility(View.VISIBLE);
            mFrameDesignView.setVisibility(View.GONE);
            mSmartHouseView.bindData(homeIndexBean.iotInfo);
        } else if (homeIndexBean.houseFindPlan != null) {
            mSmartHouseView.setVisibility(View.GONE);
            mFrameDesignView.setVisibility(View.VISIBLE);
            mFrameDesignView.bindData(homeIndexBean.houseFindPlan);
        } else {
            mSmartHouseView.setVisibility(View.GONE);
            mFrameDesignView.setVisibility(View.GONE);
        }
        // Tabs are updated last, after every header view has been bound.
        mTabPresenter.updateTabs(homeIndexBean, isLatitudeChanged);
    }

    private boolean isDataReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9836, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True once the manager holds a bean, from disk or network.
        return mHomeIndexManager.getHomeIndexBean() != null;
    }

    private void showErrorView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9837, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The error view is rebuilt on each call; removeAllViews keeps repeated calls from
        // stacking copies.
        mErrorLayout.setVisibility(View.VISIBLE);
        View errView = View.inflate(MyApplication.getAppContext(), R.layout.lib_interactive_empty, null);
        TextView title = errView.findViewById(R.id.title);
        title.setText(R.string.lib_interactive_no_net);
        ImageView img = errView.findViewById(R.id.img);
        img.setImageResource(R.drawable.lib_interactive_no_net);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mErrorLayout.removeAllViews();
        mErrorLayout.addView(errView, layoutParams);
        errView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1, the click handling stops here.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9850, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Retry only re-requests the index; the error layout is hidden when mListener
                // redraws with a bean, which needs the fragment resumed.
                mHomeIndexManager.requestHomeIndex();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (PatchProxy.proxy(new Object[]{refreshLayout}, this, changeQuickRedirect, false, 9838, new Class[]{RefreshLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHomeIndexManager != null) {
            mHomeIndexManager.requestHomeIndex();
        }
        // Besides the index, only the selected tab's feed is refreshed and given the refresh
        // layout; for any other tab key only the index request is made.
        if (TextUtils.equals(mTabPresenter.getCurSelectedTab(), "comprehensive")) {
            mTabPresenter.refreshRecommend(refreshLayout);
        } else if (TextUtils.equals(mTabPresenter.getCurSelectedTab(), "constructionSite")) {
            mTabPresenter.refreshJingGong(refreshLayout);
        } else if (TextUtils.equals(mTabPresenter.getCurSelectedTab(), "knowledge")) {
            mTabPresenter.refreshImg(refreshLayout);
        }
    }

    public void refreshData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9839, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // mTabPresenter serves as a check that initView has run, since mRefreshLayout and
        // mAppBarLayout are assigned in the same call.
        if (mTabPresenter == null) {
            return;
        }
        mRefreshLayout.nN();
        // Resets the app bar so the header is fully expanded.
        scrollTop();
    }

    public void refreshIndexData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9840, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Only the header index is reloaded; tab feeds are left alone.
        if (mHomeIndexManager != null) {
            mHomeIndexManager.requestHomeIndex();
        }
    }

    /**
     * 刷新推荐列表数据
     */
    public void refreshFeedData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9841, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (mTabPresenter == null) {
            return;
        }
        // The recommend tab is selected before its refresh; null is passed because no refresh
        // layout is involved.
        mTabPresenter.selectRecommendTab();
        mTabPresenter.refreshRecommend(null);
    }

    private void scrollTop() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9842, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The casts assume the app bar sits in a CoordinatorLayout with an AppBarLayout.Behavior;
        // an offset of 0 means fully expanded.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior();
        if (behavior != null) {
            behavior.setTopAndBottomOffset(0);
        }
    }

    private void showPopLayerDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9843, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Called again after each dialog, so an empty or null queue ends the chain.
        if (popList == null || popList.size() <= 0) {
            return;
        }

        // Only the head is examined; a null head ends the call and stays in the queue.
        PopLayerBean.ListBean bean = popList.get(0);
        if (bean == null) {
            return;
        }

        // 每次
        if (bean.frequency == 1 || bean.frequency == 3) {
            // At most one dialog is shown per call; the next entry waits for showNext.
            showPop(bean);
            popList.remove(bean);
            return;
        }

        // 每天
        if (bean.frequency == 2) {
            // Click records are stored as a JSON list of FrequencyBean entries, each holding an id
            // and a clickDate.
            String json = PreferenceStore.getPopLayerClickRecords();
            if (!TextUtils.isEmpty(json)) {
                List<FrequencyBean> clickBeans = (List<FrequencyBean>) JsonUtils2.fromJson(json, new TypeToken<List<FrequencyBean>>() {
                }.getType());
                if (clickBeans != null) {
                    for (FrequencyBean frequencyBean : clickBeans) {
                        if (TextUtils.equals(bean.id, frequencyBean.id)) {
                            // A record for this id dated earlier than today lets the pop show
                            // again; one dated today drops it. E.g. clicked yesterday gives a
                            // show, clicked this morning gives a skip.
                            if (!DateUtil.isSameDay(System.currentTimeMillis(), frequencyBean.clickDate)) {
                                showPop(bean);
                                popList.remove(bean);
                            } else {
                                popList.remove(bean);
                                // Skipped entries recurse onto the next head, so the loop ends
                                // once something is shown or the queue runs out; depth is bounded
                                // by the list size.
                                showPopLayerDialog();
                            }
                            return;
                        }
                    }
                    // No record matches this id, so it has never been clicked and is shown.
                    showPop(bean);
                    popList.remove(bean);
                } else {
                    showPop(bean);
                    popList.remove(bean);
                }
            } else {
                showPop(bean);
                popList.remove(bean);
            }
            return;
        }

        // 只显示一次
        if (bean.frequency == 4) {
            // Any record with this id, whatever its date, suppresses the pop for good.
            String json = PreferenceStore.getPopLayerClickRecords();
            if (!TextUtils.isEmpty(json)) {
                List<FrequencyBean> clickBeans = (List<FrequencyBean>) JsonUtils2.fromJson(json, new TypeToken<List<FrequencyBean>>() {
                }.getType());
                if (clickBeans != null) {
                    List<String> ids = new ArrayList<>();
                    for (FrequencyBean frequencyBean : clickBeans) {
                        ids.add(frequencyBean.id);
                    }
                    if (!ids.contains(bean.id)) {
                        showPop(bean);
                        popList.remove(bean);
                    } else {
                        popList.remove(bean);
                        showPopLayerDialog();
                    }
                } else {
                    showPop(bean);
                    popList.remove(bean);
                }
            } else {
                showPop(bean);
                popList.remove(bean);
            }
        }
    }

    private void showPop(PopLayerBean.ListBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 9844, new Class[]{PopLayerBean.ListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        PopLayerDialog dialog = new PopLayerDialog();
        Bundle bundle = new Bundle();
        // The dialog reads its entry from the "data" argument, so the key must match on that side.
        bundle.putSerializable("data", bean);
        dialog.setArguments(bundle);
        // Without an activity nothing is shown, yet the caller still removes the entry from the
        // queue.
        if (getActivity() != null) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.add(dialog, "PopLayerDialog");
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state, at the cost of losing it if that state is restored.
            ft.commitAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomePageScrolledEvent(HomePageScrolledEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 9845, new Class[]{HomePageScrolledEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event != null) {
            // Any non-null event collapses the header so the tabs reach the top.
            scrollTabToTop();
        }
    }

    private void scrollTabToTop() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9846, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Before the header has been measured its height is 0, and there is no offset to compute.
        if (mHeaderContentLayout == null || mHeaderContentLayout.getMeasuredHeight() <= 0) {
            return;
        }
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior();
        if (behavior != null) {
            // A negative offset of the full header height collapses it; a 600px header gives an
            // offset of -600.
            behavior.setTopAndBottomOffset(-mHeaderContentLayout.getMeasuredHeight());
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9847, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBusTool.unregister(this);
    }
}
