/*
 * Builds and drives the home screen: a collapsing header made of search, menu, entrance grid with
 * map, banner, suggested package and card views, above a tabbed feed pager, all inside a
 * pull-to-refresh layout. Header content comes from HomeIndexManager: onCreateView starts a
 * request, and the index listener redraws the header through refreshContentView from disk or
 * network results, falling back to an error view with a retry. Pull-to-refresh reloads the index
 * and the feed of the selected tab. Location updates reach the map presenter only while the
 * fragment is resumed and current. Pop layers from PopLayerManager are shown one at a time,
 * filtered by a frequency rule against stored records. Most methods first pass the call to
 * PatchProxy and return at once when its result reports the call as supported.
 */
package com.cydetec.jinggong.sdk.activity.main.home.host;

import android.Manifest;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.homelink.ljpermission.PermissionRequester;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.base.support.event.home.HomePageScrolledEvent;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.bean.login.LoginBean;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.pagemonitor.ActivityLaunchTracker;
import com.ke.libcore.core.pagemonitor.view.MonitorRecyclerview;
import com.ke.libcore.core.ui.tablayout.AppBarStateChangeListener;
import com.ke.libcore.core.ui.tablayout.TabLayout;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.DateUtil;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.NetworkUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.PageViewEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.location.LocationManager;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.frequency.FrequencyBean;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.MainActivity;
import com.cydetec.jinggong.sdk.activity.main.home.host.header.IndexMenusView;
import com.cydetec.jinggong.sdk.activity.main.home.host.header.PromiceView;
import com.cydetec.jinggong.sdk.activity.main.home.host.header.SearchView;
import com.cydetec.jinggong.sdk.activity.main.home.host.header.SuggestPackageView;
import com.cydetec.jinggong.sdk.activity.main.home.host.pager.EntranceAdapter;
import com.cydetec.jinggong.sdk.activity.main.home.host.pager.HomeBannerHolderCreator;
import com.cydetec.jinggong.sdk.activity.main.home.host.pop.PopLayerDialog;
import com.cydetec.jinggong.sdk.activity.main.home.host.presenter.HomeIndexManager;
import com.cydetec.jinggong.sdk.activity.main.home.host.presenter.NewTabPresenter;
import com.cydetec.jinggong.sdk.activity.main.home.host.presenter.PopLayerManager;
import com.cydetec.jinggong.sdk.activity.main.util.ColdStartUtils;
import com.cydetec.jinggong.sdk.activity.map.MapSimplePresenter;
import com.cydetec.jinggong.sdk.base.net.bean.main.HomeIndexBean;
import com.ke.libcore.support.net.bean.main.PopLayerBean;
import com.cydetec.jinggong.sdk.multiunit.framedesign.FrameDesignCardView;
import com.cydetec.jinggong.sdk.multiunit.smarthouse.SmartHouseCardView;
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
 * Implements OnRefreshListener so the SmartRefreshLayout can call onRefresh on a pull; initView
 * registers the fragment as that listener.
 */
public class NewHomeFragment extends BaseFragment implements OnRefreshListener {
    /**
     * Passed to the PatchProxy.proxy calls in the fragment's own methods; a supported result there
     * makes the method return before its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Also the fragment tag that onResume compares with MainActivity's current fragment, so the
     * page view and location listening only happen when this fragment was added under this tag.
     */
    public static final String TAG = "NewHomeFragment";
    private View mHolderView;
    private SearchView mHeaderSearch;
    private PromiceView mHeaderPromice;
    private IndexMenusView mIndexMenusView;
    private Banner banner;
    private MonitorRecyclerview mEntranceRecyclerView;
    private SuggestPackageView mSuggestView;
    private FrameDesignCardView mFrameDesignView;
    private SmartHouseCardView mSmartHouseView;
    private SmartRefreshLayout mRefreshLayout;
    private View mHeaderLoadingView;
    /**
     * Set the first time setGrayView runs and never cleared here, so graying happens at most once
     * per fragment instance and stays even if a later bean has isGray false.
     */
    private boolean hasSetGray;
    private LinearLayout mErrorLayout;
    /**
     * Holds the last loaded index bean; refreshContentView and isDataReady read it through
     * getHomeIndexBean, so a null bean means nothing has loaded yet.
     */
    private HomeIndexManager mHomeIndexManager = new HomeIndexManager();
    private AppBarLayout mAppBarLayout;

    private NewTabPresenter mTabPresenter;
    private ViewPager mViewPager;
    /**
     * Created and started in onCreate, which runs before onCreateView, so it is already non-null
     * when initView hands it to the map presenter.
     */
    private ActivityLaunchTracker mCostUploadHelper;
    private LinearLayout mTabLayoutBg;
    /**
     * Parent of the header views; setGrayView walks its children and scrollTabToTop uses its
     * measured height as the collapse distance.
     */
    private LinearLayout mHeaderContentLayout;
    private MapSimplePresenter mMapSimplePresenter;
    /**
     * Queue of pop layers from the last successful getPopLayers reply; showPopLayerDialog reads
     * index 0 and removes entries as they are shown or skipped.
     */
    private List<PopLayerBean.ListBean> popList;
    /**
     * Installed in initListener and cleared in destoryListener; both callbacks lead into
     * refreshContentView and differ only in the isRequestData flag.
     */
    private HomeIndexManager.OnHomeIndexListener mListener = new HomeIndexManager.OnHomeIndexListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLoadDiskComplete() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15490,
                    new Class[0], Void.TYPE).isSupported) return;
            // Only a cached bean triggers a redraw after the disk load, so an empty disk read
            // changes nothing on screen while the network request is still running.
            if (isDataReady()) {
                refreshContentView(false, false);
            }
        }

        @Override
        public void onRequestComplete(BaseResultDataInfo<HomeIndexBean> dataInfo) {
            if (PatchProxy.proxy(new Object[]{dataInfo}, this, changeQuickRedirect, false, 15491,
                    new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported) return;
            // isRequestData true means that if no bean exists after the network reply, the error
            // view appears even when the device is connected.
            refreshContentView(true, false);
            if (dataInfo == null) {
                // The toast is only for a null reply; a non-null reply with no usable data is left
                // to refreshContentView's error handling.
                ToastUtil2.show(R.string.something_wrong);
            }
        }
    };

    /**
     * Added in onResume and removed in onPause, so map data only reloads on location updates while
     * the fragment is resumed and current.
     */
    private LocationManager.OnLocationUpdateListener mLocationUpdateListener = () -> {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15486,
                new Class[0], Void.TYPE).isSupported) return;
        mMapSimplePresenter.refreshData();
    };

    /**
     * Treats a location error the same way as an update and reloads the map presenter; errCode is
     * not read.
     */
    private LocationManager.OnLocationErrorListener mLocationUpdateErrorListener = new LocationManager.OnLocationErrorListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLocationUpdate(int errCode) {
            if (PatchProxy.proxy(new Object[]{errCode}, this, changeQuickRedirect, false, 15492,
                    new Class[]{int.class}, Void.TYPE).isSupported) return;
            mMapSimplePresenter.refreshData();
        }
    };


    /**
     * Added in initListener and removed in destoryListener; both callbacks are empty, so login
     * responses cause no action in this fragment.
     */
    private LoginManager.LoginStateListener mLoginfoListener = new LoginManager.LoginStateListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLoginResponse(BaseResultDataInfo<LoginBean> dataInfo) {
        }

        @Override
        public void onLogoutResponse(BaseResultDataInfo<Void> dataInfo) {
        }
    };

    private PopLayerManager.OnPopLayersListener popLayersListener = new PopLayerManager.OnPopLayersListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void getPopLayers(BaseResultDataInfo<PopLayerBean> dataInfo) {
            if (PatchProxy.proxy(new Object[]{dataInfo}, this, changeQuickRedirect, false, 15493,
                    new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported) return;
            // A failed reply or one without data leaves popList as it was and shows nothing.
            if (dataInfo != null && dataInfo.isSuccess() && dataInfo.data != null) {
                // Replaces any queue left from an earlier reply instead of appending to it.
                popList = dataInfo.data.list;
                showPopLayerDialog();
            }
        }

        @Override
        public void showNext() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15494,
                    new Class[0], Void.TYPE).isSupported) return;
            // PopLayerManager calls this to move on; the entry shown before was already removed by
            // showPopLayerDialog, so index 0 is now the next one.
            showPopLayerDialog();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15458,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) return;
        super.onCreate(savedInstanceState);
        // Starts the launch timing here; initView passes the same tracker to the map presenter.
        mCostUploadHelper = new ActivityLaunchTracker(NewHomeFragment.class.getName());
        mCostUploadHelper.recordStart();
        // A location fix is requested only when both coarse and fine location permissions are
        // already granted; no permission prompt is made here.
        if (PermissionRequester.hasPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                && PermissionRequester.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationManager.getInstance().requestLocationWithPermission(getActivity());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState},
                this, changeQuickRedirect, false, 15459,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) return (View) result.result;
        // Inflated without a parent, so the inflater does not apply layout params declared on the
        // layout's root element.
        View view = inflater.inflate(R.layout.main_fragment_new_home, null);
        // Order matters: initView must bind the views before initListener attaches to
        // mAppBarLayout, and initListener must install the index listener before initData starts
        // the request whose results it receives.
        initStatusBar();
        initView(view);
        initListener();
        initData();
        // Paired with the unregister in onDestroy.
        EventBusTool.register(this);
        return view;
    }

    /**
     * Turns the screen grayscale by giving each top-level area a desaturating layer paint, while
     * the map view inside map_layout keeps its colors and only its siblings are grayed.
     */
    private void setGrayView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15460,
                new Class[0], Void.TYPE).isSupported) return;
        if (hasSetGray) return;

        // The flag is set before the work, so an exception caught below does not cause a retry on
        // the next refresh.
        hasSetGray = true;

        try {
            setGrayView(mHolderView);
            setGrayView(mHeaderSearch);
            setGrayView(mHeaderLoadingView);
            setGrayView(mTabLayoutBg);
            setGrayView(mViewPager);
            if (mHeaderContentLayout != null) {
                for (int i = 0; i < mHeaderContentLayout.getChildCount(); i++) {
                    View v = mHeaderContentLayout.getChildAt(i);
                    if (v == null) continue;
                    // map_layout is never grayed as a whole; only its children other than map_view
                    // are. If map_layout is not a RelativeLayout, nothing inside it is grayed.
                    if (v.getId() == R.id.map_layout) {
                        if (v instanceof RelativeLayout) {
                            RelativeLayout layout = (RelativeLayout) v;
                            for (int j = 0; j < layout.getChildCount(); j++) {
                                View childAt = layout.getChildAt(j);
                                if (childAt == null) continue;
                                if (childAt.getId() != R.id.map_view) {
                                    setGrayView(childAt);
                                }
                            }
                        }
                    } else {
                        setGrayView(v);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saturation 0 in the ColorMatrix maps every color to its gray value; used as the paint of a
     * hardware layer, it makes the view and all its children draw through that filter.
     */
    private void setGrayView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15461,
                new Class[]{View.class}, Void.TYPE).isSupported) return;
        // Skips the work when the fragment is detached or the view was not found in the layout.
        if (getActivity() == null) return;
        if (view == null) return;
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0f);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    /**
     * Runs on view creation and again each time the fragment is shown after being hidden, since
     * another screen may have changed the status bar in between.
     */
    private void initStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15462,
                new Class[0], Void.TYPE).isSupported) return;
        StatusBarHelper statusBarHelper = new StatusBarHelper(getActivity());
        statusBarHelper.setStatusBarWhite();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15463,
                new Class[0], Void.TYPE).isSupported) return;
        super.onResume();
        // The cast requires the host to be MainActivity. The page view is posted and location
        // listeners are added only when the activity reports this fragment, by its tag, as the
        // current one.
        if(getActivity()!=null && ((MainActivity)getActivity()).getCurrentFragment()!=null){
            Logger.e(TAG,"当前获取到tag === "+((MainActivity)getActivity()).getCurrentFragment().getTag());
            // 判断当前显示的windows是否是首页 上传PV 及 增加位置监听
            if (TextUtils.equals(((MainActivity)getActivity()).getCurrentFragment().getTag(), TAG)) {
                uploadPvEvent();
                LocationManager.getInstance().addLocationListener(mLocationUpdateListener);
                LocationManager.getInstance().addErrorListener(mLocationUpdateErrorListener);
            }
        }
        // banner.kg is called only while the banner is visible, which initBanner decides; onPause
        // makes the matching kh call under the same check.
        if (banner != null && banner.getVisibility() == View.VISIBLE) {
            banner.kg();
        }
        // Every resume reloads the index for a logged-in user, so returning to the screen
        // refreshes the header; for a logged-out user the loaded content stays as it is.
        if (LoginManager.getInstance().isLogin()) {
            refreshIndexData();
        }
    }

    private void uploadPvEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15464,
                new Class[0], Void.TYPE).isSupported) return;
        Logger.e(TAG,"首页上传页面曝光事件");
        // Uses the same home/page uicode as the banner's exposure tag.
        new PageViewEvent()
                .uicode("home/page")
                .post();
    }

    /**
     * Show and hide transactions do not call onResume, so when this tab comes back into view the
     * page view and the white status bar are handled here; isAdded stops it for a fragment that is
     * no longer attached.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15465,
                new Class[]{boolean.class}, Void.TYPE).isSupported) return;
        super.onHiddenChanged(hidden);
        if (!hidden && isAdded()) {
            uploadPvEvent();
            initStatusBar();
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15466,
                new Class[0], Void.TYPE).isSupported) return;
        // Drops the index, login and pop-layer listeners before the view goes away, so their
        // callbacks cannot reach views of a destroyed layout.
        destoryListener();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15467,
                new Class[0], Void.TYPE).isSupported) return;
        super.onPause();
        // Undoes the adds from onResume; removal runs unconditionally, even when onResume skipped
        // adding because another fragment was current.
        LocationManager.getInstance().removeLocationListener(mLocationUpdateListener);
        LocationManager.getInstance().removeErrorListener(mLocationUpdateErrorListener);
        if (banner != null && banner.getVisibility() == View.VISIBLE) {
            banner.kh();
        }
    }

    private void destoryListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15468,
                new Class[0], Void.TYPE).isSupported) return;
        mHomeIndexManager.setListener(null);
        LoginManager.getInstance().removeLoginStateListener(mLoginfoListener);
        PopLayerManager.getInstance().removeListener(popLayersListener);
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15469,
                new Class[0], Void.TYPE).isSupported) return;
        // Fires on every scroll step of the app bar; the map presenter decides through
        // canMapRefreshLocation whether a location refresh is due.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (PatchProxy.proxy(new Object[]{appBarLayout, verticalOffset}, this, changeQuickRedirect, false, 15487,
                        new Class[]{AppBarLayout.class, int.class}, Void.TYPE).isSupported) return;
                if (mMapSimplePresenter.canMapRefreshLocation()) {
                    mMapSimplePresenter.refreshLocation(true);
                }
            }
        });
        // Tints the tab row white while the app bar is expanded or between states, and uses
        // color_F8F8F8 once it is collapsed; the getContext checks skip tinting when the fragment
        // is detached.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (PatchProxy.proxy(new Object[]{appBarLayout, state}, this, changeQuickRedirect, false, 15488,
                        new Class[]{AppBarLayout.class, State.class}, Void.TYPE).isSupported) return;
                if (state == State.EXPANDED && getContext() != null) {
                    mTabLayoutBg.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                } else if (state == State.COLLAPSED && getContext() != null) {
                    mTabLayoutBg.setBackgroundColor(getContext().getResources().getColor(R.color.color_F8F8F8));
                } else {
                    if (getContext() != null) {
                        mTabLayoutBg.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                    }
                }
            }
        });
        // These three registrations are undone in destoryListener; the two app bar listeners are
        // not removed and go away with the view.
        mHomeIndexManager.setListener(mListener);
        LoginManager.getInstance().addLoginStateListener(mLoginfoListener);
        PopLayerManager.getInstance().addListener(popLayersListener);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15470,
                new Class[0], Void.TYPE).isSupported) return;
        // Starts the index load; its results reach the fragment through mListener, which
        // initListener has already installed.
        mHomeIndexManager.requestHomeIndex();
        Log.e("被窝", "requestHomeIndex: initData");
    }

    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15471,
                new Class[]{View.class}, Void.TYPE).isSupported) return;
        // The holder view is sized to the status bar height so that the header starts just below
        // the status bar.
        mHolderView = view.findViewById(R.id.holderview);
        int statusHeight = DeviceUtil.getStatusBarHeight(getActivity());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHolderView.getLayoutParams();
        layoutParams.height = statusHeight;
        mHolderView.setLayoutParams(layoutParams);
        mHeaderLoadingView = (View) view.findViewById(R.id.main_header_view);
        mHeaderSearch = (SearchView) view.findViewById(R.id.header_search);
        mHeaderPromice = (PromiceView) view.findViewById(R.id.header_promice);
        mIndexMenusView = (IndexMenusView) view.findViewById(R.id.index_menus);
        mEntranceRecyclerView = (MonitorRecyclerview) view.findViewById(R.id.recyclerView);
        // Lays out the entrances four per row.
        mEntranceRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        mSuggestView = (SuggestPackageView) view.findViewById(R.id.header_suggest_package);
        mFrameDesignView = (FrameDesignCardView) view.findViewById(R.id.header_frame_design);
        mSmartHouseView = (SmartHouseCardView) view.findViewById(R.id.header_smart_house);
        banner = (Banner) view.findViewById(R.id.banner);

        mErrorLayout = (LinearLayout) view.findViewById(R.id.errorLayout);

        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.appbar_layout);
        mTabLayoutBg = (LinearLayout) view.findViewById(R.id.tablayout_bg);

        mRefreshLayout.aH(false);
        // A pull on the refresh layout calls onRefresh on this fragment.
        mRefreshLayout.setOnRefreshListener(this);
        /**
         * 头tab
         */
        TabLayout mTabLayout = view.findViewById(R.id.home_header_tab_layout);
        mViewPager = view.findViewById(R.id.home_header_viewpager);
        // The tab presenter owns the feed pager and its pages, using getChildFragmentManager so
        // those fragments live inside this one.
        mTabPresenter = new NewTabPresenter(mTabLayout, mViewPager, getChildFragmentManager());
        /**
         * 头列表及地图
         */
        mHeaderContentLayout = view.findViewById(R.id.layout_header_content);
        // The map presenter gets the refresh layout and the entrance grid; the location listeners
        // and the app bar offset listener both drive it.
        mMapSimplePresenter = new MapSimplePresenter(view.findViewById(R.id.refreshLayout), mEntranceRecyclerView);

        mMapSimplePresenter.setCostUploadHelper(mCostUploadHelper);
    }

    private void initBanner(HomeIndexBean homeIndexBean) {
        if (PatchProxy.proxy(new Object[]{homeIndexBean}, this, changeQuickRedirect, false, 15472,
                new Class[]{HomeIndexBean.class}, Void.TYPE).isSupported) return;
        // With no operating positions the banner is hidden, so onResume and onPause skip their
        // banner calls.
        if (homeIndexBean == null || homeIndexBean.operatingPosition == null || homeIndexBean.operatingPosition.size() == 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        // Tags the banner for exposure tracking under the same home/page uicode as the page view.
        ExposureTags.setExposureTag(banner, 0, new ViewEvent("46943").uicode("home/page").action(0).getEvent());

        IndicatorView indicatorView = new IndicatorView(getContext())
                .gc(3)
                .R(1)
                .Q(2)
                .U(3)
                .T(2)
                .S(2)
                .gd(banner.getContext().getResources().getColor(R.color.color_20000000))
                .ge(banner.getContext().getResources().getColor(R.color.white));
        // Places the indicator 4 dp above the banner's bottom edge.
        RelativeLayout.LayoutParams params = indicatorView.getParams();
        params.bottomMargin = AppContextUtils.dip2px(MyApplication.getInstance(), 4);
        indicatorView.a(params);

        banner.b(indicatorView)
                .aY(true)
                .I(3000)
                .fY(200)
                .b(new HomeBannerHolderCreator())
                .setPages(homeIndexBean.operatingPosition);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // The height is a quarter of the screen width minus 40 dp, in integer pixels: if dip2px
        // returns 120 for 40 dp, a 1080-pixel-wide screen gives (1080 - 120) / 4 = 240.
        layoutParams.height = (DeviceUtil.getScreenWidth(MyApplication.getInstance())
                - AppContextUtils.dip2px(MyApplication.getInstance(), 40)) / 4;
        banner.setLayoutParams(layoutParams);
    }


    /**
     * Redraws the whole header from the cached bean, or decides whether to show the error view
     * when there is no bean. isRequestData tells whether the call follows a network reply;
     * isUserTab is passed on to updateTabs, and both callers here pass false.
     */
    private void refreshContentView(boolean isRequestData, boolean isUserTab) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRequestData ? (byte) 1 : (byte) 0),
                        new Byte(isUserTab ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 15473,
                new Class[]{boolean.class, boolean.class}, Void.TYPE).isSupported) return;
        HomeIndexBean homeIndexBean = mHomeIndexManager.getHomeIndexBean();
        if (homeIndexBean != null) {
            // Graying is only ever switched on; a later bean with isGray false does not undo it.
            if (homeIndexBean.isGray) {
                setGrayView();
            }
            ColdStartUtils.uploadColdStart(mEntranceRecyclerView);
            // Hides any error view left from an earlier failure.
            mErrorLayout.setVisibility(View.GONE);
            mHeaderSearch.bindData(homeIndexBean);
            mHeaderPromice.bindData(homeIndexBean);
            mIndexMenusView.bindData(homeIndexBean.subEntrances);
            // A new adapter built from the whole bean replaces the previous one on every redraw.
            EntranceAdapter adapter = new EntranceAdapter(getContext(), homeIndexBean);
            adapter.notifyDataSetChanged();

            mEntranceRecyclerView.setAdapter(adapter);

            initBanner(homeIndexBean);
            mSuggestView.bindData(homeIndexBean.recommendedPackage);

            // At most one card is shown: iotInfo wins, then houseFindPlan, and with neither both
            // cards are hidden. For example, a bean with both fields set shows only the smart
            // house card.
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
            // Rebuilds the feed tabs from the same bean.
            mTabPresenter.updateTabs(homeIndexBean, isUserTab);//更新feed列表
        } else {
            // With no bean, the error view is shown whenever the device is offline; when it is
            // online, the error view is shown only if isRequestData is true, that is after a
            // network reply.
            if (!NetworkUtil2.isConnected(MyApplication.getInstance())) {
                showErrorView();
            } else if (NetworkUtil2.isConnected(MyApplication.getInstance()) && isRequestData) {
                showErrorView();
            }
        }
    }

    /**
     * Public check of whether an index bean, from disk or network, is held.
     */
    public boolean isDataReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15474,
                new Class[0], boolean.class);
        if (result.isSupported) return (Boolean) result.result;
        return mHomeIndexManager.getHomeIndexBean() != null;
    }

    private void showErrorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15475,
                new Class[0], Void.TYPE).isSupported) return;
        mErrorLayout.setVisibility(View.VISIBLE);
        // A new empty view is inflated with the application context each time; removeAllViews
        // below keeps repeated failures from stacking several error views.
        View view = View.inflate(MyApplication.getInstance(), com.ke.libcore.R.layout.lib_interactive_empty, null);

        TextView title = view.findViewById(com.ke.libcore.R.id.title);
        title.setText(com.ke.libcore.R.string.lib_interactive_no_net);
        ImageView img = view.findViewById(com.ke.libcore.R.id.img);
        img.setImageResource(com.ke.libcore.R.drawable.lib_interactive_no_net);
        // btn_refresh is looked up through this module's R while the other ids come from the
        // library R. The retry click is handled on the whole inflated view, so a tap anywhere on
        // it reloads.
        View btnRefresh = view.findViewById(R.id.btn_refresh);
        btnRefresh.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mErrorLayout.removeAllViews();
        mErrorLayout.addView(view, params);
        view.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                        false, 15489, new Class[]{View.class}, Void.TYPE).isSupported) return;
                // When the analytics bridge returns 1, the click stops here and nothing is
                // reloaded.
                if (AnalyticsEventsBridge.onViewClick(v, this) == 1) return;
                // A retry only reloads the index; on success, refreshContentView hides the error
                // layout again.
                mHomeIndexManager.requestHomeIndex();
            }
        });

    }

    /**
     * Reloads the index and refreshes only the feed of the selected tab, matched by its key:
     * comprehensive, constructionSite or knowledge. Any other key reloads the index alone. The
     * refresh layout is handed to the tab presenter's refresh call.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (PatchProxy.proxy(new Object[]{refreshLayout}, this, changeQuickRedirect, false, 15476,
                new Class[]{RefreshLayout.class}, Void.TYPE).isSupported) return;
        if (mHomeIndexManager != null) {
            mHomeIndexManager.requestHomeIndex();
        }
        if (TextUtils.equals(mTabPresenter.getCurSelectedTab(), "comprehensive")) {
            mTabPresenter.refreshRecommend(refreshLayout);
        } else if (TextUtils.equals(mTabPresenter.getCurSelectedTab(), "constructionSite")) {
            mTabPresenter.refreshJingGong(refreshLayout);
        } else if (TextUtils.equals(mTabPresenter.getCurSelectedTab(), "knowledge")) {
            mTabPresenter.refreshImg(refreshLayout);
        }
    }

    /**
     * Public entry that returns before the view is built, while mTabPresenter is still null;
     * otherwise it calls the refresh layout's tA and expands the app bar.
     */
    public void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15477,
                new Class[0], Void.TYPE).isSupported) return;
        if (mTabPresenter == null) return;
        mRefreshLayout.tA();
        scrollTop();
    }

    /**
     * Called from onResume for logged-in users; the result arrives through mListener like any
     * other index load.
     */
    public void refreshIndexData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15478,
                new Class[0], Void.TYPE).isSupported) return;
        if (mHomeIndexManager != null) {
            mHomeIndexManager.requestHomeIndex();
        }
    }

    /**
     * Switches to the recommend tab and reloads it with no refresh layout to report back to.
     */
    public void refreshFeedData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15479,
                new Class[0], Void.TYPE).isSupported) return;
        if (mTabPresenter == null) return;
        mTabPresenter.selectRecommendTab();
        mTabPresenter.refreshRecommend(null);
    }

    /**
     * An offset of 0 expands the app bar fully and brings the header back into view; without a
     * Behavior nothing moves.
     */
    private void scrollTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15480,
                new Class[0], Void.TYPE).isSupported) return;
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        if (behavior != null) {
            behavior.setTopAndBottomOffset(0);
        }
    }

    /**
     * Shows at most one pop layer per call, taking the head of popList and checking its frequency
     * against the records from AppConfigStore.getPopFrequence. Frequency 1 or 3 always shows; 2 is
     * skipped when a record with the same id has a clickDate on today's date; 4 is skipped when
     * any record has the same id. A skipped entry is removed and the method recurses to the next.
     * Example: queue [A(frequency 2, id a), B(frequency 1)] with record {a, today} removes A and
     * shows B.
     */
    private void showPopLayerDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15481,
                new Class[0], Void.TYPE).isSupported) return;
        if (popList != null && popList.size() > 0) {
            PopLayerBean.ListBean bean = popList.get(0);
            // A null head stops the call without being removed, so later calls meet it again.
            if (bean == null) return;
            // Values other than 1 to 4 match no branch: nothing is shown and the entry stays at
            // the head of the queue.
            if (bean.frequency == 1 || bean.frequency == 3) {
                showPop(bean);

                // Removing after showPop leaves index 0 pointing at the next entry for the
                // following showNext.
                popList.remove(bean);
            } else if (bean.frequency == 2) {
                // An empty stored string or a list that fails to parse both lead to showing the
                // layer.
                String frequence = AppConfigStore.getPopFrequence();
                if (!TextUtils.isEmpty(frequence)) {
                    List<FrequencyBean> frequencyBeanList = (List<FrequencyBean>) JsonUtils2.getData(frequence, new TypeToken<List<FrequencyBean>>() {
                    }.getType());
                    if (frequencyBeanList != null) {
                        for (FrequencyBean b : frequencyBeanList) {
                            if (TextUtils.equals(bean.id, b.id)) {
                                // A record from an earlier day lets the layer show again; only a
                                // record from the same day skips it.
                                if (!DateUtil.isSameDay(System.currentTimeMillis(), b.clickDate)) {
                                    showPop(bean);
                                    popList.remove(bean);
                                } else {
                                    popList.remove(bean);
                                    showPopLayerDialog();
                                }
                                // Only the first record with a matching id is considered.
                                return;
                            }
                        }
                        // No record for this id, so the layer is shown.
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
            } else if (bean.frequency == 4) {

                String frequence = AppConfigStore.getPopFrequence();
                if (!TextUtils.isEmpty(frequence)) {
                    List<FrequencyBean> frequencyBeanList = (List<FrequencyBean>) JsonUtils2.getData(frequence, new TypeToken<List<FrequencyBean>>() {
                    }.getType());
                    if (frequencyBeanList != null) {
                        // Collects the stored ids, so any record with this id skips the layer
                        // whatever its date.
                        List<String> list = new ArrayList<>();
                        for (FrequencyBean b : frequencyBeanList) {
                            list.add(b.id);
                        }
                        if (!list.contains(bean.id)) {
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
    }

    /**
     * Passes the bean to the dialog as its data argument and adds it through the activity's
     * fragment manager, not the child manager, under the tag PopLayerDialog.
     * commitAllowingStateLoss lets the add go through even after the activity has saved its state,
     * at the cost of the dialog not being restored later. With no activity nothing is shown, but
     * the caller still removes the bean.
     */
    private void showPop(PopLayerBean.ListBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 15482,
                new Class[]{PopLayerBean.ListBean.class}, Void.TYPE).isSupported) return;
        PopLayerDialog mPopLayerDialog = new PopLayerDialog();
        Bundle data = new Bundle();
        data.putSerializable("data", bean);
        mPopLayerDialog.setArguments(data);
        if (getActivity() != null) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.add(mPopLayerDialog, "PopLayerDialog");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 收到首页滚动事件时，tab滚动至顶部
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomePageScrolledEvent(HomePageScrolledEvent event) {
        // Any non-null event collapses the header; ThreadMode.MAIN delivers it on the main thread,
        // which the view changes need.
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 15483,
                new Class[]{HomePageScrolledEvent.class}, Void.TYPE).isSupported) return;
        if (event != null) {
            scrollTabToTop();
        }
    }

    /**
     * Moves the app bar up by the header's measured height so the tab row reaches the top; for
     * example, a 900-pixel header gives an offset of -900. Before the first layout the height is 0
     * and the call is skipped.
     */
    private void scrollTabToTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15484,
                new Class[0], Void.TYPE).isSupported) return;
        if (mHeaderContentLayout == null || mHeaderContentLayout.getMeasuredHeight() <= 0) return;
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        if (behavior != null) {
            behavior.setTopAndBottomOffset(-mHeaderContentLayout.getMeasuredHeight());
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15485,
                new Class[0], Void.TYPE).isSupported) return;
        super.onDestroy();
        // Unregisters here, matching the register in onCreateView, so scroll events can still
        // arrive until the fragment itself is destroyed.
        EventBusTool.unregister(this);
    }
}
