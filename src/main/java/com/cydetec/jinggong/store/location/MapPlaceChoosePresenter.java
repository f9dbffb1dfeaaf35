/*
 * Drives a place-picking map screen: it centers the map, gets one device location fix,
 * reverse-geocodes the map center whenever panning settles, and turns keyword suggestions into
 * search rows, pushing every result to the MapPlaceChooseActivity view. The constructor calls
 * init, which registers the map listeners, picks the starting center and starts location. mCenter
 * is shared by the map-loaded callback and onMapStatusChangeFinish, so a reverse-geocode request
 * goes out only when the center has moved. mMyLocation is set by the location listener and read by
 * location() and by the suggestion distance step. GeoCoder and SuggestionSearch are created on
 * first use and released in destroy().
 */
package com.cydetec.jinggong.store.location;

import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址定位
 */
public class MapPlaceChoosePresenter implements
        BaiduMap.OnMapStatusChangeListener,
        OnGetGeoCoderResultListener,
        OnGetSuggestionResultListener {

    /**
     * Search radius in meters sent with each reverse-geocode request, so the returned POIs lie
     * within 1000 m of the map center.
     */
    private static final int DEFAULT_RGC_RADIUS = 1000;//反地理编码的搜索半径
    /**
     * Static hook that PatchProxy checks on entry to each method here; when it reports the method
     * as supported, the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private BaiduMap mBaiduMap;
    /**
     * Center last sent for reverse geocoding; a settled map target equal to it sends no new
     * request.
     */
    private LatLng mCenter; //地图中心点的经纬度
    private GeoCoder mGeoCoder;
    private SuggestionSearch mSuggestionSearch;
    /**
     * The activity is the Context for LocationClient, the window used to post UI work, and the
     * receiver of markers, lists and city text.
     */
    private MapPlaceChooseActivity mView;
    private LocationClient mLocClientOne;
    private LatLng mInitLocation;//进入页面传过来的重点，null地址，地图默认定位到当前，
    // 非null代表是之前已经选取的重点，地图默认定位到这个地点
    private LatLng mMyLocation;

    /**
     * All setup happens in init, so the map must be ready to take listeners when this is
     * constructed.
     */
    public MapPlaceChoosePresenter(MapPlaceChooseActivity view, BaiduMap baiduMap, LatLng initLocation) {
        mView = view;
        mBaiduMap = baiduMap;
        mInitLocation = initLocation;
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20421, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Fallback center used only when no initial point is given; the location fix later
        // animates the map away from it.
        mCenter = new LatLng(39.963175, 116.400244);
        mBaiduMap.setOnMapStatusChangeListener(this);
        // The callback reads mCenter when it runs, so it sees the value reassigned just below, and
        // it sends the first reverse-geocode for that center.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMapLoaded() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20432, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mView.createCenterMarker(mCenter, mBaiduMap);
                reverseRequest(mCenter);
            }
        });
        // Example: with an initial point, the map opens on it at zoom 16, and the later location
        // fix only adds the user's marker without moving the map.
        if (mInitLocation != null) {//得到了重点
            mCenter = mInitLocation;//定位到这个点
        }
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(mCenter, 16);
        mBaiduMap.setMapStatus(u);

        //先定位到用户当前位置
        startOneLocaton();
    }

    /**
     * 完成反地理编码后，更新底部的地址列表
     */
    private void updateBottomAddressList(ReverseGeoCodeResult reverseGeoCodeResult) {
        if (PatchProxy.proxy(new Object[]{reverseGeoCodeResult}, this, changeQuickRedirect, false, 20422, new Class[]{ReverseGeoCodeResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty POI list returns early, so the previous bottom list and city stay on
        // screen.
        List<PoiInfo> bottomList = reverseGeoCodeResult.getPoiList();
        if (CollectionUtil2.isEmpty(bottomList)) {
            return;
        }
        List<LocationSearchResultBean> locationSearchResultBeanList = new ArrayList<>();
        for (PoiInfo poiInfo : bottomList) {
            LocationSearchResultBean locationSearchResultBean = new LocationSearchResultBean();
            locationSearchResultBean.receiverAddressBean.cityName = poiInfo.city;
            locationSearchResultBean.receiverAddressBean.provinceName = poiInfo.province;
            locationSearchResultBean.receiverAddressBean.latitude = poiInfo.location.latitude;
            locationSearchResultBean.receiverAddressBean.longitude = poiInfo.location.longitude;
            locationSearchResultBean.receiverAddressBean.localMapPoiName = poiInfo.name;
            locationSearchResultBean.receiverAddressBean.localMapPoiAddress = poiInfo.address;
            // Item type 1 selects the row layout the view's adapter uses for these results.
            locationSearchResultBean.setItemType(1);

            locationSearchResultBeanList.add(locationSearchResultBean);
        }
        mView.replaceBottomeList(locationSearchResultBeanList);
        // The city label comes from the result's address detail, not from any single POI.
        mView.updateCity(reverseGeoCodeResult.getAddressDetail().city);
    }

    /**
     * 查询搜索结果后，更新搜索结果列表
     */
    private void updateSearchResultList(SuggestionResult suggestionResult, LatLng mInitLocation) {
        if (PatchProxy.proxy(new Object[]{suggestionResult, mInitLocation}, this, changeQuickRedirect, false, 20423, new Class[]{SuggestionResult.class, LatLng.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null suggestion list changes nothing; an empty one replaces the shown results with an
        // empty list.
        List<SuggestionResult.SuggestionInfo> suggestionInfoList = suggestionResult.getAllSuggestions();
        if (suggestionInfoList == null) {
            return;
        }
        List<LocationSearchResultBean> locationSearchResultBeanList = new ArrayList<>();
        for (SuggestionResult.SuggestionInfo suggestionInfo : suggestionInfoList) {
            LocationSearchResultBean locationSearchResultBean = new LocationSearchResultBean();
            locationSearchResultBean.receiverAddressBean.cityName = suggestionInfo.city;
            // A suggestion without a point keeps the bean's default coordinates.
            if (suggestionInfo.pt != null) {
                locationSearchResultBean.receiverAddressBean.latitude = suggestionInfo.pt.latitude;
                locationSearchResultBean.receiverAddressBean.longitude = suggestionInfo.pt.longitude;
            }
            locationSearchResultBean.receiverAddressBean.localMapPoiName = suggestionInfo.key;
            locationSearchResultBean.receiverAddressBean.localMapPoiAddress = suggestionInfo.address;
            // Distance in meters from the user's last fix to the suggested point.
            locationSearchResultBean.distance = DistanceUtil.getDistance(mMyLocation, suggestionInfo.getPt());
            locationSearchResultBean.setItemType(1);

            locationSearchResultBeanList.add(locationSearchResultBean);
        }
        mView.replaceSearchResultList(locationSearchResultBeanList);
    }

    private void startOneLocaton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20424, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Kept in a field so destroy() can unregister the listener and stop the client.
        mLocClientOne = new LocationClient(mView);
        mLocClientOne.registerLocationListener(oneLocationListener);
        LocationClientOption option = new LocationClientOption();
        // High accuracy with bd09ll coordinates, matching the map's coordinate type; scan span 0
        // together with once-location asks for a single fix, so the listener normally runs once.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setOnceLocation(true);
        option.setOpenGps(true);
        option.setIsNeedAddress(true);   //设置获取位置的相关信息
        mLocClientOne.setLocOption(option);
        mLocClientOne.start();
    }

    private BDAbstractLocationListener oneLocationListener = new BDAbstractLocationListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 20433, new Class[]{BDLocation.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null location, or no map, is ignored without a toast.
            if (location != null && mBaiduMap != null) {
                LatLng latLng = new LatLng(location.getLatitude(),
                        location.getLongitude());
                // Stored only after the failure checks pass, so location() and search distances
                // never use a point from one of the three failure types below.
                String errorMsg = null;
                // Each of these three location types has its own toast message and ends handling;
                // any other type is taken as a usable fix.
                if (location.getLocType() == 167) {
                    errorMsg = "服务端网络定位失败";
                } else if (location.getLocType() == 63) {
                    errorMsg = "网络不通导致定位失败，请检查网络是否通畅";
                } else if (location.getLocType() == 62) {
                    errorMsg = "无法获取有效定位依据导致定位失败，查看是否处于飞行模式";
                }
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil2.toast(errorMsg);
                    return;
                } else {
                    mMyLocation = latLng;
                    mView.addOneLocMarker(latLng, mBaiduMap);
                }
                //一次性请求定位
                if (mInitLocation == null) {//如果没有传入点，就定位到自己当前所在的位置，否则定位到重点
                    // The map follows the fix only when no initial point was given, and it
                    // animates there at zoom 16.
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(latLng, 16);
                    mBaiduMap.animateMapStatus(u);
                }
            }
        }
    };

    /**
     * 发送反地理编码请求
     */
    private void reverseRequest(LatLng latlng) {
        if (PatchProxy.proxy(new Object[]{latlng}, this, changeQuickRedirect, false, 20425, new Class[]{LatLng.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null point sends no request.
        if (latlng == null) {
            return;
        }
        ReverseGeoCodeOption op = new ReverseGeoCodeOption()
                .location(latlng)
                .newVersion(1)
                .radius(DEFAULT_RGC_RADIUS);//设置搜索半径，单位为：米

        // The geocoder is created once and this presenter is registered as its listener; later
        // requests reuse it.
        if (mGeoCoder == null) {
            mGeoCoder = GeoCoder.newInstance();
            mGeoCoder.setOnGetGeoCodeResultListener(this);
        }
        mGeoCoder.reverseGeoCode(op);
    }

    /**
     * Only reverse geocoding is requested here, so forward results are ignored.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult reverseGeoCodeResult) {
        if (PatchProxy.proxy(new Object[]{reverseGeoCodeResult}, this, changeQuickRedirect, false, 20426, new Class[]{ReverseGeoCodeResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (reverseGeoCodeResult == null) {
            return;
        }
        // Posting to the decor view runs the list update on the UI thread, whichever thread
        // delivered the result.
        mView.getWindow().getDecorView().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20434, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                updateBottomAddressList(reverseGeoCodeResult);
            }
        });
    }

    /**
     * Only the finish callback is acted on; start and in-progress changes are ignored.
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        if (PatchProxy.proxy(new Object[]{mapStatus}, this, changeQuickRedirect, false, 20427, new Class[]{MapStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: after the user drags the map, target differs from mCenter, so mCenter takes the
        // new point and one request is sent; settling on the same exact point sends none.
        LatLng currentLatlng = mapStatus.target;
        if (!isLatlngEqual(mCenter, currentLatlng)) {
            mCenter = currentLatlng;
            reverseRequest(mCenter);
        }
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        if (PatchProxy.proxy(new Object[]{suggestionResult}, this, changeQuickRedirect, false, 20428, new Class[]{SuggestionResult.class}, Void.TYPE).isSupported) {
            return;
        }
        updateSearchResultList(suggestionResult, mInitLocation);
    }

    /**
     * Exact double comparison: any difference in either coordinate counts as a move.
     */
    private boolean isLatlngEqual(LatLng center, LatLng target) {
        return center.latitude == target.latitude && center.longitude == target.longitude;
    }

    /**
     * Stops the location client and releases only the searchers that were created; either may
     * still be null if never used.
     */
    public void destroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20429, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (mLocClientOne != null) {
            mLocClientOne.unRegisterLocationListener(oneLocationListener);
            mLocClientOne.stop();
        }
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
        }
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }

    }

    /**
     * Recenters on the last successful fix at the current zoom; before any fix it does nothing.
     */
    public void location() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mMyLocation == null) {
            return;
        }
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(mMyLocation);
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * 搜索
     */
    public void searchSuggest(String city, String key) {
        if (PatchProxy.proxy(new Object[]{city, key}, this, changeQuickRedirect, false, 20431, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Created on first search, with results delivered to onGetSuggestionResult and then to
        // updateSearchResultList.
        if (mSuggestionSearch == null) {
            mSuggestionSearch = SuggestionSearch.newInstance();
            mSuggestionSearch.setOnGetSuggestionResultListener(this);
        }
        // citylimit(true) keeps suggestions inside the given city.
        mSuggestionSearch.requestSuggestion(new SuggestionSearchOption()
                .city(city)
                .keyword(key).citylimit(true));
    }
}
