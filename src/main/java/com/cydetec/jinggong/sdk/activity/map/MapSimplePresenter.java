/*
 * Drives a small Baidu map card that shows either nearby construction sites or nearby stores,
 * chosen by two tabs and a two-page ViewPager. refreshData requests both lists, and each
 * successful response is stored and passed through extractData and refreshContentView. extractData
 * rebuilds the shared mListItems for the current mapType, and refreshContentView redraws the
 * markers and the cover image and title from the first item. Tab and page changes run the same
 * rebuild-and-redraw path, then refreshLocation fits the camera around every item. Tapping a cover
 * page opens the nearby map detail for the current type, or asks for location permission first.
 */
package com.cydetec.jinggong.sdk.activity.map;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.homelink.ljpermission.PermissionRequester;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.net.bean.map.MapDetailItem;
import com.ke.libcore.base.support.net.bean.map.MapSiteBean;
import com.ke.libcore.base.support.net.bean.map.nearby.MapSiteItem;
import com.ke.libcore.base.support.net.bean.map.nearby.MapStoreItem;
import com.ke.libcore.base.support.net.bean.map.nearby.MapStoreListBean;
import com.ke.libcore.core.pagemonitor.ActivityLaunchTracker;
import com.ke.libcore.core.pagemonitor.OnNextDrawFinishedListener;
import com.ke.libcore.core.pagemonitor.view.MonitorRecyclerview;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.StorageUtil;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.image.StableGlideUrl;
import com.ke.libcore.support.location.LocationManager;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class MapSimplePresenter {

    private Context mContext;

    private View mContentView;

    MapView mMapView;
    private BaiduMap mBaiduMap;

    private SimpleSiteList mSimpleSiteList;
    private SimpleShopList mSimpleShopList;
    private RelativeLayout mMapLayout;
    private TextView mConstruction;
    private ImageView mConstructionBelowImg;
    private ImageView mStoreBelowImg;
    private TextView mStore;
    private RoundedImageView mRoundedImageView;

    /**
     * Either TYPE_CONSTRUCTION_SITE or TYPE_STORE; switchMapType treats any value other than
     * TYPE_CONSTRUCTION_SITE as the store list.
     */
    private String mapType;


    private boolean isMapLoaded; // 判断地图是否加载完成
    private ActivityLaunchTracker mCostUploadHelper;  //耗时上报帮助类
    private boolean isNetworkRequest; // 判断网络请求数据是否完成
    /**
     * Set by refreshLocation and read by canMapRefreshLocation; no code in this class sets it back
     * to false.
     */
    private boolean refreshingLocation = false;

    /**
     * Index in the rebuilt list whose marker is drawn as selected; it starts at 0 and nothing here
     * changes it, so the first item of each list is the selected one.
     */
    private int constructionSelectedId = 0;
    private int storeSelectedId = 0;

    /**
     * Shared working list rebuilt by switchConstruction or switchStore and read by the marker
     * drawing, the cover view and the camera bounds, so it always reflects the last switchMapType
     * call.
     */
    protected List<MapDetailItem> mListItems = new ArrayList<>();
    private MapSiteBean mMapSiteBean;
    private MapStoreListBean mMapStoreListBean;
    /**
     * Remembers the marker drawn with the selected icon so switchMapType can remove it before the
     * next redraw.
     */
    private Overlay mSelectedMarker;

    private ViewPager mapViewPager;
    private TextView mapDes;

    private MonitorRecyclerview mMonitorRecyclerview;
    public static final String TYPE_CONSTRUCTION_SITE = "map_construction_site";
    public static final String TYPE_STORE = "map_store";

    /**
     * Holds the two pager pages: index 0 is the construction cover and index 1 is the store cover,
     * matching the branches in onPageSelected.
     */
    List<View> mListView = new ArrayList<>();
    /**
     * The context of contentView must be a BaseActivity, because it is cast to one for the two
     * list loaders. The constructor wires views and listeners and starts on the construction tab,
     * but it loads no data until refreshData is called.
     */
    public MapSimplePresenter(View contentView, MonitorRecyclerview monitorRecyclerview) {
        mContext = contentView.getContext();
        mContentView = contentView;
        mMonitorRecyclerview = monitorRecyclerview;
        mMapView = contentView.findViewById(R.id.map_view);
        mBaiduMap = mMapView.getMap();
        mSimpleSiteList = new SimpleSiteList((BaseActivity) mContext);
        mSimpleShopList = new SimpleShopList((BaseActivity) mContext);

        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setZoomGesturesEnabled(true); // 双指缩放
        // setAllGesturesEnabled(false) overrides the zoom enable just above it, and the later
        // setZoomGesturesEnabled(false) keeps pinch zoom off as well, so the map is display-only.
        uiSettings.setAllGesturesEnabled(false);
        uiSettings.setCompassEnabled(false); // 关闭指南针
        uiSettings.setEnlargeCenterWithDoubleClickEnable(false); // 双击以中心点放大
        uiSettings.setOverlookingGesturesEnabled(false); // 2D to 3D
        uiSettings.setRotateGesturesEnabled(false); // 旋转
        uiSettings.setScrollGesturesEnabled(false); // 滑动
        uiSettings.setZoomGesturesEnabled(false); // 双指缩放

        mMapView.showScaleControl(false); // 关闭比例尺
        mMapView.showZoomControls(false); // 关闭缩放图标

        String customStylePath = StorageUtil.getAssetFilePath(mContext, "map.sty"); // 加载自定义地图样式
        mMapView.setMapCustomStylePath(customStylePath);
        mMapView.setMapCustomStyleEnable(true);
        // Returning false leaves touch events unconsumed by this listener, so they still reach the
        // map view's own handling.
        mMapView.setOnTouchListener((v, event) -> false);

        // The map view's second child is hidden only when it is an ImageView or ZoomControls, so
        // other child types are left as they are.
        View view = mMapView.getChildAt(1);
        if (view != null && (view instanceof ImageView || view instanceof ZoomControls)) {
            view.setVisibility(View.INVISIBLE);
        }
        mapViewPager = contentView.findViewById(R.id.map_view_pager);
        mConstruction = contentView.findViewById(R.id.nearby_construction);
        mapDes = contentView.findViewById(R.id.map_des);
        mStore = contentView.findViewById(R.id.nearby_store);
        mConstructionBelowImg = contentView.findViewById(R.id.construction_below_img);
        mStoreBelowImg = contentView.findViewById(R.id.store_below_img);
        mRoundedImageView = contentView.findViewById(R.id.map_img);
        vrLoading = contentView.findViewById(R.id.vr_loadingview);

        setMapType(TYPE_CONSTRUCTION_SITE);
        mConstruction.setOnClickListener(v -> changeConstruction());
        // The construction tab starts selected, so it is made unclickable after its listener is
        // set, as setClickAnimator does for the active tab.
        mConstruction.setClickable(false);

        mStore.setOnClickListener(v -> changeStore());

        setMapListener();

        addPageView();
    }

    public void setCostUploadHelper(ActivityLaunchTracker tracker) {
        mCostUploadHelper = tracker;
    }

    /**
     * 判断定位是否能够刷新
     */
    public boolean canMapRefreshLocation() {
        // Returns true only when all four conditions hold: part of the map is visible on screen,
        // the map reported loaded, data has been shown at least once, and no location refresh has
        // been started.
        if (mMapView.getLocalVisibleRect(new Rect()) && isMapLoaded &&
                isNetworkRequest && !refreshingLocation) {
            return true;
        } else {
			return false;
		}
	}

	/**
	 * Selecting the construction tab posts a click event, swaps the tab styling, rebuilds
	 * mListItems from the site data, and redraws the markers and cover. It then moves the camera
	 * at once, with no animation.
	 */
	private void changeConstruction() {
		new ModuleClickEvent("35023").uicode("home/page").post();
		setClickAnimator(mConstruction, mConstructionBelowImg, mStore, mStoreBelowImg);
		setMapType(TYPE_CONSTRUCTION_SITE);
		switchMapType();
		refreshContentView();
		refreshLocation(false);
	}

	/**
	 * Follows the same steps as changeConstruction for the store data, but the first store switch
	 * animates the camera and every later switch jumps, because storeAnimationShow is cleared
	 * after its first use.
	 */
	private void changeStore() {
		new ModuleClickEvent("35024").uicode("home/page").post();
		setClickAnimator(mStore, mStoreBelowImg, mConstruction, mConstructionBelowImg);
		setMapType(TYPE_STORE);
		switchMapType();
		refreshContentView();
		refreshLocation(storeAnimationShow);
		storeAnimationShow = false;
	}

    private boolean storeAnimationShow = true;
    RelativeLayout vrLoading;
    /**
     * Both pages are inflated from the same cover layout, and paging between them is another way
     * to switch tabs. The adapter attaches the click-through to the detail page when it
     * instantiates each view.
     */
    private void addPageView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View construction = inflater.inflate(R.layout.map_cover_view, null);
        View store = inflater.inflate(R.layout.map_cover_view, null);

        mListView.add(construction);
        mListView.add(store);

        MapPagerAdapter mapPagerAdapter = new MapPagerAdapter(mListView);

        mapViewPager.setAdapter(mapPagerAdapter);


        mapViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to page 0 selects construction and any other page selects store, so a
                // page swipe has the same effect as a tab tap.
                if (position == 0) {
                    changeConstruction();
                }else {
                    changeStore();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * normal is the tab being selected and op is the tab being left. The method sets the text
     * sizes, blocks a repeat click on the active tab, and plays scale animations so the size
     * change looks smooth.
     */
    private void setClickAnimator(TextView normal, ImageView normalImg, TextView op ,ImageView opImg) {
        normal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        normal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        op.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        op.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        normal.setClickable(false);
        op.setClickable(true);

        // The text jumps from 16sp to 20sp, so starting at scale 0.8 (16 / 20) makes it first
        // appear at its old size, then grow to full size over 100 ms.
        ObjectAnimator clickedAnimator1 = ObjectAnimator.ofFloat(normal, "scaleX", 0.8f, 1f);
        ObjectAnimator clickedAnimator2 = ObjectAnimator.ofFloat(normal, "scaleY", 0.8f, 1f);
        AnimatorSet clickedAnimatorSet = new AnimatorSet();
        clickedAnimatorSet.playTogether(clickedAnimator1, clickedAnimator2);
        clickedAnimatorSet.setDuration(100);
        clickedAnimatorSet.start();

        // The deselected tab shrinks from 20sp to 16sp, so starting at scale 1.25 (20 / 16) keeps
        // its apparent size at first, then settles to 1.
        ObjectAnimator unclickedAnimator1 = ObjectAnimator.ofFloat(op, "scaleX", 1.25f, 1f);
        ObjectAnimator unclickedAnimator2 = ObjectAnimator.ofFloat(op, "scaleY", 1.25f, 1f);
        AnimatorSet unclickedAnimatorSet = new AnimatorSet();
        unclickedAnimatorSet.playTogether(unclickedAnimator1, unclickedAnimator2);
        unclickedAnimatorSet.setDuration(100);
        unclickedAnimatorSet.start();

        opImg.setVisibility(View.INVISIBLE);

        // The underline scales only on X, from 0 to 1, with its pivot at the left edge and bottom.
        // It grows left to right for 300 ms, after a 100 ms offset that lets the text animation
        // finish first.
        Animation animation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(300);
        animation.setStartOffset(100);
        // The indicator is made visible only in onAnimationStart, so it does not show at full
        // width before the scale begins.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                normalImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        normalImg.startAnimation(animation);
    }

    private void gotoMapDetail() {
        // With location permission granted, this opens the nearby-map route with the current
        // mapType as its type parameter. Without it, a permission request is made, and that needs
        // mContext to be an Activity.
        if (PermissionRequester.hasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) && PermissionRequester.hasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            RouteNavigator.openScheme(mContext,"beikejinggong://decorate/map/nearby?type=" + mapType);
        } else {
            LocationManager.getInstance().requestPermissionAndLocate((Activity) mContext, false, R.string.new_permission_location_hint);
        }
    }

    /**
     * Called after each data response and each tab switch, and it marks data as shown on every
     * call.
     */
    public void refreshContentView() {
        updateMap();
        // The cover is updated only when the first item exists and has an image. With an empty
        // list, the previous image, VR indicator and title stay on screen.
        if (!CollectionUtil2.isEmpty(mListItems) && mListItems.get(0) != null && !TextUtils.isEmpty(mListItems.get(0).image)) {
            LJImageLoader.with(MyApplication.getContext()).glideUrl(new StableGlideUrl(mListItems.get(0).image)).into(mRoundedImageView);
            if (mListItems.get(0).hasVr) {
                vrLoading.setVisibility(View.VISIBLE);
            } else {
                vrLoading.setVisibility(View.GONE);
            }
            // An empty title leaves the previous text in place, rather than clearing it.
            if (!TextUtils.isEmpty(mListItems.get(0).title)) {
                mapDes.setText(mListItems.get(0).title);
            }
        }
        isNetworkRequest = true;
    }

    private void setMapListener() {
        mBaiduMap.setOnMapLoadedCallback(mOnMapLoadedCallback);
    }

    private void updateMap() {
        // 改变点内容
        updateMapDetail();
    }

    /**
     * Builds a marker at the item's latitude and longitude, using the given drawable resource as
     * its icon.
     */
    private OverlayOptions getOverlayOptions(MapDetailItem mapDetailItem, int layout) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(layout);
        LatLng point = new LatLng(mapDetailItem.latitude, mapDetailItem.longitude);
        // 设置标记点
        return new MarkerOptions()
                .position(point)
                .icon(bitmap);
    }

    /**
     * 更新地图点
     */
    private void updateMapDetail() {

        // 地图添加新的markers
        initAndShowMarkers();
    }

    /**
     * 刷新经纬度位置
     * @param isAnimation true, 带动画
     */

    public void refreshLocation(boolean isAnimation) {
        // The flag is set before the empty check, so it becomes true even when there is nothing to
        // fit.
        refreshingLocation = true;

        // With no items, the camera is left unchanged.
        if (CollectionUtil2.isEmpty(mListItems)) {
            return;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (int i = 0; i < mListItems.size(); i++) {
            MapDetailItem item = mListItems.get(i);
            builder.include(new LatLng(item.latitude, item.longitude));
        }
        // All item positions are fitted into a box half the map view's size, which leaves a margin
        // around them. For example, on a 1000 × 600 px map the points are framed within about 500
        // × 300 px.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth() / 2, mMapView.getHeight() / 2);
        if (isAnimation) {
            mBaiduMap.animateMapStatus(mapStatusUpdate);
        } else {
            mBaiduMap.setMapStatus(mapStatusUpdate);
        }
    }

    /**
     * 更新地图点
     */
    private void initAndShowMarkers() {
        // Clearing removes every overlay, so markers from the previous type never mix with the new
        // ones.
        mBaiduMap.clear();

        if (CollectionUtil2.isEmpty(mListItems)) {
            return;
        }

        for (int i = 0; i < mListItems.size(); i++) {
            MapDetailItem mapListItem = mListItems.get(i);
            // The selected item gets the selected icon and is raised above the others, so it is
            // not hidden by nearby normal markers.
            if (mapListItem.isSelected) {
                OverlayOptions markerOptions = getOverlayOptions(mapListItem, R.drawable.map_selected_point);
                Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
                mSelectedMarker = marker;
                marker.setToTop();
            } else {
                OverlayOptions markerOptions = getOverlayOptions(mapListItem, R.drawable.map_normal_point);
                mBaiduMap.addOverlay(markerOptions);
            }
        }

    }


    BaiduMap.OnMapLoadedCallback mOnMapLoadedCallback = new BaiduMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            isMapLoaded = true;
        }
    };

    /**
     * Rebuilds mListItems for the current type. The draw-time report is set up only once both
     * responses are held, and only while monitorRequestCount is at most 1, that is during the
     * first refreshData round.
     */
    public void extractData() {
        switchMapType();

        if (mMapSiteBean == null || mMapStoreListBean == null) {
            return;
        }
        // The listener stops the launch tracker and reports it after the next draw of the
        // monitored list. It is skipped when no tracker was set through setCostUploadHelper.
        if (mMonitorRecyclerview != null && monitorRequestCount <= 1) {
            mMonitorRecyclerview.setNextDrawFinishTimeListener(new OnNextDrawFinishedListener() {
                @Override
                public void onNextDrawFinished(Long nextDrawTimestamp) {
                    if (mCostUploadHelper != null) {
                        mCostUploadHelper.stopAndReport();
                    }
                }
            });
        }
    }

    private void switchConstruction() {
        // If no site data has arrived yet, mListItems is left as it was rather than cleared.
        if (mMapSiteBean == null) {
            return;
        }
        mListItems.clear();

        // A response with a null or empty list leaves mListItems empty, so the markers are cleared
        // and the cover is left unchanged.
        if (mMapSiteBean.list == null || CollectionUtil2.isEmpty(mMapSiteBean.list)) {
            return;
        }
        for (int i = 0; i < mMapSiteBean.list.size(); i++) {
            mListItems.add(site2Detail(mMapSiteBean.list.get(i)));
        }
        // Each item gets its list index as mapId. Only the one matching constructionSelectedId is
        // flagged selected, so a list shorter than that index has no selected marker.
        for (int i = 0; i < mListItems.size(); i++) {
            if (i == constructionSelectedId) {
                mListItems.get(i).isSelected = true;
            } else {
                mListItems.get(i).isSelected = false;
            }
            mListItems.get(i).mapId = i;
        }
    }

    /**
     * Converts a store into the shared detail shape with item type 2. The integer hasVr field
     * counts as true only when it equals 1.
     */
    private MapDetailItem store2Detail(MapStoreItem mapStoreItem) {
        MapDetailItem mapDetailItem = new MapDetailItem();
        mapDetailItem.title = mapStoreItem.storeName;
        mapDetailItem.detailDes = mapStoreItem.acrossTitle;
        mapDetailItem.longitude = mapStoreItem.longitude;
        mapDetailItem.latitude = mapStoreItem.latitude;
        mapDetailItem.hasVr = mapStoreItem.hasVr == 1;
        mapDetailItem.schema = mapStoreItem.schema;
        mapDetailItem.image = mapStoreItem.imgUrl;
        mapDetailItem.isAppointmentStore = mapStoreItem.isAppointmentStore;
        mapDetailItem.appointSchema = mapStoreItem.appointSchema;
        mapDetailItem.setItemType(2);
        return mapDetailItem;
    }
    /**
     * Converts a site into the shared detail shape with item type 1. pvCount becomes the cover tip
     * text, and hasVr is true only when it equals 1.
     */
    private MapDetailItem site2Detail(MapSiteItem mapSiteItem) {
        MapDetailItem mapDetailItem = new MapDetailItem();
        mapDetailItem.title = mapSiteItem.resblockName;
        mapDetailItem.imageCoverTips = mapSiteItem.pvCount;
        mapDetailItem.detailDes = mapSiteItem.acrossTitle;
        mapDetailItem.longitude = mapSiteItem.longitude;
        mapDetailItem.latitude = mapSiteItem.latitude;
        mapDetailItem.hasVr = mapSiteItem.hasVr == 1;
        mapDetailItem.schema = mapSiteItem.schema;
        mapDetailItem.image = mapSiteItem.imageUrl;
        mapDetailItem.setItemType(1);
        return mapDetailItem;
    }

    /**
     * Mirrors switchConstruction for stores: null data leaves the list untouched, empty data
     * leaves it cleared, and storeSelectedId picks the selected item.
     */
    private void switchStore() {
        if (mMapStoreListBean == null) {
            return;
        }
        mListItems.clear();

        if (mMapStoreListBean == null || CollectionUtil2.isEmpty(mMapStoreListBean.shopList)) {
            return;
        }
        for (int i = 0; i < mMapStoreListBean.shopList.size(); i++) {
                mListItems.add(store2Detail(mMapStoreListBean.shopList.get(i)));
        }
        for (int i = 0; i < mListItems.size(); i++) {
            if (i == storeSelectedId) {
                mListItems.get(i).isSelected = true;
            } else {
                mListItems.get(i).isSelected = false;
            }
            mListItems.get(i).mapId = i;

        }
    }

    public void setMapType(String mapType) {
        this.mapType = mapType;
    }

    /**
     * The type must be set first, because a null mapType would fail in equals. The list is rebuilt
     * first, and then the previously selected marker is removed so it does not linger over the new
     * data.
     */
    public void switchMapType() {
        if (mapType.equals(TYPE_CONSTRUCTION_SITE)) {
            switchConstruction();
        }else {
            switchStore();
        }
        // 移除先前标记
        if (mSelectedMarker != null) {
            mSelectedMarker.remove();
            mSelectedMarker = null;
        }
    }

    /**
     * Counts refreshData calls; extractData uses it so that only the first round registers the
     * draw-time report.
     */
    protected int monitorRequestCount = 0;
    /**
     * Starts both nearby requests each time it is called. Either success stores its bean and
     * redraws. Failures are ignored, so earlier data, if any, stays on screen.
     */
    public void refreshData() {
        monitorRequestCount++;
        // The arguments are passed to the construction list loader exactly as written; the store
        // loader below gets only the value 1.
        mSimpleSiteList.getSimpleMapNearByConstructionList("distance-asc", 4, 1);
        mSimpleSiteList.setListener_getSimpleMapNearByConstructionList(new SimpleSiteList.ListenerGetSimpleMapNearByConstructionList() {
            @Override
            public void successGetSimpleMapNearByConstructionList(MapSiteBean mapSiteBean) {
                mMapSiteBean = mapSiteBean;
                extractData();
                refreshContentView();
            }

            @Override
            public void failGetSimpleMapNearByConstructionList(BaseResultDataInfo baseResultDataInfo) {

            }
        });
        mSimpleShopList.getSimpleMapNearByShopList(1);
        mSimpleShopList.setListener_getSimpleMapNearByShopList(new SimpleShopList.ListenerGetSimpleMapNearByShopList() {
            @Override
            public void successGetSimpleMapNearByShopList(MapStoreListBean mapStoreListBean) {
                mMapStoreListBean = mapStoreListBean;
                extractData();
                refreshContentView();
            }

            @Override
            public void failGetSimpleMapNearByShopList(BaseResultDataInfo baseResultDataInfo) {

            }
        });
    }


    /**
     * Pager adapter over a fixed list of prebuilt views, where each page's object is the view
     * itself.
     */
    public class MapPagerAdapter extends PagerAdapter {

        private List<View> mViewList;

        public MapPagerAdapter(List<View> viewList) {
            this.mViewList = viewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * Each page view is added to the container as it is, and gets the click that opens the map
         * detail for whichever type is current at tap time.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            mViewList.get(position).setOnClickListener(v -> gotoMapDetail());
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

    }

}
