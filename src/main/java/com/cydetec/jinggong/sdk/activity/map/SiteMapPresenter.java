/*
 * Shows construction sites as markers on a Baidu map. The superclass fetches page one, this class
 * requests the other pages, and the full list is drawn once the last page arrives. Loaded sites go
 * into mMapSiteItemList, then into mInfoWindowMap (labels) and mCurrentShowMarkerMap (markers),
 * both keyed by orderId, and the selected one into the bottom card. Selection is held in three
 * places, the item's isSelected flag, mSelectedMapSiteItem and mSelectedMarker, and each selection
 * change updates all three. The static camera fields keep the last center, zoom and radius across
 * presenter instances until cleanDefault resets them.
 */
package com.cydetec.jinggong.sdk.activity.map;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.net.bean.map.MapDetailItem;
import com.ke.libcore.base.support.net.bean.map.MapSiteBean;
import com.ke.libcore.base.support.net.bean.map.nearby.MapSiteItem;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.map.widget.CheckListView;
import com.cydetec.jinggong.sdk.activity.map.widget.SiteMapBottomView;
import com.cydetec.sdk.push.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通过地图找工地
 */
public class SiteMapPresenter extends AutoSiteMapPresenter {

    /**
     * Pairs a marker on the map with its site and records whether it was drawn with the selected
     * icon, so scrollShowAll can hold the selected label back and show it last.
     */
    public static class CurrentMark {
        public Marker marker;
        public boolean isSelected;
        public MapSiteItem mapSiteItem;
    }

    /**
     * Zoom threshold: above 15.9 every marker in the visible band shows its label; at or below it
     * only the selected marker's label is shown.
     */
    public final static float SHOW_DETAIL_ZOOM_LEVEL = 15.9f;
    /**
     * Bundle key under which putMarkerId stores a site's orderId in a marker, read back by
     * getMarkId to match a tapped marker to its site.
     */
    public final static String MARK_ID = "mark_ID";
    public final static String MARK_SHOW = "mark_Show";

    /**
     * Zoom used when centering on the user, and as the fallback when the saved level is 0.
     */
    private static final float DEFAULT_LEVEL = 13.0f;

    /**
     * Page size sent with page one; the page count is then worked out from the pageSize the
     * response reports.
     */
    private static final int PAGE_SIZE = 50;
    /**
     * Every site loaded for the current query, with later pages appended in arrival order. It can
     * hold the same orderId more than once, which addMarkers handles.
     */
    private List<MapSiteItem> mMapSiteItemList;
    /**
     * Site shown in the bottom card and drawn with the selected icon; after a fresh default or
     * filter load it is the first item.
     */
    private MapSiteItem mSelectedMapSiteItem;
    /**
     * When set, supplies the area, status, form and sort filters read by refreshWithDefaultParams;
     * while null, those filters are sent as empty strings.
     */
    public MapManager mMapManager;
    /**
     * Copied from each first-page response together with phoneCallTitle.
     */
    public String customerPhone;
    public String phoneCallTitle;
    /**
     * Set true while a label tap changes the selection and reset at the end of
     * scrollChangeSelectedItem.
     */
    private boolean isFromClick = false;

    /**
     * Why the current load started. Default and filter loads rebuild all labels and select the
     * first site; gesture loads keep existing labels and markers and add only new ones.
     */
    private static final int LOAD_DEFAULT = 1;
    private static final int LOAD_GESTURE = 2;
    private static final int LOAD_FILTER = 3;
    private static final int LOAD_EMPTY = 4;

    private int loadType = LOAD_DEFAULT;
    private float initZoom = -1;
    /**
     * User position from setLocation; -1 means not known yet, which the locate button checks.
     */
    private double mUserLongitude = -1;
    private double mUserLatitude = -1;


    private MapView mMapView;
    private BaiduMap mBaiduMap;

    private SiteMapBottomView mSiteMapBottomView;

    private BaseActivity mActivity;

    /**
     * Label window per site, keyed by orderId. Selected and normal labels use different layouts,
     * so both affected entries are rebuilt whenever the selection moves.
     */
    private Map<String, InfoWindow> mInfoWindowMap = new HashMap<>();
    /**
     * Marker currently on the map per site, keyed by orderId. Lookups by getKey of any item depend
     * on this map matching what is actually drawn.
     */
    private Map<String, CurrentMark> mCurrentShowMarkerMap = new HashMap<>();

    /**
     * Whether labels of all visible markers are shown. showMarkView acts only when zoom crosses
     * the threshold against this flag; a pan above the threshold resets it so newly visible
     * markers get labels.
     */
    private boolean showAll;
    /**
     * Overlay drawn with the selected icon. Taps on markers and labels return early while it is
     * null, so they do nothing until a load has selected a site.
     */
    private Overlay mSelectedMarker;
    /**
     * Selected site's label picked up by showUpdateMarks and shown only once every page of the
     * load has arrived.
     */
    private InfoWindow selectedInfoWindowForShow = null;
    private ImageView ivLocate;

    private RelativeLayout check_list_layout;
    private CheckListView checkTextView;

    /**
     * Static, so the last radius, zoom and center outlive the presenter; refreshWithDefaultParams
     * restores them and cleanDefault resets them.
     */
    private static String submitDistance = "10000m";
    private static float currentLevel;
    private static LatLng centerLatLng;

    /**
     * Calls for page 2 and later, kept so refreshData and onDestroy can cancel them.
     */
    private List<LinkCall> requestCache;


    /**
     * root must already contain the map, locate button, bottom view and check list, because init
     * looks them up and registers the map listeners at once.
     */
    public SiteMapPresenter(BaseActivity mActivity, View root) {
        super(mActivity);
        init(mActivity, root);
    }

    /**
     * Collapses the check list into a 44dp round white button; the map's gesture-start handler
     * calls it while the list is expanded.
     */
    public void reduce() {
        checkTextView.reduce();
        check_list_layout.setBackgroundResource(R.drawable.circle_white);
        ViewGroup.LayoutParams layoutParams = check_list_layout.getLayoutParams();
        layoutParams.width = AppContextUtils.dip2px(mActivity, 44f);
        check_list_layout.setLayoutParams(layoutParams);
    }

    /**
     * After this, refreshWithDefaultParams queries 10000m around the user's position. Any later
     * restore of the saved zoom treats level 0 as DEFAULT_LEVEL.
     */
    public static void cleanDefault() {
        submitDistance = "10000m";
        centerLatLng = null;
        currentLevel = 0;
    }

    /**
     * A null marker is ignored; otherwise the marker's extra info becomes a new Bundle holding
     * only the id.
     */
    private void putMarkerId(Marker marker, String id) {
        if (marker != null) {
            Bundle bundle = new Bundle();// 实例化一个Bundle类
            bundle.putString(MARK_ID, id);// 往bundle注入value
            marker.setExtraInfo(bundle);
        }
    }

    /**
     * Returns an empty string for a null marker, so callers can compare ids with equals. A
     * non-null marker is expected to carry extra info from putMarkerId.
     */
    private String getMarkId(Marker marker) {
        if (marker == null) {
            return "";
        }
        return marker.getExtraInfo().getString(MARK_ID, "");
    }

    /**
     * Starts a fresh default load using the manager's filters. If a previous camera center exists
     * and the map is ready, the camera animates back to it and the query uses the saved radius.
     * Otherwise the query covers 10000m around the user's position, which stays -1,-1 until
     * setLocation runs. districtIds is passed with index 1 before index 0.
     */
    public void refreshWithDefaultParams() {
        changeArea = false;
        loadType = LOAD_DEFAULT;
        String[] districtIds = new String[]{"", ""};
        String orderStatus = "";
        String projectForms = "";
        String sort = "";
        if (mMapManager != null) {
            districtIds = mMapManager.getAreaId();
            orderStatus = mMapManager.getStatusId();
            projectForms = mMapManager.getForm();
            sort = mMapManager.getSort();
        }

        //重置到上次状态
        if (centerLatLng != null && mBaiduMap != null) {
            // A saved level of 0, set by cleanDefault or the static default, falls back to 13.
            float level = currentLevel;
            if (level == 0) {
                level = DEFAULT_LEVEL;
            }
            com.baidu.mapapi.map.MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(centerLatLng).zoom(level).build());
            mBaiduMap.animateMapStatus(u);
            add_params_getMapSiteList(centerLatLng.latitude, centerLatLng.longitude, submitDistance
                    , districtIds[1], districtIds[0], orderStatus, projectForms, sort, PAGE_SIZE);

        } else {
            // Runs when no camera center has been recorded yet or the map is missing.
            add_params_getMapSiteList(mUserLatitude, mUserLongitude, "10000m"
                    , districtIds[1], districtIds[0], orderStatus, projectForms, sort, PAGE_SIZE);
        }
        // refreshData zeroes the page counters and cancels pending page calls before page one is
        // requested.
        refreshData();
    }

    /**
     * Keeps every current query parameter and moves only the center to the last camera center.
     * onMapStatusChangeFinish has already updated the radius. Does nothing if no center is known.
     */
    private void refreshWithGestureParams(MapStatus body) {
        changeArea = false;
        if (centerLatLng != null) {
            setParam_getMapSiteList_customLatitude(centerLatLng.latitude);
            setParam_getMapSiteList_customLongitude(centerLatLng.longitude);
            refreshData();
        }
    }

    /**
     * Acts only when zoom crosses the threshold against showAll. Example: zoom 16.2 with showAll
     * false shows all labels and sets the flag; a later zoom of 16.5 changes nothing; a drop to
     * 15.0 hides every label except the selected one.
     */
    private void showMarkView(MapStatus body) {
        if (body == null) return;
        float level = body.zoom;
        if (level > SHOW_DETAIL_ZOOM_LEVEL) {
            if (!showAll) {
                showAllMarkersInfo();
            }
            showAll = true;
        } else {
            if (showAll) {
                showSelectedMarkerInfoOnly();
            }

            showAll = false;
        }
    }

    /**
     * With no loaded sites it returns before hiding anything. Otherwise hideInfoWindow clears all
     * labels, and only the selected label is put back on mSelectedMarker.
     */
    private void showSelectedMarkerInfoOnly() {
        if (CollectionUtil2.isEmpty(mMapSiteItemList)) {
            return;
        }
        mBaiduMap.hideInfoWindow();
        if (mInfoWindowMap == null || mSelectedMapSiteItem == null || mSelectedMarker == null) {
            return;
        }
        InfoWindow infoWindow = mInfoWindowMap.get(getKey(mSelectedMapSiteItem));
        if (infoWindow == null) {
            return;
        }
        Overlay overlay = mSelectedMarker;
        if (overlay == null) {
            return;
        }
        ((Marker) overlay).showInfoWindow(infoWindow);
    }

    private void showAllMarkersInfo() {
        if (CollectionUtil2.isEmpty(mMapSiteItemList)) {
            return;
        }
        scrollShowAll();

    }

    /**
     * Shows the label of each unselected marker inside the visible band and leaves markers outside
     * it as they were. The selected marker's label is shown last and does not need to be in the
     * band.
     */
    private void scrollShowAll() {
        if (CollectionUtil2.isEmpty(mMapSiteItemList)) {
            return;
        }

        String seleKey = "";
        CurrentMark seleMark = null;
        for (String key : mCurrentShowMarkerMap.keySet()) {
            CurrentMark currentMark = mCurrentShowMarkerMap.get(key);
            if (currentMark == null) {
                continue;
            }
            if (currentMark.isSelected) {
                seleKey = key;
                seleMark = currentMark;
                continue;
            }
            Marker marker = currentMark.marker;
            if (marker != null) {
                if (!isOutScreen(marker.getPosition())) {
                    InfoWindow infoWindow = mInfoWindowMap.get(key);
                    if (infoWindow != null) {
                        marker.showInfoWindow(infoWindow);
                    }

                }
            }

        }
        if (seleMark != null && seleMark.marker != null) {
            InfoWindow infoWindow = mInfoWindowMap.get(seleKey);
            if (infoWindow != null) {
                seleMark.marker.showInfoWindow(infoWindow);
            }

        }
    }

    /**
     * The visible band runs from 142dp below the map's top edge to 156dp above its bottom, across
     * the full width; a point beyond any side of it counts as out. Returns false when the
     * projection or the position is missing, so such markers are treated as visible. Each
     * comparison converts the corner from screen to map again.
     */
    private boolean isOutScreen(LatLng position) {
        if (mBaiduMap != null && mBaiduMap.getProjection() != null) {
            if (position == null) {
                return false;
            }

            return position.longitude < getShowTopLeftLatlng().longitude
                    || position.latitude > getShowTopLeftLatlng().latitude
                    || position.longitude > getShowBottomRightLatlng().longitude
                    || position.latitude < getShowBottomRightLatlng().latitude;
        } else {
            return false;
        }
    }

    private LatLng getTopLeftLatlng() {
        if (mBaiduMap != null && mBaiduMap.getProjection() != null) {
            // 获取屏幕左上角坐标
            int[] mapView_location = new int[2];
            mMapView.getLocationOnScreen(mapView_location);
            Point screenTopLeft = new Point(0 + 0, 0);
            return mBaiduMap.getProjection().fromScreenLocation(screenTopLeft);
        } else {
            return null;
        }
    }

    /**
     * Converts the view point (0, 142dp) into a map coordinate; returns null before the projection
     * exists.
     */
    private LatLng getShowTopLeftLatlng() {
        if (mBaiduMap != null && mBaiduMap.getProjection() != null) {
            // 获取屏幕左边最上边
            int top;
            top = AppContextUtils.dip2px(mActivity, 142);
            int[] mapView_location = new int[2];
            mMapView.getLocationOnScreen(mapView_location);
            Point screenTopLeft = new Point(0 + 0, 0 + top);
            return mBaiduMap.getProjection().fromScreenLocation(screenTopLeft);
        } else {
            return null;
        }
    }

    /**
     * Converts the view point (width, height − 156dp) into a map coordinate. Example: a
     * 2000px-high view at density 3 gives y = 2000 − 468 = 1532.
     */
    private LatLng getShowBottomRightLatlng() {
        if (mBaiduMap != null && mBaiduMap.getProjection() != null) {
            int[] mapView_location = new int[2];
            mMapView.getLocationOnScreen(mapView_location);

            int bottom;
            bottom = mMapView.getHeight() - AppContextUtils.dip2px(mActivity, 156);
            Point screenTopLeft = new Point(mMapView.getWidth(), bottom);
            return mBaiduMap.getProjection().fromScreenLocation(screenTopLeft);

        } else {
            return null;
        }
    }

    /**
     * Left edge at half height. Its distance to the center, half the visible width, becomes the
     * query radius.
     */
    private LatLng getCenterLeftLatlng() {

        if (mBaiduMap != null && mBaiduMap.getProjection() != null) {
            int[] mapView_location = new int[2];
            mMapView.getLocationOnScreen(mapView_location);
            Point screenTopLeft = new Point(0, mMapView.getHeight() / 2);
            return mBaiduMap.getProjection().fromScreenLocation(screenTopLeft);
        } else {
            return null;
        }
    }

    /**
     * Map coordinate under the middle of the view; null before the projection exists.
     */
    private LatLng getCenterLatlng() {

        if (mBaiduMap != null && mBaiduMap.getProjection() != null) {
            int[] mapView_location = new int[2];
            mMapView.getLocationOnScreen(mapView_location);
            Point screenTopLeft = new Point(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
            return mBaiduMap.getProjection().fromScreenLocation(screenTopLeft);
        } else {
            return null;
        }
    }

    /**
     * Moves the selection from lastSelected to item. Both markers are removed and added again with
     * their icons swapped. Both are then stored in mCurrentShowMarkerMap and mInfoWindowMap with
     * labels that match their new state. Both arguments must be non-null, and a selected marker
     * must exist.
     */
    private void scrollChangeSelectedItem(MapSiteItem item, MapSiteItem lastSelected) {
        if (item == null || lastSelected == null) {
            return;
        }
        Overlay overlay = mSelectedMarker;
        if (overlay == null) {
            return;
        }

        overlay.remove();
        if (mCurrentShowMarkerMap.get(getKey(item)) == null) {
            return;
        }
        overlay = mCurrentShowMarkerMap.get(getKey(item)).marker;
        if (overlay == null) {
            return;
        }
        overlay.remove();
        // isSelected sits on the shared MapSiteItem objects, so mMapSiteItemList sees the change
        // too.
        MapSiteItem last = lastSelected;
        last.isSelected = false;
        item.isSelected = true;

        OverlayOptions selectedOption = getOverlayOptions(item, R.drawable.map_selected_point);
        OverlayOptions unselectedOption = getOverlayOptions(last, R.drawable.map_normal_point);
        Marker newSelectMark = (Marker) (mBaiduMap.addOverlay(selectedOption));
        putMarkerId(newSelectMark, item.orderId);

        // Keeps the selected marker drawn above nearby markers.
        newSelectMark.setToTop();
        mSelectedMarker = newSelectMark;

        Marker newUnSelectMark = (Marker) (mBaiduMap.addOverlay(unselectedOption));
        putMarkerId(newUnSelectMark, lastSelected.orderId);

        mCurrentShowMarkerMap.remove(getKey(item));
        CurrentMark currentSelected = new CurrentMark();
        currentSelected.isSelected = true;
        currentSelected.marker = newSelectMark;
        currentSelected.mapSiteItem = item;
        mCurrentShowMarkerMap.put(getKey(item), currentSelected);

        mCurrentShowMarkerMap.remove(getKey(last));
        CurrentMark currentUnselected = new CurrentMark();
        currentUnselected.isSelected = false;
        currentUnselected.marker = newUnSelectMark;
        currentUnselected.mapSiteItem = last;
        mCurrentShowMarkerMap.put(getKey(last), currentUnselected);

        // Labels are rebuilt because the two states use different layouts and only the normal
        // label reacts to taps.
        InfoWindow selectedInfoWindow = createSelectedWindow(item);
        InfoWindow unselectedInfoWindow = createNormalWindow(getKey(last), last);
        mInfoWindowMap.remove(getKey(item));
        mInfoWindowMap.put(getKey(last), unselectedInfoWindow);
        mInfoWindowMap.put(getKey(item), selectedInfoWindow);
        // Applies label visibility again for the current zoom mode, now that the labels have
        // changed.
        if (showAll) {
            scrollShowAll();
        } else {
            showSelectedMarkerInfoOnly();
        }
        isFromClick = false;
    }

    /**
     * Views are bound first because setMapListener needs mBaiduMap. The request listener handles
     * each first-page response.
     */
    private void init(BaseActivity mActivity, View root) {

        this.mActivity = mActivity;
        mMapSiteItemList = new ArrayList<>();
        requestCache = new ArrayList<>();
        initNeedView(root);
        initListener();
        setMapListener();
    }

    private void initNeedView(View root) {

        mMapView = root.findViewById(R.id.mapView);
        mBaiduMap = mMapView.getMap();
        ivLocate = root.findViewById(R.id.iv_locate);
        initBottomView(root);
        checkTextView = root.findViewById(R.id.check_list);
        check_list_layout = root.findViewById(R.id.check_list_layout);

    }

    private void initBottomView(View root) {
        mSiteMapBottomView = root.findViewById(R.id.map_bottom_view);
    }

    /**
     * The loaded callback is what first centers on the user and turns on the locate button.
     */
    private void setMapListener() {
        mBaiduMap.setOnMapStatusChangeListener(changeListener);
        mBaiduMap.setOnMarkerClickListener(mMarkerClickListener);
        mBaiduMap.setOnMapLoadedCallback(mOnMapLoadedCallback);
    }

    /**
     * With append false the list is emptied and refilled. Default and filter loads mark the first
     * site selected; gesture loads leave mSelectedMapSiteItem as it was. With append true, later
     * pages are added, and the first item becomes the selection only if none exists. A null page
     * is ignored.
     */
    private void addSiteData(MapSiteBean data, boolean append) {
        if (data == null) {
            return;
        }
        if (!append) {
            if (mMapSiteItemList != null) {
                mMapSiteItemList.clear();
            }
            if (loadType == LOAD_DEFAULT || loadType == LOAD_FILTER) {
                if (data != null && !CollectionUtil.isEmpty(data.list)) {
                    mMapSiteItemList.addAll(data.list);

                    mMapSiteItemList.get(0).isSelected = true;
                    mSelectedMapSiteItem = mMapSiteItemList.get(0);
                }
            } else {
                if (data != null && !CollectionUtil.isEmpty(data.list)) {
                    mMapSiteItemList.addAll(data.list);
                }
            }
        } else {
            if (data != null && !CollectionUtil.isEmpty(data.list)) {
                mMapSiteItemList.addAll(data.list);
                if (mSelectedMapSiteItem == null) {
                    mSelectedMapSiteItem = mMapSiteItemList.get(0);
                }
            }
        }
    }

    private void initListener() {
        setListener_getMapSiteList(new ListenerGetMapSiteList() {
            @Override
            public void success(MapSiteBean data) {
                // Ceiling division: total 120 with pageSize 50 gives 2 plus 1 for the remainder,
                // so requestCount is 3.
                requestCount = (data.total / data.pageSize);
                if (data.total % data.pageSize != 0) {
                    requestCount++;
                }
                // Counts page one as received.
                updateCount = 1;
                // One page or fewer: the map is drawn now. Otherwise page one is kept and drawing
                // waits for the last of the later pages.
                if (requestCount <= 1) {
                    canShow = true;
                    addSiteData(data, false);
                    updateMapView(data, false);
                } else {
                    canShow = false;
                    addSiteData(data, false);
                    sendAllSiteRequest();
                }
                phoneCallTitle = data.phoneCallTitle;
                customerPhone = data.customerPhone;
            }

            @Override
            public void fail(BaseResultDataInfo error) {

            }
        });
    }

    /**
     * Requests pages 2 through requestCount; i + 1 + 1 turns loop index 0 into page 2. Example:
     * requestCount 3 sends pages 2 and 3.
     */
    private void sendAllSiteRequest() {
        for (int i = 0; i < requestCount - 1; i++) {
            LinkCall call = sendSiteRequest(i + 1 + 1);
            requestCache.add(call);
        }
    }

    /**
     * Reuses the parameters set for page one, so every page belongs to the same search. Only
     * successful responses raise updateCount, so if any page fails the map is not redrawn for that
     * load.
     */
    private LinkCall sendSiteRequest(int page) {
        LinkCall<BaseResultDataInfo<MapSiteBean>> call = RetrofitFactory
                .createRetrofitService(ApiService.class).getMapSiteList(param_getMapSiteList_customLatitude, param_getMapSiteList_customLongitude
                        , param_getMapSiteList_distance, param_getMapSiteList_bizcircleId, param_getMapSiteList_areaId
                        , param_getMapSiteList_status, param_getMapSiteList_decorationForm, param_getMapSiteList_sort
                        , page, param_getMapSiteList_pageSize);
        call.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<MapSiteBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<MapSiteBean> response, Throwable e, LinkCall call) {
                if (response != null && response.isSuccess()) {
                    updateCount++;
                    addSiteData(response.data, true);
                    if (updateCount == requestCount) {
                        canShow = true;
                        // The page passed here is not what gets drawn: updateMapView works from
                        // the whole accumulated list, whatever order the pages arrived in.
                        updateMapView(response.data, true);
                    }
                }

            }

        });
        return call;
    }

    /**
     * Cancels the stored later-page calls and skips any already canceled. Page one is requested by
     * the superclass and is not in this list.
     */
    private void cancelAllRequest() {
        if (!CollectionUtil.isEmpty(requestCache)) {
            for (LinkCall call : requestCache) {
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * False while later pages are still loading, true once drawing may happen.
     */
    boolean canShow = false;
    /**
     * Total pages for the current load; 0 after refreshData until page one answers.
     */
    int requestCount = 0;
    /**
     * Pages received so far for the current load, page one included.
     */
    private int updateCount = 0;

    /**
     * Draws from mMapSiteItemList in a fixed order. Labels come first so markers and
     * showUpdateMarks can find them by key, then markers, the bottom card and label visibility. A
     * filter load reports the site count in a toast unless it came from the list. After an area
     * change the camera moves to the first site and the flag is cleared.
     */
    private void updateMapView(MapSiteBean body, boolean append) {
        if (loadType == LOAD_FILTER) {
            if (!isFromList) {
                ToastUtil2.showToast(String.format("为您找到%s个工地", mMapSiteItemList.size()));
            }
            isFromList = false;
        }

        updateWindInfo();
        updateMarkers();
        updateBottomView();
        showUpdateMarks();
        if (changeArea) {
            if (!CollectionUtil.isEmpty(mMapSiteItemList)) {
                MapSiteItem item0 = mMapSiteItemList.get(0);
                set2Center(item0.latitude, item0.longitude);
            }
            changeArea = false;
        }
    }

    BaiduMap.OnMapStatusChangeListener changeListener = new BaiduMap.OnMapStatusChangeListener() {
        public void onMapStatusChangeStart(MapStatus status) {
        }

        // Only user gestures switch to LOAD_GESTURE, so camera animations started in code keep the
        // current load type.
        public void onMapStatusChangeStart(MapStatus status, int reason) {
            if (reason == BaiduMap.OnMapStatusChangeListener.REASON_GESTURE) {
                loadType = LOAD_GESTURE;
                //判断当前checklist的状态，如果处于展开状态就把它收起来
                if (checkTextView.isFlat) {
                    reduce();
                }
            }
        }

        public void onMapStatusChange(MapStatus status) {
        }

        // On every camera stop, records the new center, radius and zoom in the static fields.
        // centerLatLng still holds the previous center during the first check, so above detail
        // zoom any pan resets showAll and labels are reapplied. A gesture with no area or business
        // circle filter then reloads around the new center.
        public void onMapStatusChangeFinish(MapStatus status) {
            float level = status.zoom;
            if (level > SiteMapPresenter.SHOW_DETAIL_ZOOM_LEVEL
                    && centerLatLng != null && getCenterLatlng() != null) {
                if (centerLatLng.longitude != getCenterLatlng().longitude ||
                        centerLatLng.latitude != getCenterLatlng().latitude) {
                    showAll = false;
                }
            }
            centerLatLng = getCenterLatlng();

            double distance = DistanceUtil.getDistance(getCenterLeftLatlng(), centerLatLng);
            // The radius is the distance in meters with "m" appended, e.g. 2500.0 gives "2500.0m";
            // a negative result falls back to 10000m.
            submitDistance = distance < 0 ? "10000m" : distance + "m";
            if (loadType == LOAD_GESTURE) {
                setParam_getMapSiteList_distance(submitDistance);
            }
            currentLevel = status.zoom;
            showMarkView(status);
            if (loadType == LOAD_GESTURE && TextUtils.isEmpty(param_getMapSiteList_areaId)
                    && TextUtils.isEmpty(param_getMapSiteList_bizcircleId)) {
                refreshWithGestureParams(status);
            }

        }
    };

    private void initLocationBtn() {
        ivLocate.setOnClickListener(v -> {
            // Both coordinates are cut to int and must be below zero, so the initial -1,-1 counts
            // as unknown but a value such as -0.5 does not.
            if ((int) mUserLatitude < 0 && (int) mUserLongitude < 0) {
                ToastUtil2.toast(mActivity.getString(R.string.location_failed));
                return;
            }
            setUser2Center();
        });
    }

    private void setUser2Center() {
        LatLng ll = new LatLng(mUserLatitude, mUserLongitude);
        // Always zooms to DEFAULT_LEVEL, whatever the current zoom is.
        com.baidu.mapapi.map.MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(ll).zoom(DEFAULT_LEVEL).build());
        mBaiduMap.animateMapStatus(u);
    }

    private void set2Center(double latitude, double longitude) {
        LatLng ll = new LatLng(latitude, longitude);
        // Sets only the target, unlike setUser2Center, which also sets a zoom.
        com.baidu.mapapi.map.MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(ll).build());
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * The locate button is wired only after the map loads, so taps before that do nothing. It
     * records the first center, sets the manager's static loaded flag, shows the location icon and
     * moves to the user. loadType is LOAD_DEFAULT here, so the camera stop that follows does not
     * trigger a gesture reload.
     */
    private BaiduMap.OnMapLoadedCallback mOnMapLoadedCallback = () -> {
        initLocationBtn();

        MapManager.mapLoaded = true;
        centerLatLng = getCenterLatlng();
        loadType = LOAD_DEFAULT;
        setMyLocation();
        setUser2Center();
    };

    /**
     * Takes longitude first, the reverse of LatLng's order.
     */
    public void setLocation(double longitude, double latitude) {
        mUserLongitude = longitude;
        mUserLatitude = latitude;
    }

    /**
     * True after setArea changes the area or business circle; updateMapView then centers on the
     * first result and clears it.
     */
    boolean changeArea = false;

    /**
     * Always overwrites both parameters. A null name or circle, or unchanged values, do not mark
     * an area change.
     */
    public void setArea(String regionName, String bizCicle) {
        if (regionName != null && bizCicle != null && (!regionName.equals(param_getMapSiteList_areaId)
                || !bizCicle.equals(param_getMapSiteList_bizcircleId))) {
            changeArea = true;
        }
        setParam_getMapSiteList_areaId(regionName);
        setParam_getMapSiteList_bizcircleId(bizCicle);
    }

    private boolean isFromList = false;

    /**
     * Clears every label, marker and selection and wipes the map before reloading, so addMarkers
     * takes its fresh-build branch and addSiteData selects the first result. The current radius is
     * kept. isFromList suppresses the result-count toast.
     */
    public void refreshWithFilter(boolean isFromList) {
        this.isFromList = isFromList;
        loadType = LOAD_FILTER;
        if (mInfoWindowMap != null) {
            mInfoWindowMap.clear();
        }
        if (mCurrentShowMarkerMap != null) {
            mCurrentShowMarkerMap.clear();
        }
        if (mMapSiteItemList != null) {
            mMapSiteItemList.clear();
        }

        mSelectedMapSiteItem = null;
        mSelectedMarker = null;
        mMapDetailItem = null;
        selectedInfoWindowForShow = null;
        mBaiduMap.hideInfoWindow();
        mBaiduMap.clear();
        setParam_getMapSiteList_distance(submitDistance);
        refreshData();
    }

    /**
     * Maps a site onto the bottom card model; null gives an empty item. hasVr 1 becomes true and
     * any other value false.
     */
    private MapDetailItem site2Detail(MapSiteItem site) {
        if (site == null) {
            return new MapDetailItem();
        }
        MapDetailItem detail = new MapDetailItem();
        detail.title = site.resblockName;
        detail.imageCoverTips = site.pvCount;
        detail.detailDes = site.acrossTitle;
        detail.longitude = site.longitude;
        detail.latitude = site.latitude;
        detail.hasVr = site.hasVr == 1;
        detail.schema = site.schema;
        detail.image = site.imageUrl;
        detail.liveStatus = site.liveStatus;
        detail.setItemType(1);
        return detail;
    }

    private MapDetailItem mMapDetailItem;

    /**
     * Rebuilds the card from the current selection, or hides the view when nothing is selected.
     */
    private void updateBottomView() {
        mMapDetailItem = null;
        if (mSiteMapBottomView != null) {
            if (mSelectedMapSiteItem != null) {
                mSiteMapBottomView.setVisibility(View.VISIBLE);
                mMapDetailItem = site2Detail(mSelectedMapSiteItem);
                mSiteMapBottomView.updateData(mMapDetailItem);

            } else {
                mSiteMapBottomView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * orderId is the key in both maps; a null item gives an empty string.
     */
    private String getKey(MapSiteItem item) {
        if (item == null) {
            return "";
        }
        return item.orderId;

    }

    private void updateMarkers() {
        addMarkers(mMapSiteItemList);
    }

    /**
     * If no markers are on the map, it draws every item with the selected or normal icon.
     * Otherwise it drops repeated orderIds from a copy of the list and draws only sites without a
     * marker. Default and filter loads also redraw existing markers whose selected state no longer
     * matches their item.
     */
    private void addMarkers(List<MapSiteItem> data) {
        if (CollectionUtil2.isEmpty(data)) {
            return;
        }

        List<MapSiteItem> showList = new ArrayList<>();
        showList.addAll(data);
        // Hides all labels before markers change; showUpdateMarks puts back the ones that belong.
        mBaiduMap.hideInfoWindow();
        if (mCurrentShowMarkerMap.isEmpty()) {
            for (int i = 0; i < showList.size(); i++) {
                MapSiteItem item = showList.get(i);
                // The map starts empty here, so a hit means the same orderId appeared earlier in
                // this list; its marker is removed and the later item wins.
                if (mCurrentShowMarkerMap.get(getKey(item)) != null) {
                    CurrentMark currentMark = mCurrentShowMarkerMap.get(getKey(item));
                    currentMark.marker.remove();
                    currentMark.marker.hideInfoWindow();
                    mCurrentShowMarkerMap.remove(getKey(item));
                }

                if (item.isSelected) {
                    OverlayOptions selectedOption = getOverlayOptions(item, R.drawable.map_selected_point);
                    Marker marker = (Marker) (mBaiduMap.addOverlay(selectedOption));
                    putMarkerId(marker, item.orderId);
                    marker.setToTop();
                    mSelectedMarker = marker;
                    CurrentMark currentMark = new CurrentMark();
                    currentMark.marker = marker;
                    currentMark.isSelected = true;
                    currentMark.mapSiteItem = item;
                    mCurrentShowMarkerMap.put(getKey(item), currentMark);
                } else {
                    OverlayOptions unselectedOption = getOverlayOptions(item, R.drawable.map_normal_point);
                    Marker marker = (Marker) (mBaiduMap.addOverlay(unselectedOption));
                    putMarkerId(marker, item.orderId);
                    CurrentMark currentMark = new CurrentMark();
                    currentMark.marker = marker;
                    currentMark.isSelected = false;
                    currentMark.mapSiteItem = item;
                    mCurrentShowMarkerMap.put(getKey(item), currentMark);
                }

            }
        } else {
            Map<String, MapSiteItem> temp = new HashMap<>();
            for (int i = showList.size() - 1; i >= 0; i--) {
                MapSiteItem item = showList.get(i);
                if (temp.get(getKey(item)) != null) {
                    showList.remove(item);
                } else {
                    temp.put(getKey(item), item);
                }
            }
            for (MapSiteItem item : showList) {
                String key = getKey(item);

                if (!mCurrentShowMarkerMap.containsKey(key)) {
                    if (item.isSelected) {
                        OverlayOptions selectedOption = getOverlayOptions(item, R.drawable.map_selected_point);
                        Marker marker = (Marker) (mBaiduMap.addOverlay(selectedOption));
                        putMarkerId(marker, item.orderId);
                        marker.setToTop();
                        mSelectedMarker = marker;
                        CurrentMark currentMark = new CurrentMark();
                        currentMark.marker = marker;
                        currentMark.isSelected = true;
                        currentMark.mapSiteItem = item;
                        mCurrentShowMarkerMap.put(getKey(item), currentMark);
                    } else {
                        OverlayOptions unselectedOption = getOverlayOptions(item, R.drawable.map_normal_point);
                        Marker marker = (Marker) (mBaiduMap.addOverlay(unselectedOption));
                        putMarkerId(marker, item.orderId);
                        CurrentMark currentMark = new CurrentMark();
                        currentMark.marker = marker;
                        currentMark.isSelected = false;
                        currentMark.mapSiteItem = item;
                        mCurrentShowMarkerMap.put(getKey(item), currentMark);
                    }
                    continue;
                }
                // Gesture loads leave existing markers as they are.
                if (loadType == LOAD_DEFAULT || loadType == LOAD_FILTER) {
                    CurrentMark currentMark = mCurrentShowMarkerMap.get(key);
                    if (item.isSelected) {
                        if (!currentMark.isSelected) {
                            currentMark.marker.remove();
                            currentMark.marker.hideInfoWindow();

                            OverlayOptions opt = getOverlayOptions(item, R.drawable.map_selected_point);
                            Marker marker = (Marker) (mBaiduMap.addOverlay(opt));
                            putMarkerId(marker, item.orderId);
                            currentMark.marker = marker;
                            currentMark.isSelected = true;
                            currentMark.mapSiteItem = item;
                            mCurrentShowMarkerMap.put(getKey(item), currentMark);
                            mSelectedMarker = marker;
                        }

                    } else {
                        if (currentMark.isSelected) {
                            currentMark.marker.remove();
                            currentMark.marker.hideInfoWindow();

                            OverlayOptions opt = getOverlayOptions(item, R.drawable.map_normal_point);
                            Marker marker = (Marker) (mBaiduMap.addOverlay(opt));
                            putMarkerId(marker, item.orderId);
                            currentMark.marker = marker;
                            currentMark.isSelected = false;
                            currentMark.mapSiteItem = item;
                            mCurrentShowMarkerMap.put(getKey(item), currentMark);
                            // After a marker is switched to the normal icon, mSelectedMarker
                            // points again at the current selection's marker, if that one is drawn
                            // as selected.
                            CurrentMark selectedMark = mCurrentShowMarkerMap.get(getKey(mSelectedMapSiteItem));
                            if (selectedMark != null && selectedMark.isSelected) {
                                mSelectedMarker = selectedMark.marker;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets label visibility after drawing. Unselected labels show only above detail zoom and
     * inside the visible band; otherwise they are hidden. The selected site's label is remembered
     * and shown once every page is in, or when requestCount is 0.
     */
    private void showUpdateMarks() {
        if (mCurrentShowMarkerMap == null) {
            return;
        }

        for (Map.Entry<String, CurrentMark> entry : mCurrentShowMarkerMap.entrySet()) {
            CurrentMark currentMark = entry.getValue();
            MapSiteItem item = currentMark.mapSiteItem;
            InfoWindow infoWindow = mInfoWindowMap.get(getKey(item));

            if (item.isSelected) {
                if (mCurrentShowMarkerMap.get(getKey(item)) != null) {
                    selectedInfoWindowForShow = infoWindow;
                }
            } else {
                if (mBaiduMap.getMapStatus() != null && mBaiduMap.getMapStatus().zoom > SHOW_DETAIL_ZOOM_LEVEL) {
                    if (mCurrentShowMarkerMap.get(getKey(item)) != null) {
                        Marker marker = mCurrentShowMarkerMap.get(getKey(item)).marker;
                        if (infoWindow != null && !isOutScreen(marker.getPosition())) {
                            marker.showInfoWindow(infoWindow);
                        }
                    }
                } else {
                    if (mCurrentShowMarkerMap.get(getKey(item)) != null) {
                        mCurrentShowMarkerMap.get(getKey(item)).marker.hideInfoWindow();
                    }
                }
            }
        }

        if ((updateCount == requestCount || requestCount == 0) && selectedInfoWindowForShow != null) {
            showSelectedMark();
        }

    }

    /**
     * Brings the selected marker forward and attaches the remembered label; does nothing without a
     * selected marker.
     */
    private void showSelectedMark() {
        Overlay overlay = mSelectedMarker;
        if (overlay == null) {
            return;
        }
        if (selectedInfoWindowForShow != null) {
            ((Marker) overlay).setToTop();
            ((Marker) overlay).showInfoWindow(selectedInfoWindowForShow);
        }

    }

    /**
     * The accuracy circle's fill and stroke colors have a zero alpha byte in ARGB, so only the
     * location icon shows.
     */
    private void setMyLocation() {
        mBaiduMap.setMyLocationEnabled(true);
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                false, BitmapDescriptorFactory.fromResource(R.drawable.mine_point));
        configuration.accuracyCircleFillColor = 0x000000ff;
        configuration.accuracyCircleStrokeColor = 0x000000ff;
        mBaiduMap.setMyLocationConfiguration(configuration);

    }

    /**
     * Makes a marker at the site's coordinates with the given icon resource.
     */
    private OverlayOptions getOverlayOptions(MapSiteItem item, int res) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(res);
        LatLng ll = new LatLng(item.latitude, item.longitude);
        OverlayOptions option = new MarkerOptions()
                .position(ll)
                .icon(bitmap);
        return option;
    }

    /**
     * Default and filter loads rebuild every label; gesture loads keep existing labels, and
     * addWindInfo adds only the missing ones.
     */
    private void updateWindInfo() {

        if (loadType == LOAD_DEFAULT || loadType == LOAD_FILTER) {
            if (mInfoWindowMap != null) {
                mInfoWindowMap.clear();
            }

        }
        addWindInfo(mMapSiteItemList);
    }

    private void addWindInfo(List<MapSiteItem> data) {
        if (CollectionUtil.isEmpty(data)) {
            return;
        }

        if (loadType == LOAD_DEFAULT || loadType == LOAD_FILTER) {
            for (int i = 0; i < data.size(); i++) {
                MapSiteItem item = data.get(i);
                InfoWindow window = null;
                if (item.isSelected) {
                    window = createSelectedWindow(item);
                } else {
                    window = createNormalWindow(getKey(item), item);
                }
                mInfoWindowMap.put(getWindowKey(item), window);
            }

        } else {
            for (int i = 0; i < data.size(); i++) {
                MapSiteItem item = data.get(i);
                if (mInfoWindowMap.containsKey(getWindowKey(item))) {
                    continue;
                }
                InfoWindow window = null;
                if (item.isSelected) {
                    window = createSelectedWindow(item);
                } else {
                    window = createNormalWindow(getKey(item), item);
                }
                mInfoWindowMap.put(getWindowKey(item), window);
            }
        }
    }

    /**
     * Same key as getKey but with no null check.
     */
    private String getWindowKey(MapSiteItem site) {
        return site.orderId;
    }

    /**
     * Normal label placed 75 pixels above the point by the negative offset. Tapping it selects its
     * site, but only if a selection exists and the tapped site is not already selected. That is
     * checked first by position, then by the stored id. The card is updated before the markers are
     * swapped.
     */
    private InfoWindow createNormalWindow(String key, MapSiteItem item) {
        final LatLng ll = new LatLng(item.latitude, item.longitude);
        LinearLayout linearLayout = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.map_unselected_des_text, null);
        TextView textCache = linearLayout.findViewById(R.id.unselected_map_des);
        textCache.setText(item.mapTitle);

        InfoWindow window = new InfoWindow(linearLayout, ll, -75);
        textCache.setOnClickListener(v -> {
            Marker selectedMarker = (Marker) mSelectedMarker;
            if (selectedMarker == null) {
                return;
            }

            if (selectedMarker.getPosition().latitude == item.latitude &&
                    selectedMarker.getPosition().longitude == item.longitude) {
                return;
            }

            isFromClick = true;
            String id = item.orderId;
            if (getMarkId((Marker) mSelectedMarker).equals(id)) {
                return;
            }

            mMapDetailItem = site2Detail(item);
            mSiteMapBottomView.updateData(mMapDetailItem);

            MapSiteItem lastSelected = mSelectedMapSiteItem;
            mSelectedMapSiteItem = item;
            scrollChangeSelectedItem(item, lastSelected);


        });
        return window;
    }

    /**
     * Same offset as the normal label but with no tap handler, so tapping the selected label does
     * nothing.
     */
    private InfoWindow createSelectedWindow(MapSiteItem item) {
        final LatLng selectedll = new LatLng(item.latitude, item.longitude);
        LinearLayout layout = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.map_selected_des_text, null);
        TextView editCache = layout.findViewById(R.id.selected_map_des);
        editCache.setText(item.mapTitle);
        InfoWindow mInfoWindow = new InfoWindow(layout, selectedll, -75);
        return mInfoWindow;
    }

    /**
     * Finds the tapped site through the id stored in the marker, updates the card and swaps the
     * selection. Every path returns false.
     */
    BaiduMap.OnMarkerClickListener mMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
        public boolean onMarkerClick(Marker marker) {
            String id = getMarkId(marker);
            // Does nothing before a selection exists; a tap on the already selected marker is
            // ignored.
            if (mSelectedMarker == null) {
                return false;
            }
            Marker previousMarker = (Marker) mSelectedMarker;
            String previousId = getMarkId(previousMarker);
            if (previousId.equals(id)) {
                return false;
            }
            boolean find = false;
            MapSiteItem previousItem = null;
            for (Map.Entry<String, CurrentMark> markItem : mCurrentShowMarkerMap.entrySet()) {
                MapSiteItem item = markItem.getValue().mapSiteItem;
                if (item == null) {
                    continue;
                }
                if (getKey(item).equals(id)) {
                    previousItem = item;
                    mMapDetailItem = site2Detail(previousItem);
                    find = true;
                    break;
                }
            }
            // Stops if the id matches no drawn marker.
            if (!find || mMapDetailItem == null) {
                return false;
            }
            if (mSelectedMapSiteItem == null) {
                return false;
            }
            mSiteMapBottomView.updateData(mMapDetailItem);
            MapSiteItem lastSelected = mSelectedMapSiteItem;
            mSelectedMapSiteItem = previousItem;
            scrollChangeSelectedItem(mSelectedMapSiteItem, lastSelected);
            return false;
        }
    };

    /**
     * Empties the site list, both caches and the card item, and zeroes requestCount; overlays
     * already on the map are left in place.
     */
    public void clearAll() {
        requestCount = 0;
        if (mMapSiteItemList != null) {
            mMapSiteItemList.clear();
        }
        if (mInfoWindowMap != null) {
            mInfoWindowMap.clear();
        }
        if (mCurrentShowMarkerMap != null) {
            mCurrentShowMarkerMap.clear();
        }
        mMapDetailItem = null;
    }

    /**
     * Zeroes both page counters and cancels pending later-page calls before the superclass
     * requests page one, passing false.
     */
    @Override
    public void refreshData() {
        requestCount = 0;
        updateCount = 0;
        cancelAllRequest();
        super.refreshData(false);
    }

    /**
     * After the superclass teardown, drops loaded sites, labels and the card item and cancels
     * pending page calls.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapSiteItemList != null) {
            mMapSiteItemList.clear();
        }
        mMapDetailItem = null;
        if (mInfoWindowMap != null) {
            mInfoWindowMap.clear();
        }
        cancelAllRequest();
    }

    @Override
    public void refreshContentView() {
    }
}
