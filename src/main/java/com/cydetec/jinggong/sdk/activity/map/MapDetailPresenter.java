/*
 * Drives a map screen that shows either construction sites or stores as Baidu map markers, each
 * paired with an info-window bubble and a card in a horizontal banner, and keeps the three in
 * step. The constructor registers the map listeners. sendRequest fetches the data, and
 * onRequestComplete passes it to extractData, which rebuilds mListItems for the current map type.
 * refreshContentView then rebuilds the banner, bubbles and markers and fits the camera. Swiping
 * the banner, tapping a marker or tapping an unselected bubble all lead to
 * scrollChangeSelectedItem, which swaps the selected marker. Throughout, a list index doubles as
 * the item's mapId, the MARK_ID stored on its marker, and the key in mMarkerMap and
 * mInfoWindowMap.
 */
package com.cydetec.jinggong.sdk.activity.map;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.net.bean.map.MapDetailItem;
import com.ke.libcore.core.ui.banner.CustomBanner;
import com.ke.libcore.core.ui.interactive.presenter.CacheStatePresenter;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.PageViewEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.map.dragview.DragOutView;
import com.cydetec.jinggong.sdk.activity.map.dragview.MapNearbyDragOutViewManager;
import com.cydetec.jinggong.sdk.base.net.bean.map.MapDetailBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.to.aboomy.banner.IndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapDetailPresenter extends CacheStatePresenter<MapDetailBean> {
    /**
     * Read by every PatchProxy.proxy guard in this class: when a guard reports isSupported, the
     * method returns the proxy's result and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    private View mContentView;
    private CustomBanner mBanner;
    private TextView mConstructionTitle;
    private TextView mStoreTitle;
    private DragOutView mDragOutView;
    private TextView mDragOutBottomView;
    private TextView mConstructionCount;
    private TextView mConstructionUnit;
    private TextView mStoreCount;
    private TextView mStoreUnit;
    private MapDetailBean mMapDetailBean;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Bundle key under which putMarkerId stores a marker's list index, so that click and selection
     * code can map a marker back to mListItems.
     */
    public final static String MARK_ID = "mark_ID";
    /**
     * Zoom threshold for the bubbles: above 13.0 every bubble is shown, while at 13.0 or below
     * only the selected one is; exactly 13.0 counts as not detailed.
     */
    public static final double SHOW_DETAIL_ZOOM_LEVEL = 13.0;
    public static final String TYPE_CONSTRUCTION_SITE = "map_construction_site";
    public static final String TYPE_STORE = "map_store";

    /**
     * -1 in both coordinates means no user location is known; zoomByList and the locate button
     * both test for this value.
     */
    private double mUserLongitude = -1;
    private double mUserLatitude = -1;
    /**
     * Set once refreshContentView has run. Together with isMapLoaded, this lets zoomByList run
     * from whichever of map load or data arrival happens second.
     */
    private boolean isNetworkRequest;
    private boolean isMapLoaded;
    protected List<MapDetailItem> mListItems = new ArrayList<>();
    /**
     * Keyed by list index; both maps are cleared by switchMapType and refilled by
     * initAndShowMarkers and initWindInfo.
     */
    private Map<Integer, Marker> mMarkerMap = new HashMap<>();
    private Map<Integer, InfoWindow> mInfoWindowMap = new HashMap<>();
    private boolean showDetail;
    /**
     * The selected index is remembered separately for each map type, so switching types and back
     * restores the previous selection; switchConstruction and switchStore reset it to 0 when it
     * falls past the end of the new list.
     */
    private int constructionSelectedId  = 0;
    private int storeSelectedId  = 0;
    private String mapType;
    private ImageView ivLocate;
    private Overlay mSelectedMarker;
    private MapNearbyDragOutViewManager mapNearbyDragOutViewManager;
    private String telNum;
    private String callTitle;
    /**
     * Zoom level recorded after the first fit-to-bounds in zoomByList; -1 until then. A banner
     * swipe returns the camera to this zoom.
     */
    private float initZoom = -1;
    /**
     * One-shot flag: set just before a selection change animates the camera, so that the resulting
     * status-change callback is swallowed once instead of re-toggling the bubbles.
     */
    private boolean notNeedStatusChange = false;
    /**
     * Marks that the current selection change came from a tap on a marker or bubble rather than a
     * banner swipe; scrollChangeSelectedItem reads it to choose bubble handling and zoom, then
     * resets it.
     */
    private boolean isFromClick = false;

    /**
     * Only the end of a camera move matters here; the start and in-progress callbacks are left
     * empty.
     */
    BaiduMap.OnMapStatusChangeListener changeListener = new BaiduMap.OnMapStatusChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }
        public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

        }
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            if (PatchProxy.proxy(new Object[]{mapStatus}, this, changeQuickRedirect, false, 16572, new Class[]{MapStatus.class}, Void.TYPE).isSupported) {
                return;
            }
            if (notNeedStatusChange) {
                notNeedStatusChange = false;
                return;
            }

            // Acts only when the threshold is crossed: for example, going from zoom 12 to 15 shows
            // all bubbles once and sets showDetail, while 15 to 11 shows only the selected bubble
            // and clears it.
            if (mapStatus.zoom > SHOW_DETAIL_ZOOM_LEVEL) {
                if (!showDetail) { // 显示全部Information的change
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
        public void onMapStatusChange(MapStatus mapStatus) {
        }
    };
    /**
     * Fires when the map finishes loading. The locate button is wired here, and if
     * refreshContentView has already run, the camera is fitted now because the earlier zoomByList
     * call was skipped.
     */
    private BaiduMap.OnMapLoadedCallback mOnMapLoadedCallback = () -> {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        16569, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isMapLoaded = true;
        initLocationBtn();
        if (isNetworkRequest) {
            zoomByList();
        }
    };

    /**
     * A tap does not change the selection directly. It moves the banner to the tapped item, and
     * the banner's onPageSelected performs the marker swap.
     */
    BaiduMap.OnMarkerClickListener mMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean onMarkerClick(Marker marker) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{marker}, this, changeQuickRedirect, false, 16574, new Class[]{Marker.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // Markers without extra info, such as ones not created by initAndShowMarkers, are
            // ignored.
            if (marker.getExtraInfo() == null) {
                return false;
            }
            int curId = marker.getExtraInfo().getInt(MARK_ID);
            if (curId != mSelectedMarker.getExtraInfo().getInt(MARK_ID)) {
                if (mapType.equals(TYPE_CONSTRUCTION_SITE)) {
                    constructionSelectedId = curId;
                }
                if (mapType.equals(TYPE_STORE)) {
                    storeSelectedId = curId;
                }
                notNeedStatusChange = true;
                isFromClick = true;
                // The banner is set with index + 1, while onPageSelected compares the position it
                // receives directly with MARK_ID; for example, tapping marker 2 calls
                // setCurrentPagePosition(3).
                mBanner.setCurrentPagePosition(curId + 1);
            }
            return false;
        }
    };


    /**
     * 设置定位
     */
    private void setMyLocation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16543, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Turns on the location layer with a custom icon in NORMAL mode, without showing
        // direction.
        mBaiduMap.setMyLocationEnabled(true);
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.mine_point);
        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode, false, mCurrentMarker);
        config.accuracyCircleFillColor = 255;
        config.accuracyCircleStrokeColor = 255;
        mBaiduMap.setMyLocationConfiguration(config);
    }

    /**
     * Rebuilds the banner from mListItems using MapDetailBannerHolderCreator, with autoplay off,
     * and reselects the remembered item for the current map type.
     */
    private void updateBanner() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16544, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IndicatorView indicatorView = new IndicatorView(mBanner.getContext())
                .gc(3)
                .R(1)
                .Q(2)
                .U(3)
                .T(2)
                .S(2)
                .gd(mBanner.getContext().getResources().getColor(R.color.transparent))
                .ge(mBanner.getContext().getResources().getColor(R.color.transparent));
        RelativeLayout.LayoutParams params = indicatorView.getParams();
        params.bottomMargin = AppContextUtils.dip2px(MyApplication.getAppContext(), 4);
        indicatorView.a(params);

        mBanner.setIndicator(indicatorView)
                .setPageStyle(0, AppContextUtils.dip2px(MyApplication.getAppContext(), 17),
                        AppContextUtils.dip2px(MyApplication.getAppContext(), 10))
                .setAutoPlay(false)
                .setViewFactory(new MapDetailBannerHolderCreator(this))
                .setPages(mListItems);
        // A page change drives the map selection: the new position is stored as the selected index
        // for the current type, then scrollChangeSelectedItem swaps the markers and bubbles.
        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 16571,
                        new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // mSelectedMarker is null between switchMapType and the next initAndShowMarkers,
                // so page events during a rebuild are ignored.
                if (mSelectedMarker == null) return;
                int curId = mSelectedMarker.getExtraInfo().getInt(MARK_ID);
                // Reselecting the already selected item does nothing; this also stops the banner
                // update made by a marker tap from swapping twice.
                if(position == curId){
                    return;
                }else{
                    if (mapType.equals(TYPE_CONSTRUCTION_SITE)) {
                        constructionSelectedId = position;
                    }
                    if (mapType.equals(TYPE_STORE)) {
                        storeSelectedId = position;
                    }
                }
                // The camera animation started by scrollChangeSelectedItem must not trigger the
                // zoom-threshold logic, which would override the bubble state that was just set.
                notNeedStatusChange = true;
                //刷新地图
                scrollChangeSelectedItem(position, curId);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Positions are index + 1 here too, matching the marker-click path.
        if(mBanner != null){

            if(mapType.equals(TYPE_CONSTRUCTION_SITE)){
                mBanner.setCurrentPagePosition(constructionSelectedId + 1);
            }
            if(mapType.equals(TYPE_STORE)){
                mBanner.setCurrentPagePosition(storeSelectedId + 1);
            }
        }
    }

    /**
     * Called from the constructor, so all three listeners are attached before any data arrives.
     */
    private void setMapListener(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16545, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mBaiduMap.setOnMapStatusChangeListener(changeListener);
        mBaiduMap.setOnMarkerClickListener(mMarkerClickListener);
        mBaiduMap.setOnMapLoadedCallback(mOnMapLoadedCallback);
    }

    /**
     * 更新底图，包括位置，大小，地图详情等内容
     */
    private void updateMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16546, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 更新图标和文字;
        updateMapDetail();
    }

    /**
     * 给marker放入id的bundle
     * @param marker
     * @param id
     */
    private void putMarkerId(Marker marker, int id) {
        if (PatchProxy.proxy(new Object[]{marker, new Integer(id)}, this, changeQuickRedirect, false, 16547,
                new Class[]{Marker.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(MARK_ID, id);
        marker.setExtraInfo(bundle);
    }

    /**
     * Builds marker options at the item's latitude and longitude with the given icon; the caller
     * adds the result to the map.
     */
    private OverlayOptions getOverlayOptions(MapDetailItem item, int iconResId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(iconResId)}, this, changeQuickRedirect, false, 16548,
                new Class[]{MapDetailItem.class, Integer.TYPE}, OverlayOptions.class);
        if (result.isSupported) {
            return (OverlayOptions) result.result;
        }
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(iconResId);
        LatLng latLng = new LatLng(item.latitude, item.longitude);
        return new MarkerOptions().position(latLng).icon(bitmap);
    }

    /**
     * The bubble for the selected item has no click handler. The -75 y-offset raises the bubble
     * above the point so it does not cover the marker icon.
     */
    private InfoWindow createSelectedWindow(MapDetailItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 16549,
                new Class[]{MapDetailItem.class}, InfoWindow.class);
        if (result.isSupported) {
            return (InfoWindow) result.result;
        }
        LatLng latLng = new LatLng(item.latitude, item.longitude);
        LinearLayout inflate = (LinearLayout) ((Activity) mContext).getLayoutInflater().inflate(R.layout.map_selected_des_text, null);
        ((TextView) inflate.findViewById(R.id.selected_map_des)).setText(item.mapDes);
        InfoWindow newMarkerView = new InfoWindow(inflate, latLng, -75);
        return newMarkerView;
    }

    /**
     * Same placement as the selected bubble, but the text is clickable: tapping it selects the
     * item through the banner, following the same path as a marker tap.
     */
    private InfoWindow createNormalWindow(MapDetailItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 16550,
                new Class[]{MapDetailItem.class}, InfoWindow.class);
        if (result.isSupported) {
            return (InfoWindow) result.result;
        }
        LatLng latLng = new LatLng(item.latitude, item.longitude);
        LinearLayout inflate = (LinearLayout) ((Activity) mContext).getLayoutInflater().inflate(
                R.layout.map_unselected_des_text, null);
        TextView view = (TextView) inflate.findViewById(R.id.unselected_map_des);
        view.setText(item.mapDes);
        InfoWindow newMarkerView = new InfoWindow(inflate,
                latLng, -75);
        view.setOnClickListener(v -> {

            if (PatchProxy.proxy(new Object[]{item, v}, this, changeQuickRedirect, false, 16570,
                    new Class[]{MapDetailItem.class, View.class}, Void.TYPE).isSupported) {
                return;
            }

            // mapId equals the list index, as assigned in switchConstruction and switchStore, so
            // it can be compared with MARK_ID.
            int curId = item.mapId;
            if(curId == mSelectedMarker.getExtraInfo().getInt(MARK_ID)){
                return;
            }
            else{
                if (mapType.equals(TYPE_CONSTRUCTION_SITE)) {
                    constructionSelectedId = curId;
                }
                if (mapType.equals(TYPE_STORE)) {
                    storeSelectedId = curId;
                }
            }
            isFromClick = true;
            notNeedStatusChange = true;
            mBanner.setCurrentPagePosition(curId + 1);
        });
        return newMarkerView;

    }

    /**
     * 更新底图详情，包括marker的更新，气泡的更新
     */
    private void updateMapDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16551, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initWindInfo();
        initAndShowMarkers();
    }

    private boolean needShowDetail(){
        return showDetail;
    }


    /**
     * 选中点的气泡始终显示，其余气泡在放大到详情级别时才显示
     */
    private void showMarkersInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16552, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < mListItems.size(); i++) {
            MapDetailItem item = mListItems.get(i);
            InfoWindow marker = mInfoWindowMap.get(i);
            if(mBaiduMap != null){
                if (item.isSelected) {
                    mBaiduMap.showInfoWindow(marker);
                } else {
                    if(mBaiduMap.getMapStatus() != null && mBaiduMap.getMapStatus().zoom > SHOW_DETAIL_ZOOM_LEVEL){
                        mBaiduMap.showInfoWindow(marker);
                    }else{
                        mBaiduMap.hideInfoWindow(marker);
                    }
                }
            }
        }
    }

    /**
     * Replaces every overlay on the map with one marker per item. The selected item gets the
     * selected icon, is raised above the rest, and becomes mSelectedMarker. When the list is
     * empty, nothing runs and the map is not cleared.
     */
    private void initAndShowMarkers(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16553, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(!CollectionUtil2.isEmpty(mListItems)){
            // Clearing first drops markers from a previous response or map type, whose indexes may
            // no longer match mListItems.
            mBaiduMap.clear();
            for (int i = 0; i < mListItems.size(); i++) {
                MapDetailItem item = mListItems.get(i);
                Marker marker;
                if (item.isSelected) {
                    marker = (Marker) mBaiduMap.addOverlay(getOverlayOptions(item, R.drawable.map_selected_point));
                    marker.setToTop();
                    mSelectedMarker = marker;
                } else {
                    marker = (Marker) mBaiduMap.addOverlay(getOverlayOptions(item, R.drawable.map_normal_point));
                }
                putMarkerId(marker, i);
                mMarkerMap.put(i, marker);
            }
            setMyLocation();
            showMarkersInfo();
        }
    }

    /**
     * Creates one bubble per item, a selected or normal bubble according to isSelected, keyed by
     * list index; existing keys are overwritten.
     */
    private void initWindInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16554, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < mListItems.size(); i++) {
            MapDetailItem item = mListItems.get(i);
            InfoWindow marker = item.isSelected ? createSelectedWindow(item) : createNormalWindow(item);
            mInfoWindowMap.put(i, marker);
        }
    }


    public void setMapType(String type){
        this.mapType = type;
    }
    public String getMapType(){
        return this.mapType;
    }

    /**
     * Argument order is longitude first, unlike LatLng, which takes latitude first.
     */
    public void setLocation(double longitude, double latitude){
        this.mUserLongitude = longitude;
        this.mUserLatitude = latitude;
    }

    /**
     * 仅显示选中的图标 - 点击
     */
    private void showSelectedMarkerInfoOnly(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16555, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (CollectionUtil2.isEmpty(mListItems)) {
            return;
        }
        // Hides every bubble, then shows only the one for the selected marker's index.
        mBaiduMap.hideInfoWindow();
        int id = mSelectedMarker.getExtraInfo().getInt(MARK_ID);
        InfoWindow marker = mInfoWindowMap.get(id);
        mBaiduMap.showInfoWindow(marker);
    }

    /**
     * 显示多个infowindow
     */
    private void showAllMarkersInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (CollectionUtil2.isEmpty(mListItems)) {
            return;
        }
        // Every unselected bubble goes into the list first and the selected bubble is added last,
        // then all are shown with a single call.
        List<InfoWindow> list = new ArrayList<>();
        mBaiduMap.hideInfoWindow();
        InfoWindow selected = null;
        for (int i = 0; i < mListItems.size(); i++) {
            if (!mListItems.get(i).isSelected) {
                list.add(mInfoWindowMap.get(i));
            } else {
                selected = mInfoWindowMap.get(i);
            }
        }
        list.add(selected);
        mBaiduMap.showInfoWindows(list);
    }

    private void initLocationBtn(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16557, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tapping the locate button recenters the camera on the user's position while keeping the
        // zoom. With the default -1/-1 coordinates, both casts give -1 < 0, so a location-failed
        // toast is shown instead.
        ivLocate.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16573, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A result of 1 from the analytics bridge ends the click handling.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if(((int)mUserLatitude < 0 && (int) mUserLongitude < 0)){
                    ToastUtil2.toast(mContext.getString(R.string.location_failed));
                }else{
                    LatLng targetLatLng = new LatLng(mUserLatitude, mUserLongitude);
                    MapStatusUpdate u3 = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(targetLatLng).build());
                    mBaiduMap.animateMapStatus(u3);
                }
            }
        });
    }

    /**
     * Fits the camera to all item positions, plus the user's position when it is known, and
     * records the resulting zoom in initZoom for later swipes.
     */
    private void zoomByList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16558, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!CollectionUtil2.isEmpty(mListItems)) {
            if(mMapView != null){
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                if(-1 != mUserLatitude && -1 != mUserLongitude){
                    builder.include(new LatLng(mUserLatitude, mUserLongitude));
                }
                for (int i = 0, len = mListItems.size(); i < len; i++) {
                    MapDetailItem item = mListItems.get(i);
                    builder.include(new LatLng(item.latitude, item.longitude));
                }
                // Passes half the view's size, so the bounds are fitted into a smaller area and
                // leave a margin; for example, a 1080×1920 view gives 540×960.
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build(),
                        mMapView.getWidth()/2,  //转换为0.5的比例，包括用户位置
                        mMapView.getHeight()/2);
                mBaiduMap.setMapStatus(mapStatusUpdate);
                if(mBaiduMap.getMapStatus() != null){
                    initZoom = mBaiduMap.getMapStatus().zoom;
                }
            }

        }
    }

    /**
     * Creates the drag-out list manager on the first response only, passing 2 for construction
     * sites and 1 for stores, the same codes used by switchMendianAndGongdi. Both lists from the
     * latest response are rebound each time.
     */
    private void initMapNearbyDragOut(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseActivity mContext = (BaseActivity) this.mContext;
        if(mapNearbyDragOutViewManager == null){

            if (mapType.equals(TYPE_CONSTRUCTION_SITE)) {
                mapNearbyDragOutViewManager = new MapNearbyDragOutViewManager(mContext, mDragOutView, 2);
            }else{
                mapNearbyDragOutViewManager = new MapNearbyDragOutViewManager(mContext, mDragOutView, 1);
            }
        }
        if(mapNearbyDragOutViewManager != null){
            mapNearbyDragOutViewManager.bindData(mMapDetailBean.shopList, mMapDetailBean.constructionList);
        }



    }


    /**
     *
     * 切换当前点
     */
    private void scrollChangeSelectedItem(int nextId, int nowId){
        if (PatchProxy.proxy(new Object[]{new Integer(nextId), new Integer(nowId)}, this, changeQuickRedirect, false,
                16560, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // mSelectedMarker is the marker at nowId, so this removes the old selected marker; the
        // next line removes the old normal marker at nextId.
        mSelectedMarker.remove();
        mMarkerMap.get(nextId).remove();
        MapDetailItem now = mListItems.get(nowId);
        now.isSelected = false;
        MapDetailItem next = mListItems.get(nextId);
        next.isSelected = true;

        OverlayOptions selectedMarkerOverlayOptions = getOverlayOptions(next, R.drawable.map_selected_point);
        OverlayOptions normalMarkerOverlayOptions = getOverlayOptions(now, R.drawable.map_normal_point);


        Marker selectedMarker = (Marker) mBaiduMap.addOverlay(selectedMarkerOverlayOptions);
        putMarkerId(selectedMarker, nextId);
        selectedMarker.setToTop();
        mSelectedMarker = selectedMarker;
        Marker normalMarker = (Marker) mBaiduMap.addOverlay(normalMarkerOverlayOptions);
        putMarkerId(normalMarker, nowId);
        mMarkerMap.remove(nextId);
        mMarkerMap.put(nextId, selectedMarker);
        mMarkerMap.remove(nowId);
        mMarkerMap.put(nowId, normalMarker);
        InfoWindow selectedWindow = createSelectedWindow(next);
        InfoWindow normalWindow = createNormalWindow(now);
        // The old bubble for nowId is kept so that it can be hidden individually in the tap path
        // below.
        InfoWindow curNowSelectedWindow = mInfoWindowMap.remove(nowId);
        mInfoWindowMap.remove(nextId);
        mInfoWindowMap.put(nowId, normalWindow);
        mInfoWindowMap.put(nextId, selectedWindow);
        // A tap at detail zoom redraws every bubble with the new selection; a tap at overview zoom
        // shows only the new bubble and hides the old one; a swipe always leaves just the new
        // selected bubble.
        if (isFromClick) {
            if (showDetail) {
                mBaiduMap.hideInfoWindow();
                showAllMarkersInfo();
            } else {
                mBaiduMap.showInfoWindow(selectedWindow);
                mBaiduMap.hideInfoWindow(curNowSelectedWindow);
            }
        } else {
            mBaiduMap.hideInfoWindow();
            mBaiduMap.showInfoWindow(selectedWindow);
        }
        LatLng latLng = new LatLng(next.latitude, next.longitude);
        // A swipe moves to the item at the initial fitted zoom once one is recorded; a tap keeps
        // the current zoom.
        MapStatus target = ((-1 != initZoom && !isFromClick) ?
                new MapStatus.Builder().target(latLng).zoom(initZoom).build() :
                new MapStatus.Builder().target(latLng).build());
        isFromClick = false;
        MapStatusUpdate u3 =
                MapStatusUpdateFactory.newMapStatus(target);
        mBaiduMap.animateMapStatus(u3);
    }

    /**
     * 接口
     * @param responseData
     * @param e
     * @param linkCall
     */
    @Override
    public void onRequestComplete(BaseResultDataInfo<MapDetailBean> responseData, Throwable e, LinkCall linkCall) {
        if (PatchProxy.proxy(new Object[]{responseData, e, linkCall}, this, changeQuickRedirect, false,
                16561, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // mResponseData is the base class's copy of the response. On the first page, the list is
        // cleared and the banner refreshed before rebuilding, so items from an earlier load do not
        // remain.
        if (responseData != null && responseData.isSuccess()) {
            if (mResponseData != null) {
                if (isFirstPage()) {
                    mListItems.clear();
                    mBanner.notifyDataChanged();
                }
                extractData(mResponseData);
            }
        }
        super.onRequestComplete(responseData, e, linkCall);
    }

    /**
     * Keeps the bean, rebuilds mListItems for the current map type, rebinds the drag-out list, and
     * fills in the totals and titles. The phone number and title stored here are what
     * callPopWindow shows later.
     */
    public void extractData(MapDetailBean mapDetailBean) {
        if (PatchProxy.proxy(new Object[]{mapDetailBean}, this, changeQuickRedirect, false, 16562,
                new Class[]{MapDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mapDetailBean != null) {
            this.mMapDetailBean = mapDetailBean;
        }
        switchMapType();
        initMapNearbyDragOut();

        mConstructionCount.setText(String.valueOf(mapDetailBean.constructionTotal));
        mConstructionUnit.setVisibility(View.VISIBLE);
        telNum = mapDetailBean.phoneNum;
        callTitle = mapDetailBean.phoneCallTitle;
        mStoreCount.setText(String.valueOf(mapDetailBean.shopTotal));
        mStoreUnit.setVisibility(View.VISIBLE);
        // 工地和门店的标题不同
        if (!TextUtils.isEmpty(mapDetailBean.constructionTitle)) {
            mConstructionTitle.setText(mapDetailBean.constructionTitle);
        }
        if (!TextUtils.isEmpty(mapDetailBean.shopTitle)) {
            mStoreTitle.setText(mapDetailBean.shopTitle);
        }
    }



    /**
     * Rebuilds mListItems from constructionList. If that list is null or empty, the previous items
     * are left in place. The banner is notified after clearing and again after refilling.
     */
    private void switchConstruction(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16563, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(mMapDetailBean == null){
            return ;
        }
        if(mDragOutBottomView != null){
            mDragOutBottomView.setText(mContext.getResources().getText(R.string.need_decorate));
        }
        // 初始化 - 变换数据源 后的Marker
        if(mMapDetailBean.constructionList != null && !CollectionUtil2.isEmpty(mMapDetailBean.constructionList)){
            mListItems.clear();
            mBanner.notifyDataChanged();
            for(int i = 0; i < mMapDetailBean.constructionList.size(); i++){
                mListItems.add(MapDetailBean.gongdiBean2MapDetailItem(mMapDetailBean.constructionList.get(i)));
            }
            if(constructionSelectedId >= mListItems.size()){
                constructionSelectedId = 0;
            }
            for (int i = 0; i < mListItems.size(); i++) {
                // Only the item at the stored index is marked selected. If that index is past the
                // end of the new list, the first item is selected.
                if(i == constructionSelectedId){
                    mListItems.get(i).isSelected = true;
                }else{
                    mListItems.get(i).isSelected = false;
                }
                // mapId is reset to the list index, so that bubble clicks can compare it with a
                // marker's MARK_ID.
                mListItems.get(i).mapId = i;
            }
            mBanner.notifyDataChanged();
        }


    }

    /**
     * Same as switchConstruction but built from shopList, using storeSelectedId and the store
     * bottom-text label.
     */
    private void switchStore(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16564, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(mMapDetailBean == null){
            return ;
        }
        if(mDragOutBottomView != null){
            mDragOutBottomView.setText(mContext.getResources().getText(R.string.appoint_to_shop));
        }

        // 初始化 - 变换数据源 后的Marker
        if(mMapDetailBean.shopList != null && !CollectionUtil2.isEmpty(mMapDetailBean.shopList)){
            mListItems.clear();
            mBanner.notifyDataChanged();
            for(int i = 0; i < mMapDetailBean.shopList.size(); i++){
                mListItems.add(MapDetailBean.mendianBean2MapDetailItem(mMapDetailBean.shopList.get(i)));
            }
            if(storeSelectedId >= mListItems.size()){
                storeSelectedId = 0;
            }
            for (int i = 0; i < mListItems.size(); i++) {
                // Only the item at the stored index is marked selected; past the end, the first.
                if(i == storeSelectedId){
                    mListItems.get(i).isSelected = true;
                }else{
                    mListItems.get(i).isSelected = false;
                }
                mListItems.get(i).mapId = i;
            }
            mBanner.notifyDataChanged();
        }

    }

    /**
     * Opens the call dialog using the phone title and number from the last response, then posts a
     * click event whose uicode and leads_source depend on the map type.
     */
    public void callPopWindow(MapDetailItem item){
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 16565,
                new Class[]{MapDetailItem.class}, Void.TYPE).isSupported) {
            return;
        }
        new CallPopWindow(mContext)
                .show(mContentView, callTitle, telNum);
        if(TYPE_CONSTRUCTION_SITE.equals(mapType)){
            new ModuleClickEvent("30658")
                    .uicode("map/land")
                    .action(1)
                    .addParam("leads_source", "map/land")
                    .post();
        }else{
            new ModuleClickEvent("30658")
                    .uicode("map_store")
                    .action(1)
                    .addParam("leads_source", "map_store")
                    .post();
        }

    }

    /**
     * Card type comes from map type and origin: a construction site from the list gives
     * "worksitelist", from a card "worksitecard"; a store gives "storelist" or "storecard".
     */
    public void appointPopWindow(boolean fromList, MapDetailItem item){
        if (PatchProxy.proxy(new Object[]{new Byte(fromList ? (byte) 1 : (byte) 0), item}, this, changeQuickRedirect,
                false, 16566, new Class[]{Boolean.TYPE, MapDetailItem.class}, Void.TYPE).isSupported) {
            return;
        }
        AppointPopWindow popWindow = new AppointPopWindow(mContext);
        String cardType;
        if(TYPE_CONSTRUCTION_SITE.equals(mapType)){
            new ModuleClickEvent("30656")
                    .uicode("map/land")
                    .action(1)
                    .addParam("leads_source", "map/land")
                    .post();
            cardType = fromList ? "worksitelist" : "worksitecard";
        }else{
            new ModuleClickEvent("30656")
                    .uicode("map_store")
                    .action(1)
                    .addParam("leads_source", "map_store")
                    .post();
            cardType = fromList ? "storelist" : "storecard";
        }

        Map<String, String> extra = new HashMap<>();
        if(item != null){
            extra.put("willShopName", item.title);
        }

        popWindow.show(mContentView, "worksitestoremap", cardType, mapType);
    }


    /**
     * Posts a page-view event, rebuilds mListItems for the current type, and then discards marker
     * and bubble state keyed by the old indexes. Markers must be rebuilt afterwards, through
     * refreshContentView, before selection handling works again, because mSelectedMarker is left
     * null.
     */
    public void switchMapType(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16567, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(mapType.equals(TYPE_CONSTRUCTION_SITE)){
            new PageViewEvent().uicode("map/land").post();
            switchConstruction();
        }else{
            new PageViewEvent().uicode("map_store").post();
            switchStore();
        }

        if(!CollectionUtil2.isEmpty(mMarkerMap)){
            mMarkerMap.clear();
        }
        if(!CollectionUtil2.isEmpty(mInfoWindowMap)){
            mInfoWindowMap.clear();
        }
        if(mSelectedMarker != null){
            mSelectedMarker.remove();
            mSelectedMarker = null;
        }
        if(mapNearbyDragOutViewManager != null){
            if(mapType.equals(TYPE_CONSTRUCTION_SITE)){
                mapNearbyDragOutViewManager.switchMendianAndGongdi(2);
            }else{
                mapNearbyDragOutViewManager.switchMendianAndGongdi(1);
            }
        }

    }

    /**
     * Always requests getMapDetail(0), whatever pageNo is, and enqueues the call with the given
     * adapter before returning it.
     */
    @Override
    public LinkCall sendRequest(int pageNo, LinkCallbackAdapter<BaseResultDataInfo<MapDetailBean>> linkCallbackAdapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pageNo), linkCallbackAdapter}, this, changeQuickRedirect, false,
                16568, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        LinkCall<BaseResultDataInfo<MapDetailBean>> mapDetail = RetrofitFactory.createRetrofitService(JingGongApiService.class).getMapDetail(0);
        mapDetail.enqueue(linkCallbackAdapter);
        return mapDetail;
    }

    /**
     * Binds all views from contentView. mContext comes from that view and is later cast to
     * Activity and BaseActivity, so the view must belong to such an activity.
     */
    public MapDetailPresenter(View contentView) {
        super(contentView);
        mContext = contentView.getContext();
        mContentView = contentView;
        ivLocate = (ImageView) contentView.findViewById(R.id.iv_locate);
        mBanner = (CustomBanner) contentView.findViewById(R.id.card_banner);
        mConstructionTitle = (TextView) contentView.findViewById(R.id.construction_site_txt);
        mStoreTitle = (TextView) contentView.findViewById(R.id.beiwo_store);
        mDragOutView = (DragOutView) contentView.findViewById(R.id.dragout_view);
        mDragOutBottomView = (TextView) contentView.findViewById(R.id.dragview_bottom_view);
        mMapView = (MapView) contentView.findViewById(R.id.mapView);
        mBaiduMap = mMapView.getMap();
        mConstructionCount = contentView.findViewById(R.id.construction_site_count);
        mConstructionUnit = contentView.findViewById(R.id.construction_unit);
        mStoreCount = contentView.findViewById(R.id.store_count);
        mStoreUnit = contentView.findViewById(R.id.store_unit);
        setMapListener();
    }

    /**
     * Banner first, then bubbles and markers. The camera is fitted now only if the map has loaded;
     * otherwise mOnMapLoadedCallback does it, seeing isNetworkRequest set below.
     */
    @Override
    public void refreshContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16542,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateBanner();
        updateMap();
        if (isMapLoaded) {
            zoomByList();
        }
        isNetworkRequest = true;
    }

}
