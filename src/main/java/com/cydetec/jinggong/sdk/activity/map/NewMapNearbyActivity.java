/*
 * Shows a Baidu map screen that switches between a construction-site mode and a store mode, with a
 * MapManager built on the map layout drawing both. onCreate sets up views, then starts the filter
 * and tab-title requests, then either runs the tab click chosen by the intent's "type" extra or
 * refreshes the map directly. The filter result, or an empty filter on failure, has its first
 * entries marked selected and is handed to the MapManager. Later filter choices arrive through the
 * event bus, location updates move the my-location marker, and onDestroy releases the map,
 * listeners and MapManager.
 */
package com.cydetec.jinggong.sdk.activity.map;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.net.bean.map.MapFilter;
import com.ke.libcore.base.support.net.bean.map.MapStoreBean;
import com.ke.libcore.core.util.StorageUtil;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.location.LocationManager;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.livesite.LiveSiteTotalView;
import com.cydetec.jinggong.sdk.activity.map.list.MapConstructionListActivity;
import com.cydetec.jinggong.sdk.activity.map.list.MapStoreListActivity;
import com.cydetec.jinggong.sdk.activity.map.widget.MapPackageFilterView;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.push.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc:新版周边地图
 **/
@PageId("map/land")
public class NewMapNearbyActivity extends BaseActivity {

    /**
     * Map view and its controller, taken from the layout in initView; onDestroy clears both and
     * sets them to null.
     */
    private MapView mMapView = null;
    private BaiduMap mBaiduMap = null;
    private UiSettings mUiSettings;

    /**
     * Background behind the tabs; its height is set to 105dp in site mode, where the filter view
     * is shown, and to 59dp in store mode.
     */
    private RelativeLayout typeLayoutBg;
    private RelativeLayout mMapLayout;
    private ImageView mBack;
    private TextView siteTextView;
    private TextView storeTextView;
    private ImageView constructionBelowImg;
    private ImageView storeBelowImg;
    /**
     * Filter bar shown only in construction-site mode and set to GONE in store mode.
     */
    private MapPackageFilterView mSiteLayout;
    private LiveSiteTotalView liveSiteTotal;

    private MapManager mMapManager;
    /**
     * Base filter: replaced by either filter callback and passed to the construction list screen,
     * so it is null until the filter request has answered.
     */
    public MapFilter mMapFilter;//基础条件
    private SiteFilter mSiteFilterPresenter;
    private StorePresenter mStorePresenter;


    /**
     * initView must run before initData, because the MapManager is built on mMapLayout, and both
     * must run before the tab clicks below, which use views and the MapManager.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_map_nearby_activity);
        LocationManager.getInstance().addLocationListener(updateListener);
        initView();
        initData();
        EventBusTool.register(this);
        // Any non-empty type other than "map_construction_site" opens store mode. Each tab click
        // ends with a refresh, so the else branch refreshes only when no type is given.
        String type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            if ("map_construction_site".equals(type)) {
                siteClick();
            } else {
                storeClick();
            }
        } else {
            mMapManager.refresh();
        }
        /** 设置状态栏背景色 */
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
        statusBarHelper.apply();
    }

    private void initData() {
        mMapManager = new MapManager(mMapLayout, this);
        mSiteFilterPresenter = new SiteFilter(this);
        // On success the filter's area, sort, status and decoration-form lists get their first
        // item selected. A null filter is still passed on to the MapManager.
        mSiteFilterPresenter.setListener_siteFilter(new SiteFilter.ListenerSiteFilter() {
            @Override
            public void successSiteFilter(MapFilter mMapFilter) {
                NewMapNearbyActivity.this.mMapFilter = mMapFilter;
                if (null != NewMapNearbyActivity.this.mMapFilter) {
                    setAreaDefaultSelected(NewMapNearbyActivity.this.mMapFilter);
                    setAreaDefaultSelected(NewMapNearbyActivity.this.mMapFilter.sortConfig);
                    setAreaDefaultSelected(NewMapNearbyActivity.this.mMapFilter.statusConfig);
                    setAreaDefaultSelected(NewMapNearbyActivity.this.mMapFilter.decorationFormConfig);
                }
                if (mMapManager != null) {
                    mMapManager.setFilter(NewMapNearbyActivity.this.mMapFilter);
                }
            }

            // On failure an empty filter with empty lists is built, so every selection call below
            // returns at once and the MapManager still gets a non-null filter.
            @Override
            public void failSiteFilter(BaseResultDataInfo baseResultDataInfo) {
                mMapFilter = new MapFilter();
                mMapFilter.areaConfig = new ArrayList<>();
                mMapFilter.statusConfig = new ArrayList<>();
                mMapFilter.decorationFormConfig = new ArrayList<>();
                mMapFilter.sortConfig = new ArrayList<>();
                setAreaDefaultSelected(mMapFilter);
                setAreaDefaultSelected(mMapFilter.sortConfig);
                setAreaDefaultSelected(mMapFilter.statusConfig);
                setAreaDefaultSelected(mMapFilter.decorationFormConfig);
                if (mMapManager != null) {
                    mMapManager.setFilter(mMapFilter);
                }
            }
        });
        mSiteFilterPresenter.siteFilter();
        mStorePresenter = new StorePresenter(this);
        // Tab labels come from the store bean. On failure nothing happens and the labels keep
        // their layout text.
        mStorePresenter.setListener_getMapStoreList(new StorePresenter.ListenerGetMapStoreList() {
            @Override
            public void successGetMapStoreList(MapStoreBean mMapStoreBean) {
                siteTextView.setText(mMapStoreBean.constructionTitle);
                storeTextView.setText(mMapStoreBean.shopTitle);
            }

            @Override
            public void failGetMapStoreList(BaseResultDataInfo baseResultDataInfoErrorMsg) {

            }
        });
        mStorePresenter.getMapStoreList();
    }

    /**
     * 递归选中
     */
    private void setAreaDefaultSelected(final MapFilter model) {
        // Marks the first area selected, then passes each non-null bizCircleList to the overload
        // that matches its type. Example: areas [A, B] where only B has circles: A is selected and
        // B's circles are handled, while B itself stays as it was.
        if (null == model || CollectionUtil.isEmpty(model.areaConfig)) {
            return;
        }
        model.areaConfig.get(0).isSelected = true;
        for (int i = 0; i < model.areaConfig.size(); i++) {
            MapFilter.AreaBean item = model.areaConfig.get(i);
            if (item != null && item.bizCircleList != null) {
                setAreaDefaultSelected(item.bizCircleList);
            }
        }
    }

    /**
     * 选中
     */
    private void setAreaDefaultSelected(final List<FilterItemBean> mModel) {
        // Only the first item is selected and the others are left unchanged; a null or empty list
        // does nothing.
        if (CollectionUtil.isEmpty(mModel)) {
            return;
        }
        mModel.get(0).isSelected = true;
    }

    /**
     * 选择好了数据回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mapFilterChange(MapFilter mapFilter) {
        // Delivered on the main thread by the event bus. A null filter is ignored, and after
        // onDestroy the MapManager is null, so the event is dropped.
        if (mapFilter == null) {
            return;
        }
        if (mMapManager != null) {
            mMapManager.setMapFilterAndRequest(mapFilter);
        }
    }

    /**
     * 跳转工地
     */
    public void toGongDi(int sceneSize, double leftLng, double leftLat, String defaultCityName) {
        // Passes the current base filter, which is still null if the filter request has not
        // answered yet.
        MapConstructionListActivity.actionStart(this, mMapFilter, sceneSize, leftLng, leftLat, defaultCityName);
    }

    /**
     * 跳转门店
     */
    public void toMenDian(int sceneSize) {
        MapStoreListActivity.actionStart(this, sceneSize);
    }

    private void initView() {
        liveSiteTotal = (LiveSiteTotalView) findViewById(R.id.live_site_total);
        mMapLayout = (RelativeLayout) findViewById(R.id.map_layout);
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(view -> finish());

        mMapView = (MapView) findViewById(R.id.mapView);
        mBaiduMap = mMapView.getMap();
        mUiSettings = mBaiduMap.getUiSettings();
        // 是否允许缩放手势
        mUiSettings.setZoomGesturesEnabled(true);
        // 是否允许俯视手势
        mUiSettings.setOverlookingGesturesEnabled(false);

        siteTextView = (TextView) findViewById(R.id.site);
        storeTextView = (TextView) findViewById(R.id.store);
        constructionBelowImg = (ImageView) findViewById(R.id.construction_below_img);
        storeBelowImg = (ImageView) findViewById(R.id.store_below_img);
        mSiteLayout = (MapPackageFilterView) findViewById(R.id.filter_view);
        typeLayoutBg = (RelativeLayout) findViewById(R.id.type_layout_bg);


        siteTextView.setOnClickListener(view -> siteClick());
        storeTextView.setOnClickListener(view -> storeClick());
        mMapView.removeViewAt(1);
        // 隐藏比例尺
        mMapView.showScaleControl(false);
        // 隐藏缩放按钮
        mMapView.showZoomControls(false);
        // The custom style path is read from the app assets, and it is set before custom styling
        // is turned on.
        String filePath = StorageUtil.getAssetFilePath(this, "map.sty");
        mMapView.setMapCustomStylePath(filePath);
        mMapView.setMapCustomStyleEnable(true);
        liveSiteTotal.setFromSource("map/land");
    }


    /**
     * Site tab: asks the live-site total view for fresh data, swaps the tab styles, animates the
     * site indicator and switches the map to site mode.
     */
    private void siteClick() {
        liveSiteTotal.requestData();
        siteTextView.setSelected(true);
        storeTextView.setSelected(false);
        siteTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        siteTextView.setTextColor(Color.parseColor("#222222"));
        storeTextView.setTextColor(Color.parseColor("#999999"));
        storeTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        setClickAnimator(constructionBelowImg, storeBelowImg);
        switchConstructionBtn();
    }


    private void storeClick() {
        // The store tab hides the live-site total view. The site tab does not make it visible
        // again here, and only calls requestData on it.
        liveSiteTotal.setVisibility(View.GONE);
        storeTextView.setSelected(true);
        siteTextView.setSelected(false);
        storeTextView.setTextColor(Color.parseColor("#222222"));
        siteTextView.setTextColor(Color.parseColor("#999999"));
        storeTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        siteTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        setClickAnimator(storeBelowImg, constructionBelowImg);
        switchStoreBtn();
    }


    /**
     * Hides the other indicator at once, then grows showImg horizontally from zero to full width.
     * The pivot is its left edge (x 0.0 relative to itself) and its bottom (y 1.0). The animation
     * starts after 100 ms and runs for 300 ms; showImg becomes visible only when the animation
     * starts.
     */
    private void setClickAnimator(final ImageView showImg, ImageView view) {
        view.setVisibility(View.INVISIBLE);
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(300);
        animation.setStartOffset(100);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                showImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        showImg.startAnimation(animation);
    }

    /**
     * The map view is told about resume here, but onPause only calls the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Location updates and event-bus delivery are stopped first, then the map is cleared and
     * nulled, then the MapManager is destroyed. The static SiteMapPresenter defaults are reset
     * last, before the superclass call.
     */
    @Override
    public void onDestroy() {
        LocationManager.getInstance().stop();
        EventBusTool.unregister(this);
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
            mBaiduMap.clear();
            mBaiduMap = null;
        }
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        mMapFilter = null;
        mMapManager.onDestroy();
        mMapManager = null;
        LocationManager.getInstance().removeLocationListener(updateListener);
        SiteMapPresenter.cleanDefault();
        super.onDestroy();
    }

    //工地显示
    private void switchConstructionBtn() {
        mSiteLayout.setVisibility(View.VISIBLE);
        mMapManager.setMapType("map_construction_site");
        mBaiduMap.clear();
        ViewGroup.LayoutParams params = typeLayoutBg.getLayoutParams();
        params.height = PackageUtil.dp2px(this, 105f);
        typeLayoutBg.setLayoutParams(params);
        mMapManager.refresh();
    }

    //门店显示
    private void switchStoreBtn() {
        // Mirror of the site switch: a 59dp background, the filter bar hidden and the type set to
        // "map_store" before the clear and refresh.
        ViewGroup.LayoutParams params = typeLayoutBg.getLayoutParams();
        params.height = PackageUtil.dp2px(this, 59f);
        typeLayoutBg.setLayoutParams(params);
        mSiteLayout.setVisibility(View.GONE);
        mMapManager.setMapType("map_store");
        mBaiduMap.clear();
        mMapManager.refresh();
    }

    /**
     * 定位
     */
    LocationManager.OnLocationUpdateListener updateListener = new LocationManager.OnLocationUpdateListener() {
        // Drops the update when there is no BDLocation. Accuracy and direction come from the
        // BDLocation, while latitude and longitude come from the LocationManager getters.
        @Override
        public void onLocationUpdate() {
            BDLocation location = LocationManager.getInstance().getBDLocation();
            if (location == null) return;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 方向信息
                    .direction(location.getDirection())
                    .latitude(LocationManager.getInstance().getLatitude())
                    .longitude(LocationManager.getInstance().getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
        }
    };
}
