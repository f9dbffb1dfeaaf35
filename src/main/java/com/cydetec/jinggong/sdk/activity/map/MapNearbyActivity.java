/*
 * Shows a Baidu map of nearby construction sites or stores, with a two-tab selector and a bottom
 * bar that acts on the first listed item. onCreate registers a location listener that feeds each
 * fix into the map's my-location layer, builds the views, then gives a MapDetailPresenter (built
 * over the map layout) the current position and the intent's "type" extra. Resuming asks the
 * presenter to refresh, and tab clicks clear the map before the presenter switches type and
 * redraws. onDestroy stops location, tears down the map and presenter, and removes the listener.
 */
package com.cydetec.jinggong.sdk.activity.map;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.base.support.net.bean.map.MapDetailItem;
import com.ke.libcore.core.util.StorageUtil;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.location.LocationManager;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class MapNearbyActivity extends BaseActivity implements View.OnClickListener {
    public static final String TYPE_STORE = "map_store";
    public static final String TYPE_CONSTRUCTION_SITE = "map_construction_site";

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private UiSettings mUiSettings;
    private RelativeLayout mConstructionSelectedLayout;
    private RelativeLayout mStoreSelectedLayout;
    private ImageView mConstructionLog;
    private ImageView mStoreLog;
    private RelativeLayout mMapLayout;
    private MapDetailPresenter mMapDetailPresenter;
    private TextView mDragOutBottomView;
    private ImageView mBack;

    /**
     * Minutes since midnight: 9 * 60 + 30 = 570, meaning 9:30.
     */
    public static final int WORK_START_TIME = 9 * 60 + 30;    // 工作开始时间（分钟）
    /**
     * 18 * 60 + 30 = 1110, meaning 18:30.
     */
    public static final int WORK_END_TIME = 18 * 60 + 30;    // 工作结束时间（分钟）

    /**
     * Accuracy and direction come from the BDLocation, while latitude and longitude come from the
     * manager's own getters. With no fix yet, the update is skipped and the map keeps its previous
     * location data.
     */
    LocationManager.OnLocationUpdateListener updateListener = () -> {

        BDLocation location = LocationManager.getInstance().getBDLocation();
        if (location == null) {
            return;
        }
        MyLocationData data = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(location.getDirection()).latitude(LocationManager.getInstance().getLatitude())
                .longitude(LocationManager.getInstance().getLongitude()).build();
        mBaiduMap.setMyLocationData(data);
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, which uses mMapLayout and the selector views that
        // initView looks up.
        setContentView(R.layout.map_nearby_activity);
        LocationManager.getInstance().addLocationListener(updateListener);
        initView();
        initData();
        initStatusBar();
    }

    private void initStatusBar() {
        StatusBarHelper mStatusBarHelper = new StatusBarHelper(this);
        mStatusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
        mStatusBarHelper.setStatusBarWhite();
    }

    private void initData() {
        String type = getIntent().getStringExtra("type");
        mMapDetailPresenter = new MapDetailPresenter(mMapLayout);
        BDLocation location = LocationManager.getInstance().getBDLocation();
        if (location != null) {
            // Longitude is passed first, then latitude. Without a fix the presenter gets no
            // position here.
            mMapDetailPresenter.setLocation(location.getLongitude(), location.getLatitude());
        }
        // A missing or empty extra falls back to construction sites.
        if (!TextUtils.isEmpty(type)) {
            mMapDetailPresenter.setMapType(type);
        } else {
            mMapDetailPresenter.setMapType(TYPE_CONSTRUCTION_SITE);
        }

        // Any type other than TYPE_STORE selects the construction tab, which also resets the
        // presenter's type. For example, "abc" is set at the previous step, then
        // switchConstructionBtn replaces it with TYPE_CONSTRUCTION_SITE.
        if (TYPE_STORE.equals(type)) {
            switchStoreBtn();
        } else {
            switchConstructionBtn();
        }
    }


    private void initView() {
        mMapLayout = findViewById(R.id.map_layout);
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mMapView = findViewById(R.id.mapView);
        mBaiduMap = mMapView.getMap();
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setZoomGesturesEnabled(true);
        mConstructionSelectedLayout = findViewById(R.id.construction_site_layout);
        mStoreSelectedLayout = findViewById(R.id.store_layout);
        mConstructionSelectedLayout.setOnClickListener(this);
        mStoreSelectedLayout.setOnClickListener(this);
        mDragOutBottomView = findViewById(R.id.dragview_bottom_view);
        mDragOutBottomView.setOnClickListener(v -> {
            List<MapDetailItem> items = mMapDetailPresenter.mListItems;
            // The store branch needs a non-empty list whose first item is non-null and has a
            // non-empty appointSchema. It posts click event 35970, then opens that schema.
            if (mMapDetailPresenter.getMapType().equals(TYPE_STORE) && items != null && !items.isEmpty() && items.get(0) != null && !TextUtils.isEmpty(items.get(0).appointSchema)) {
                new ModuleClickEvent("35970").uicode(TYPE_STORE).post();
                RouteNavigator.openAuthPage(this, items.get(0).appointSchema);
            } else if (mMapDetailPresenter.getMapType().equals(TYPE_CONSTRUCTION_SITE) && items != null && !items.isEmpty()) {
                // 电话还是预约？
                if (GlobalConfigManager.getInstance().isInServiceHours()) {
                    mMapDetailPresenter.callPopWindow(items.get(0));
                } else {
                    //非工作时间,预约
                    mMapDetailPresenter.appointPopWindow(true, items.get(0));
                }
            }
        });
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        mConstructionLog = findViewById(R.id.construction_log);
        mStoreLog = findViewById(R.id.store_log);
        //设置地图样式
        String mCustomMapPath = StorageUtil.getAssetFilePath(this, "map.sty");
        mMapView.setMapCustomStylePath(mCustomMapPath);
        mMapView.setMapCustomStyleEnable(true);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The MapView lifecycle is forwarded by hand. refreshData runs on every resume, including
        // the first one right after onCreate.
        mMapView.onResume();
        mMapDetailPresenter.refreshData();

    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        // The map layer is disabled and cleared before the MapView is destroyed. The location
        // listener is removed only at the end, just before super.onDestroy.
        LocationManager.getInstance().stop();
        // 关闭定位图层
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
            mBaiduMap.clear();
            mBaiduMap = null;
        }
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        mMapDetailPresenter = null;
        LocationManager.getInstance().removeLocationListener(updateListener);
        super.onDestroy();
    }

    /**
     * The tab backgrounds, icons and presenter type are updated together, so the highlighted tab
     * matches the data the presenter loads.
     */
    private void switchConstructionBtn() {
        mConstructionSelectedLayout.setBackgroundResource(R.drawable.map_type_selected);
        mStoreSelectedLayout.setBackgroundResource(R.drawable.map_type_unselected);
        mMapDetailPresenter.setMapType(TYPE_CONSTRUCTION_SITE);
        mConstructionLog.setImageResource(R.drawable.construction_light);
        mStoreLog.setImageResource(R.drawable.store_drawn);
    }

    private void switchStoreBtn() {
        mConstructionSelectedLayout.setBackgroundResource(R.drawable.map_type_unselected);
        mStoreSelectedLayout.setBackgroundResource(R.drawable.map_type_selected);
        mMapDetailPresenter.setMapType(TYPE_STORE);
        mStoreLog.setImageResource(R.drawable.store_light);
        mConstructionLog.setImageResource(R.drawable.construction_drawn);
    }

    @Override
    public void onClick(View view) {
        // A return value of 1 from the analytics bridge consumes the click, and nothing below
        // runs.
        if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.construction_site_layout) {
            switchConstructionBtn();
            // Markers from the previous type are cleared before the presenter switches type and
            // rebuilds its content. Only the construction tab posts a click event (35056).
            mBaiduMap.clear();
            mMapDetailPresenter.switchMapType();
            mMapDetailPresenter.refreshContentView();
            new ModuleClickEvent("35056")
                    .uicode("map/land")
                    .action(1)
                    .addParam("leads_source", "map/land")
                    .post();
        } else if (id == R.id.store_layout) {
            switchStoreBtn();
            mBaiduMap.clear();
            mMapDetailPresenter.switchMapType();
            mMapDetailPresenter.refreshContentView();
        } else if (id == R.id.back) {
            finish();
        }
    }
}
