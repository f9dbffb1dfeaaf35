/*
 * Shows a Baidu map of nearby construction sites or stores, with two tabs to switch between them.
 * A MapDetailPresenter built on the map layout holds the current map type, the list items and the
 * pop-up windows, and the activity forwards tab clicks, the bottom drag-view click and lifecycle
 * calls to it. The activity registers with the shared LocationManager, which pushes each fix into
 * the map's my-location layer. Each method first passes its arguments to PatchProxy.proxy, and
 * when that reports isSupported the method returns without running its own body.
 */
package com.cydetec.jinggong.activity.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.util.StorageUtil;
import com.ke.libcore.support.analytics.event.TrackEvent;
import com.ke.libcore.support.location.LocationManager;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.ke.libcore.support.net.bean.map.MapDetailItem;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Calendar;
import java.util.List;

public class MapNearbyActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TYPE_CONSTRUCTION_SITE = "map_construction_site";
    public static final String TYPE_STORE = "map_store";
    /**
     * Bounds, in minutes since midnight, of the window in which the bottom view offers a call
     * rather than an appointment.
     */
    public static final int WORK_END_TIME = 1110;
    public static final int WORK_START_TIME = 570;
    private ImageView mBack;
    private ImageView mConstructionLog;
    private RelativeLayout mConstructionSelectedLayout;
    private TextView mDragOutBottomView;
    /**
     * Created in initData. It is read by the tab switches, onResume and the drag-view click, and
     * set to null in onDestroy.
     */
    private MapDetailPresenter mMapDetailPresenter;
    private RelativeLayout mMapLayout;
    private MapView mMapView = null;
    private BaiduMap mBaiduMap = null;
    private ImageView mStoreLog;
    private RelativeLayout mStoreSelectedLayout;
    private UiSettings mUiSettings;
    /**
     * Runs on each location update. Returns early until LocationManager has a fix. Accuracy and
     * heading come from the BDLocation, while latitude and longitude are read through the
     * manager's own getters.
     */
    LocationManager.LocationUpdateListener updateListener = () -> {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BDLocation location = LocationManager.getInstance().getLocation();
        if (location == null) {
            return;
        }
        MyLocationData locationData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(location.getDirection()).latitude(LocationManager.getInstance().getLatitude()).longitude(LocationManager.getInstance().getLongitude()).build();
        mBaiduMap.setMyLocationData(locationData);
    };

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 10402, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is added before the views exist, but startLocation runs only after initView
        // has assigned mBaiduMap, which the listener writes to. initData must follow initView
        // because the presenter wraps mMapLayout and the tab switches restyle the tab views.
        super.onCreate(bundle);
        setContentView(R.layout.map_nearby_activity);
        LocationManager.getInstance().addListener(updateListener);
        initView();
        LocationManager.getInstance().startLocation(this);
        initData();
        initStatusBar();
    }

    private void initStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintColor(0);
        statusBarHelper.setStatusBarWhite();
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any non-empty type is passed to the presenter first, and an empty or missing one
        // defaults to construction sites. The tab switch below then sets the type again. For
        // example, "map_store" stays the store type, but an unknown type such as "foo" ends up as
        // TYPE_CONSTRUCTION_SITE through switchConstructionBtn.
        String type = getIntent().getStringExtra("type");
        mMapDetailPresenter = new MapDetailPresenter(mMapLayout);
        // Right after startLocation this may still be null, and the presenter then keeps whatever
        // location it had.
        BDLocation location = LocationManager.getInstance().getLocation();
        if (location != null) {
            mMapDetailPresenter.setLocation(location.getLongitude(), location.getLatitude());
        }
        if (!TextUtils.isEmpty(type)) {
            mMapDetailPresenter.setMapType(type);
        } else {
            mMapDetailPresenter.setMapType(TYPE_CONSTRUCTION_SITE);
        }
        if (TYPE_STORE.equals(type)) {
            switchStoreBtn();
        } else {
            switchConstructionBtn();
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mMapLayout = (RelativeLayout) findViewById(R.id.map_layout);
        this.mBack = (ImageView) findViewById(R.id.back);
        this.mBack.setOnClickListener(this);
        this.mMapView = (MapView) findViewById(R.id.mapView);
        this.mBaiduMap = this.mMapView.getMap();
        this.mBaiduMap.setMyLocationEnabled(true);
        this.mUiSettings = this.mBaiduMap.getUiSettings();
        this.mUiSettings.setZoomGesturesEnabled(true);
        this.mConstructionSelectedLayout = (RelativeLayout) findViewById(R.id.construction_site_layout);
        this.mStoreSelectedLayout = (RelativeLayout) findViewById(R.id.store_layout);
        this.mConstructionSelectedLayout.setOnClickListener(this);
        this.mStoreSelectedLayout.setOnClickListener(this);
        // NORMAL mode does not follow or rotate the map. Heading is not drawn, and the mine_point
        // drawable is the marker.
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false, BitmapDescriptorFactory.fromResource(R.drawable.mine_point));
        configuration.accuracyCircleFillColor = 255;
        configuration.accuracyCircleStrokeColor = 255;
        this.mBaiduMap.setMyLocationConfiguration(configuration);
        this.mDragOutBottomView = (TextView) findViewById(R.id.dragview_bottom_view);
        this.mDragOutBottomView.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10413, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only the first list item is used. The store branch needs a non-null list whose first
            // item has a non-empty appointSchema, and it then routes to that schema. Any other map
            // type makes the click do nothing.
            List listItems = this.mMapDetailPresenter.mListItems;
            if (this.mMapDetailPresenter.getMapType().equals("map_store") && listItems != null && listItems.get(0) != null && !TextUtils.isEmpty(((MapDetailItem) listItems.get(0)).appointSchema)) {
                new TrackEvent("35970").setUiCode(MapNearbyActivity.TYPE_STORE).send();
                RouteNavigator.navigate(this, ((MapDetailItem) listItems.get(0)).appointSchema);
            } else if (this.mMapDetailPresenter.getMapType().equals(MapNearbyActivity.TYPE_CONSTRUCTION_SITE)) {
                long now = System.currentTimeMillis();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(now);
                // Minutes since midnight; within working hours offer a call, otherwise an appointment
                int minuteOfDay = calendar.get(Calendar.MINUTE) + calendar.get(Calendar.HOUR_OF_DAY) * 60;
                // WORK_START_TIME 570 is 9 * 60 + 30, 09:30, and WORK_END_TIME 1110 is
                // 18 * 60 + 30, 18:30. The range is half-open, so at exactly 18:30 an
                // appointment is offered instead of a call.
                if (WORK_START_TIME <= minuteOfDay && minuteOfDay < WORK_END_TIME) {
                    this.mMapDetailPresenter.callPopWindow((MapDetailItem) listItems.get(0));
                } else {
                    this.mMapDetailPresenter.appointPopWindow(true, (MapDetailItem) listItems.get(0));
                }
            }

        });
        this.mMapView.showScaleControl(false);
        this.mMapView.showZoomControls(false);
        this.mConstructionLog = (ImageView) findViewById(R.id.construction_log);
        this.mStoreLog = (ImageView) findViewById(R.id.store_log);
        // The style file is resolved from the assets to a file path, and the custom style is
        // turned on only after that path has been set.
        String stylePath = StorageUtil.getAssetFilePath(this, "map.sty");
        this.mMapView.setMapCustomStylePath(stylePath);
        this.mMapView.setMapCustomStyleEnable(true);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10406, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // MapView needs the activity's resume and pause forwarded to it. refreshData reloads the
        // presenter's content each time the screen returns to the foreground.
        this.mMapView.onResume();
        this.mMapDetailPresenter.refreshData();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10407, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        this.mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The map reference is cleared and set to null before MapView.onDestroy releases the view.
        // The null checks let teardown run even if creation stopped partway. The listener is
        // removed last so that no further update reaches the map after it has been torn down.
        LocationManager.getInstance().stop();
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
        LocationManager.getInstance().removeListener(updateListener);
        super.onDestroy();
    }

    /**
     * Highlights the construction tab and dims the store tab, and records the type in the
     * presenter. switchStoreBtn is its mirror. Neither one clears the map or reloads data, so
     * click handlers do that themselves.
     */
    private void switchConstructionBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mConstructionSelectedLayout.setBackgroundResource(R.drawable.map_type_selected);
        this.mStoreSelectedLayout.setBackgroundResource(R.drawable.map_type_unselected);
        this.mMapDetailPresenter.setMapType(TYPE_CONSTRUCTION_SITE);
        this.mConstructionLog.setImageResource(R.drawable.construction_light);
        this.mStoreLog.setImageResource(R.drawable.store_drawn);
    }

    private void switchStoreBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mConstructionSelectedLayout.setBackgroundResource(R.drawable.map_type_unselected);
        this.mStoreSelectedLayout.setBackgroundResource(R.drawable.map_type_selected);
        this.mMapDetailPresenter.setMapType(TYPE_STORE);
        this.mStoreLog.setImageResource(R.drawable.store_light);
        this.mConstructionLog.setImageResource(R.drawable.construction_drawn);
    }

    @Override
    public void onClick(View view) {
        // The analytics bridge returns 1 when it has consumed the click
        if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
            return;
        }
        // Clicks pass through the analytics bridge before the patch check, so a consumed click
        // never reaches the patch or the switch.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10411, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.construction_site_layout:
                switchConstructionBtn();
                // The existing overlays are cleared before the presenter switches type and
                // redraws, so markers of the previous type do not remain on the map. Only the
                // construction tab sends a tracking event, and the store tab does not.
                mBaiduMap.clear();
                mMapDetailPresenter.switchMapType();
                mMapDetailPresenter.refreshContentView();
                new TrackEvent("35056").setUiCode("map/land").setAction(1).putParam("leads_source", "map/land").post();
                break;
            case R.id.store_layout:
                switchStoreBtn();
                mBaiduMap.clear();
                mMapDetailPresenter.switchMapType();
                mMapDetailPresenter.refreshContentView();
                break;
        }

    }
}
