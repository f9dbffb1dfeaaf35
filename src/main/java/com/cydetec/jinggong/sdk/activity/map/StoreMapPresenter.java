/*
 * Runs a store map screen. It takes the store list from getData() and draws one Baidu map marker
 * and one info window per store, both keyed by the store's list index. A card banner is kept in
 * step with the selected store. Tapping a marker or an unselected label moves the banner, and the
 * banner's page change calls scrollChangeSelectedItem, which swaps the two markers and windows and
 * pans the map. The zoom level decides whether every label shows or only the selected one. The
 * flags notNeedStatusChange, isFromClick and showDetail carry state between these listeners, and
 * the data and map-load paths each wait on the other before fitting the camera.
 */
package com.cydetec.jinggong.sdk.activity.map;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.net.bean.map.MapDetailItem;
import com.ke.libcore.base.support.net.bean.map.MapStoreBean;
import com.ke.libcore.base.support.net.bean.map.nearby.MapStoreItem;
import com.ke.libcore.core.ui.banner.CustomBanner;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.map.widget.CheckListView;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.push.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 门店地图页面
 */
public class StoreMapPresenter extends AutoStoreMapPresenter {
    /**
     * Bundle key under which each marker stores its index in mMapStoreItemList; every lookup from
     * a marker back to its store, window or banner page reads this key.
     */
    public static final String MARK_ID = "mark_ID";
    private CustomBanner mBanner;
    private BaseActivity mActivity;
    private MapView mMapView;
    private BaiduMap mBaiduMap;

    /**
     * 用户位置
     */
    private double mUserLongitude = -1;
    /**
     * -1 in both coordinates means no location has been set. zoomByList then leaves the user point
     * out, and the locate button refuses to move.
     */
    private double mUserLatitude = -1;

    /**
     * 记录所有在地图上展示的Map
     */
    private Map<Integer, Marker> mMarkerMap = new HashMap<>();
    /**
     * 门店弹窗
     */
    private Map<Integer, InfoWindow> mInfoWindowMap = new HashMap<>();
    /**
     * 记录当前选中marker
     */
    private Overlay mSelectedMarker;
    /**
     * Index of the selected store; updateBanner shows banner page mSelectedId + 1.
     */
    private int mSelectedId = 0;
    /**
     * 显示门店详情的缩放级别
     */
    public static final double SHOW_DETAIL_ZOOM_LEVEL = 14.0;
    /**
     * Whether the last handled zoom was above SHOW_DETAIL_ZOOM_LEVEL, so the status listener
     * redraws windows only when the zoom crosses the threshold, and scrollChangeSelectedItem picks
     * between all windows and only the selected one.
     */
    private boolean showDetail;
    /**
     * 门店列表
     */
    private List<MapStoreItem> mMapStoreItemList;
    private ImageView ivLocate;
    private CheckListView checkTextView;
    private RelativeLayout check_list_layout;
    /**
     * 缩放级比列表进来的级别大的时候，要打开
     */
    private float initZoom = -1;
    /**
     * Set just before a selection made by code; the next onMapStatusChangeFinish consumes it and
     * returns early, so the camera animation started by scrollChangeSelectedItem does not rerun
     * the zoom-threshold logic.
     */
    private boolean notNeedStatusChange = false;
    /**
     * 当前正在点击的是不是列表
     */
    private boolean isFromClick = false; //有可能从滑动导致的缩放
    // 网络请求结束
    private boolean isNetworkRequest;

    /**
     * The views and listeners are bound at once, so contentView must contain the map view; if it
     * is not found, mMapView.getMap() fails on null.
     */
    public StoreMapPresenter(BaseActivity activity, View contentView) {
        super(activity);
        init(activity, contentView);
    }

    /**
     * initNeedView must run before setMapListener, because it assigns mBaiduMap. The listener
     * fields are field initializers, so they are already set when the constructor body calls this.
     */
    private void init(BaseActivity activity, View contentView) {
        this.mActivity = activity;
        mMapStoreItemList = new ArrayList<>();
        initNeedView(contentView);
        setMapListener();
    }

    /**
     * 只展示选中marker的窗口，其他简单的
     */
    private void showSelectedMarkerInfoOnly() {
        // An empty list means there is no selected marker; otherwise mSelectedMarker is expected
        // to have been set by initAndShowMarkers.
        if (CollectionUtil2.isEmpty(mMapStoreItemList)) {
            return;
        }
        // Clears every window first, so only the selected store's label remains visible.
        mBaiduMap.hideInfoWindow();
        int showSelectId = mSelectedMarker.getExtraInfo().getInt(MARK_ID);
        InfoWindow selectedInfoWindow = mInfoWindowMap.get(showSelectId);
        mBaiduMap.showInfoWindow(selectedInfoWindow);
    }

    /**
     * 全部设置显示
     */
    private void showAllMarkersInfo() {
        if (CollectionUtil2.isEmpty(mMapStoreItemList)) {
            return;
        }
        // Unselected windows are gathered in list order and the selected one is appended last; for
        // example, with three stores and index 1 selected, the list passed is windows 0, 2, 1.
        List<InfoWindow> infoWindows = new ArrayList<>();
        mBaiduMap.hideInfoWindow();
        InfoWindow selectedInfoWindow = null;
        for (int i = 0; i < mMapStoreItemList.size(); i++) {
            if (!mMapStoreItemList.get(i).isSelected) {
                InfoWindow infoWindow = mInfoWindowMap.get(i);
                infoWindows.add(infoWindow);
            } else {
                selectedInfoWindow = mInfoWindowMap.get(i);
            }
        }
        infoWindows.add(selectedInfoWindow);
        mBaiduMap.showInfoWindows(infoWindows);
    }

    /**
     * Only stores the coordinates; the map does not move until the locate button or zoomByList
     * reads them.
     */
    public void setLocation(double longitude, double latitude) {
        this.mUserLongitude = longitude;
        this.mUserLatitude = latitude;
    }

    private void initLocationBtn() {
        ivLocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1, the click handling stops here.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                // Both casts truncate toward zero, and the button refuses only when both results
                // are negative; the default -1, -1 fails, but a latitude of -0.5 truncates to 0
                // and passes.
                if ((int) mUserLatitude < 0 && (int) mUserLongitude < 0) {
                    ToastUtil2.toast(mActivity.getString(R.string.location_failed));
                    return;
                }
                // LatLng takes latitude first. Only the target is set, so the current zoom is kept
                // while the map animates to the user.
                LatLng userLatLng = new LatLng(mUserLatitude, mUserLongitude);
                MapStatus mMapStatus = new MapStatus.Builder().target(userLatLng).build();
                MapStatusUpdate location = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                mBaiduMap.animateMapStatus(location);
            }
        });
    }

    /**
     * 可视区域显示所有marker
     */
    private void zoomByList() {
        // Without stores or a map view there is nothing to fit.
        if (CollectionUtil2.isEmpty(mMapStoreItemList)
                || mMapView == null) {
            return;
        }
        //定义Maker坐标点
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // The user point is added only when both coordinates differ from the -1 default, so the
        // bounds then cover the user as well as every store.
        if (-1d != mUserLatitude && -1d != mUserLongitude) {
            LatLng userLatLng = new LatLng(mUserLatitude, mUserLongitude); //地图上的点
            builder.include(userLatLng);
        }
        for (int i = 0; i < mMapStoreItemList.size(); i++) {
            MapStoreItem storeItem = mMapStoreItemList.get(i);
            LatLng llA = new LatLng(storeItem.latitude, storeItem.longitude); //地图上的点
            builder.include(llA);
        }
        LatLngBounds bounds = builder.build();
        // The bounds are fitted into a region half the map view's width and height, which leaves a
        // margin around the outermost points.
        MapStatusUpdate location = MapStatusUpdateFactory.newLatLngBounds(bounds, mMapView.getWidth() / 2, mMapView.getHeight() / 2);
        mBaiduMap.setMapStatus(location);
        if (mBaiduMap.getMapStatus() != null) {
            // Remembers the fitted zoom; a banner swipe later restores it through
            // scrollChangeSelectedItem.
            initZoom = mBaiduMap.getMapStatus().zoom;
        }
    }

    private void setMapListener() {
        // All three listeners are registered once; they share this presenter's selection fields.
        mBaiduMap.setOnMapStatusChangeListener(changeListener);
        mBaiduMap.setOnMarkerClickListener(mMarkerClickListener);
        mBaiduMap.setOnMapLoadedCallback(mOnMapLoadedCallback);
    }


    BaiduMap.OnMapStatusChangeListener changeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            // Any camera movement collapses the check list panel before the map moves.
            reduce();
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // A selection made by code skips one finish event and clears the flag, so the
            // following user zoom is handled normally.
            if (notNeedStatusChange) { //代码选择
                notNeedStatusChange = false;
                return;
            }
            // Strictly greater: at zoom 15 every label shows, while exactly 14.0 counts as the
            // simple view.
            if (mapStatus.zoom > SHOW_DETAIL_ZOOM_LEVEL) { //大于14才显示全部详情;
                // Windows are redrawn only when the zoom crosses the threshold, not on every pan.
                if (!showDetail) {
                    showAllMarkersInfo();
                }
                showDetail = true;
            } else {
                if (showDetail) {
                    showSelectedMarkerInfoOnly();
                }
                showDetail = false;
            }
        }
    };

    /**
     * Collapses the check list control to a 44dp-wide circle, with dip2px giving the pixel width.
     */
    public void reduce() {
        checkTextView.reduce();
        check_list_layout.setBackgroundResource(R.drawable.circle_white);
        ViewGroup.LayoutParams layoutParams = check_list_layout.getLayoutParams();
        layoutParams.width = AppContextUtils.dip2px(mActivity, 44);
        check_list_layout.setLayoutParams(layoutParams);
    }

    BaiduMap.OnMarkerClickListener mMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
        //此处有空指针，需要判断
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Markers without an index bundle, or any tap before a selection exists, are ignored.
            if (marker.getExtraInfo() == null || mSelectedMarker == null) {
                return false;
            }
            //当前选中的节点Id
            int currentSelectedId = marker.getExtraInfo().getInt(MARK_ID);
            int selectId = mSelectedMarker.getExtraInfo().getInt(MARK_ID);
            // Tapping the already selected marker changes nothing.
            if (currentSelectedId == selectId) {
                return false;
            }
            // Only flags are set here; moving the banner fires onPageSelected, which performs the
            // swap, and isFromClick tells it to keep the current zoom.
            mSelectedId = currentSelectedId;
            notNeedStatusChange = true;
            isFromClick = true;
            mBanner.setCurrentPagePosition(currentSelectedId + 1); //vr点也占一个位置
            return false;
        }
    };

    private BaiduMap.OnMapLoadedCallback mOnMapLoadedCallback = new BaiduMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            // With isNetworkRequest, whichever of map load and data arrival comes last calls
            // zoomByList; if data arrives first, updateMapView skips the fit and this callback
            // does it.
            MapManager.mapLoaded = true;
            // The locate button gets its click handler only once the map has loaded.
            initLocationBtn();
            if (isNetworkRequest) {
                zoomByList();
            }
        }
    };

    private void initBanner(final View contentView) {
        mBanner = (CustomBanner) contentView.findViewById(R.id.card_banner);
        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // No markers have been drawn yet, so there is nothing to swap.
                if (mSelectedMarker == null) {
                    return;
                }
                int currentMarkId = mSelectedMarker.getExtraInfo().getInt(MARK_ID);
                // The page already matches the selected marker, for example after the same store
                // was chosen again.
                if (position == currentMarkId) {
                    return;
                }
                mSelectedId = position; //position 等于id
                notNeedStatusChange = true;
                // notNeedStatusChange is set before the swap so that its camera animation does not
                // rerun the zoom handling.
                scrollChangeSelectedItem(position, currentMarkId);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * @param position
     * @param currentMarkId 当前marker的id
     */
    private void scrollChangeSelectedItem(int position, int currentMarkId) {
        // Both the old selected marker and the newly chosen store's marker are removed, then
        // redrawn with swapped icons.
        if (mSelectedMarker != null) {
            mSelectedMarker.remove();
        }
        Overlay selectedMarker = mMarkerMap.get(position);
        selectedMarker.remove();

        // The isSelected flags are flipped in the list so that showAllMarkersInfo and later
        // redraws see the new selection.
        MapStoreItem oldStoreItem = mMapStoreItemList.get(currentMarkId);
        oldStoreItem.isSelected = false;

        MapStoreItem newStoreItems = mMapStoreItemList.get(position);
        newStoreItems.isSelected = true;

        //更新mMarker
        OverlayOptions selectPoint = getOverlayOptions(newStoreItems, R.drawable.map_selected_point);
        OverlayOptions normalPoint = getOverlayOptions(oldStoreItem, R.drawable.map_normal_point);
        Marker newMarker = (Marker) mBaiduMap.addOverlay(selectPoint);
        putMarkerId(newMarker, position);
        newMarker.setToTop();
        mSelectedMarker = newMarker;
        Marker oldMarker = (Marker) mBaiduMap.addOverlay(normalPoint);
        putMarkerId(oldMarker, currentMarkId);
        // Both index keys now point to the new marker objects, keeping mMarkerMap aligned with the
        // list.
        mMarkerMap.remove(position); //先删除
        mMarkerMap.put(position, newMarker);
        mMarkerMap.remove(currentMarkId); //先删除
        mMarkerMap.put(currentMarkId, oldMarker);
        //更新InfoWindow
        InfoWindow selectIndowView = createSelectedWindow(newStoreItems);
        InfoWindow normalView = createNormalWindow(currentMarkId, oldStoreItem);

        // The old selected window is kept so it can be hidden explicitly in the simple view.
        InfoWindow oldWinfo = mInfoWindowMap.remove(currentMarkId); //老的选中窗口
        mInfoWindowMap.remove(position);
        mInfoWindowMap.put(currentMarkId, normalView);
        mInfoWindowMap.put(position, selectIndowView);
        // Click path keeps the current zoom: in detail mode all windows are redrawn, otherwise
        // only the two affected windows are swapped.
        if (isFromClick) {
            if (showDetail) {
                mBaiduMap.hideInfoWindow();
                showAllMarkersInfo();
            } else {
                mBaiduMap.showInfoWindow(selectIndowView);
                mBaiduMap.hideInfoWindow(oldWinfo);
            }
        } else {
            // Swipe path: the camera will return to initZoom below, so showDetail is set from that
            // zoom, or from the current zoom when none was recorded; with initZoom 12, only the
            // selected window shows.
            float targetZoom = initZoom;
            if (-1f == targetZoom && mBaiduMap.getMapStatus() != null) {
                targetZoom = mBaiduMap.getMapStatus().zoom;
            }
            showDetail = targetZoom > SHOW_DETAIL_ZOOM_LEVEL;
            if (showDetail) {
                showAllMarkersInfo();
            } else {
                mBaiduMap.hideInfoWindow();
                mBaiduMap.showInfoWindow(selectIndowView);
            }
        }
        // 手动刷新地图
        LatLng userLatLng = new LatLng(newStoreItems.latitude, newStoreItems.longitude);
        MapStatus mMapStatus;
        /**
         * 缩放情况
         */
        if (-1f != initZoom && !isFromClick) {
            mMapStatus = new MapStatus.Builder().target(userLatLng).zoom(initZoom).build();
        } else {
            mMapStatus = new MapStatus.Builder().target(userLatLng).build();
        }
        // isFromClick lasts for a single selection change.
        isFromClick = false;
        MapStatusUpdate location = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.animateMapStatus(location);

    }

    /**
     * Selected and normal windows share the same -75 vertical offset, so labels sit at the same
     * height above their points.
     */
    private InfoWindow createSelectedWindow(MapStoreItem storeItems) {
        LatLng ll = new LatLng(storeItems.latitude, storeItems.longitude);
        LinearLayout selectView = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.map_selected_des_text, null);
        TextView desTextView = (TextView) selectView.findViewById(R.id.selected_map_des);
        desTextView.setText(storeItems.mapTitle);
        return new InfoWindow(selectView, ll, -75);
    }

    /**
     * The bundle replaces any extra info on the marker and holds only the list index.
     */
    private void putMarkerId(Marker marker, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(MARK_ID, position);
        marker.setExtraInfo(bundle);
    }

    /**
     * The icon alone marks whether a marker is selected or normal.
     */
    private OverlayOptions getOverlayOptions(MapStoreItem storeItems, int drawableId) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(drawableId);
        LatLng ll = new LatLng(storeItems.latitude, storeItems.longitude);
        MarkerOptions options = new MarkerOptions().position(ll).icon(bitmap);
        return options;
    }

    /**
     * Window keys match the list indexes and the mMarkerMap keys.
     */
    private void initWindInfo() {
        for (int i = 0; i < mMapStoreItemList.size(); i++) {
            MapStoreItem mStoreItem = mMapStoreItemList.get(i);
            InfoWindow mInfoWindow;
            //生成一个TextView用户显示marker点
            if (mStoreItem.isSelected) {//InfoWindow在上方
                mInfoWindow = createSelectedWindow(mStoreItem);
            } else {
                mInfoWindow = createNormalWindow(i, mStoreItem);
            }
            mInfoWindowMap.put(i, mInfoWindow);
        }
    }

    /**
     * pos is captured by the click listener, so each label always selects its own index.
     */
    private InfoWindow createNormalWindow(int pos, final MapStoreItem storeItems) {
        LatLng ll = new LatLng(storeItems.latitude, storeItems.longitude);
        LinearLayout textView = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.map_unselected_des_text, null);
        TextView desTextView = (TextView) textView.findViewById(R.id.unselected_map_des);
        desTextView.setText(storeItems.mapTitle);
        InfoWindow infoWindow = new InfoWindow(textView, ll, -75);
        desTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label of the store already selected does nothing.
                if (pos == mSelectedMarker.getExtraInfo().getInt(MARK_ID)) {
                    return;
                }
                mSelectedId = pos;  //相差一个 position = mSelectedId + 1
                isFromClick = true;
                notNeedStatusChange = true;
                mBanner.setCurrentPagePosition(pos + 1); //pos=0 则滑动到1position
            }
        });
        return infoWindow;
    }

    /**
     * ********************************* 初始化 **********************************************
     */

    private void initNeedView(View rootView) {
        // Views are looked up by id, and the banner listener is attached before any data arrives.
        mMapView = (MapView) rootView.findViewById(R.id.mapView);
        mBaiduMap = mMapView.getMap();
        ivLocate = rootView.findViewById(R.id.iv_locate);
        checkTextView = rootView.findViewById(R.id.check_list);
        check_list_layout = rootView.findViewById(R.id.check_list_layout);

        initBanner(rootView);
    }

    /**
     * *****************************************  设置marker ***************************
     **/
    private void updateBanner() {
        // With no stores, the banner keeps its previous pages.
        if (CollectionUtil.isEmpty(mMapStoreItemList)) {
            return;
        }
        // Each store becomes a banner item of type 2, with the integer hasVr mapped to true only
        // when it equals 1.
        List<Object> bannerData = new ArrayList<>();
        for (int i = 0; i < mMapStoreItemList.size(); i++) {
            MapStoreItem storeItem = mMapStoreItemList.get(i);
            MapDetailItem detailItem = new MapDetailItem();
            detailItem.title = storeItem.storeName;
            detailItem.detailDes = storeItem.acrossTitle;
            detailItem.longitude = storeItem.longitude;
            detailItem.latitude = storeItem.latitude;
            detailItem.hasVr = storeItem.hasVr == 1;
            detailItem.schema = storeItem.schema;
            detailItem.image = storeItem.imgUrl;
            detailItem.isAppointmentStore = storeItem.isAppointmentStore;
            detailItem.appointSchema = storeItem.appointSchema;
            detailItem.setItemType(2);
            bannerData.add(detailItem);
        }
        if (mBanner != null) {
            mBanner.setPages(bannerData);
            mBanner.notifyDataChanged();
            // Banner pages are offset by one from store indexes, so store 0 is shown as page 1.
            mBanner.setCurrentPagePosition(mSelectedId + 1);
        }
    }

    /**
     * 更新地图上marker的数据
     */
    private void updateMapView(MapStoreBean mapStoreBean) {
        // All index-keyed state is cleared before refilling, so stale indexes from a previous list
        // cannot survive.
        mMapStoreItemList.clear();
        mMarkerMap.clear();
        mInfoWindowMap.clear();
        mMapStoreItemList.addAll(mapStoreBean.shopList);
        // After addAll the list is never null, so only size matters; an empty list leaves nothing
        // selected, and initAndShowMarkers then returns early.
        if (mMapStoreItemList != null && mMapStoreItemList.size() > 0) {
            mMapStoreItemList.get(0).isSelected = true; //初始化默认第一个选择
            mSelectedId = 0;
        }
        // Windows are built before markers, because initAndShowMarkers ends by showing the windows
        // from mInfoWindowMap.
        mBaiduMap.hideInfoWindow();
        mBaiduMap.clear();
        updateBanner();
        initWindInfo(); //初始化infoWindow
        initAndShowMarkers(); //初始化门店marker
        // Fits the camera now only if the map has loaded; otherwise mOnMapLoadedCallback does it
        // once isNetworkRequest is set.
        if (MapManager.mapLoaded) {
            zoomByList();
        }
        isNetworkRequest = true;
    }

    /**
     * 设置mMarker和infoWindow
     */
    private void initAndShowMarkers() {
        if (CollectionUtil2.isEmpty(mMapStoreItemList)) {
            return;
        }
        // Removes all earlier overlays, so redrawing never stacks duplicate markers.
        mBaiduMap.clear();
        for (int i = 0; i < mMapStoreItemList.size(); i++) {
            MapStoreItem mStoreItem = mMapStoreItemList.get(i);
            Marker mMarker;
            if (mStoreItem.isSelected) {//InfoWindow在上方
                OverlayOptions options = getOverlayOptions(mStoreItem, R.drawable.map_selected_point);
                mMarker = (Marker) mBaiduMap.addOverlay(options);
                mMarker.setToTop();
                // The first selected store in the list becomes mSelectedMarker, so later swaps and
                // label clicks can read its index.
                mSelectedMarker = mMarker;
            } else {
                OverlayOptions options = getOverlayOptions(mStoreItem, R.drawable.map_normal_point);
                mMarker = (Marker) mBaiduMap.addOverlay(options);
            }
            putMarkerId(mMarker, i);
            mMarkerMap.put(i, mMarker);
        }
        // The location layer is configured after the store markers are drawn.
        setMyLocation();
        showMarkersInfo();
    }

    /**
     * The selected store's window is always shown; the others show only above
     * SHOW_DETAIL_ZOOM_LEVEL, or also when the map status is unavailable they are hidden.
     */
    private void showMarkersInfo() { //展示mMarker
        mBaiduMap.hideInfoWindow();
        for (int i = 0; i < mMapStoreItemList.size(); i++) {
            MapStoreItem mStoreItem = mMapStoreItemList.get(i);
            InfoWindow mInfoWindow = mInfoWindowMap.get(i);
            if (mBaiduMap != null) {
                if (mStoreItem.isSelected) {
                    mBaiduMap.showInfoWindow(mInfoWindow);
                } else {
                    if (mBaiduMap.getMapStatus() != null
                            && mBaiduMap.getMapStatus().zoom > SHOW_DETAIL_ZOOM_LEVEL) {
                        mBaiduMap.showInfoWindow(mInfoWindow);
                    } else {
                        mBaiduMap.hideInfoWindow(mInfoWindow);
                    }
                }
            }
        }
    }

    /**
     * 设置我的位置
     */
    private void setMyLocation() {
        // Turns on the location layer in normal mode, without direction, using the mine_point
        // icon.
        mBaiduMap.setMyLocationEnabled(true); //开启定位图层
        MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        boolean enableDirection = false;
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.mine_point);
        final MyLocationConfiguration config = new MyLocationConfiguration(locationMode, enableDirection, bitmapDescriptor);
        //你的推荐位置显示范围
        config.accuracyCircleFillColor = 0xff; //填充色
        config.accuracyCircleStrokeColor = 0xff;    //描边色
        mBaiduMap.setMyLocationConfiguration(config);
    }

    @Override
    public void refreshContentView() {
        // Each refresh rebuilds the banner, windows and markers from the data held by the parent
        // presenter.
        final MapStoreBean mapStoreBean = getData();
        updateMapView(mapStoreBean);
    }

    @Override
    public void onDestroy() {
        // After parent cleanup, the banner is told its data changed.
        super.onDestroy();
        if (mBanner != null) {
            mBanner.notifyDataChanged();
        }
    }
}
