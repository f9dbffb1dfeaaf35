/*
 * Drives a small, non-interactive Baidu map preview with two tabs, one for construction sites and
 * one for stores. refreshData fetches a MapDetailBean, extractData caches it, switchMapType
 * rebuilds mListItems for the current mapType, and refreshContentView draws one marker per item,
 * fits the map to them and fills a preview card from the first item. Tab clicks and pager swipes
 * both end in changeConstruction or changeStore, which redraw from the cached bean without a new
 * request. The isMapLoaded and isNetworkRequest flags let whichever comes last, map load or data,
 * trigger the zoom. mapType must be set before switchMapType runs.
 */
package com.cydetec.jinggong.activity.map;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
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
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.dialog.CustomDialog;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.StorageUtil;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.analytics.event.EventTracker;
import com.ke.libcore.support.image.GlideUrlModel;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.map.MapDetailBean;
import com.ke.libcore.support.net.bean.map.MapDetailItem;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class MapSimplePresenter {
    /**
     * Hook read by the PatchProxy.proxy calls below; when a call reports isSupported, the method
     * returns at once (or returns the proxy's result) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tab type values, compared in switchMapType and appended to the deep link in gotoMapDetail;
     * switchMapType treats any value other than TYPE_CONSTRUCTION_SITE as the store tab.
     */
    public static final String TYPE_CONSTRUCTION_SITE = "map_construction_site";
    public static final String TYPE_STORE = "map_store";

    MapView mMapView;
    private BaiduMap mBaiduMap;
    private RelativeLayout mMapLayout;

    /**
     * Items of the current tab only, rebuilt on each switch; list index equals each item's mapId,
     * and entry 0 feeds the preview card.
     */
    protected List<MapDetailItem> mListItems = new ArrayList<MapDetailItem>();

    /**
     * Marker of the selected item, kept so switchMapType can drop it before the next redraw.
     */
    private Overlay mSelectedMarker;
    /**
     * Set once the map reports it has loaded; zoomByList is only called directly from
     * refreshContentView after this is true, because the bounds fit uses the MapView's width and
     * height.
     */
    private boolean isMapLoaded;
    /**
     * Set at the end of each refreshContentView, even when the list is empty, so a map load that
     * arrives later still zooms to the points.
     */
    private boolean isNetworkRequest;

    /**
     * Last non-null response; while null the switch methods return early and leave mListItems as
     * it is.
     */
    private MapDetailBean mMapDetailBean;

    /**
     * Index of the highlighted item in each tab; both stay 0 in this class, so the first item
     * always gets the selected icon.
     */
    private int constructionSelectedId = 0;
    private int storeSelectedId = 0;

    private Context mContext;
    private View mContentView;
    /**
     * 地图切换显示的按钮
     */
    private TextView mConstruction;
    private TextView mStore;
    private ImageView mConstructionBelowImg;
    private ImageView mStoreBelowImg;
    private TextView mapDes;
    private ViewPager mapViewPager;
    /**
     * The two pager pages, both inflated from the same layout; page 0 maps to construction, page 1
     * to store.
     */
    List<View> mListView = new ArrayList<>();
    private String mapType;
    private RoundedImageView mRoundedImageView;
    RelativeLayout vrLoading;

    //地图加载完成后，若数据已请求则按点位缩放地图
    BaiduMap.OnMapLoadedCallback mOnMapLoadedCallback = () -> {
        if (PatchProxy.proxy(new Object[0], this, MapSimplePresenter.changeQuickRedirect, false, 10431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Flag is set before the check so any refreshContentView that runs afterwards zooms itself
        // instead of waiting for this callback.
        this.isMapLoaded = true;
        if (this.isNetworkRequest) {
            zoomByList();
        }
    };
    private CustomDialog dialog;


    /**
     * Needs a content view holding every id looked up here. The map is configured first, then the
     * views are bound, mapType is set before anything can call switchMapType, and only then are
     * the load callback and pager pages attached.
     */
    public MapSimplePresenter(View contentView) {
        mContext = contentView.getContext();
        mContentView = contentView;
        mMapView = (MapView) contentView.findViewById(R.id.map_view);
        mBaiduMap = mMapView.getMap();
        UiSettings mMapUiSettings = mBaiduMap.getUiSettings();
        //禁用地图的所有手势
        mMapUiSettings.setZoomGesturesEnabled(true);
        // Every gesture ends up off; the explicit false calls that follow keep the map static, so
        // the preview only changes through code.
        mMapUiSettings.setAllGesturesEnabled(false);
        mMapUiSettings.setCompassEnabled(false);
        mMapUiSettings.setEnlargeCenterWithDoubleClickEnable(false);//双击地图放大的功能
        mMapUiSettings.setOverlookingGesturesEnabled(false);
        mMapUiSettings.setRotateGesturesEnabled(false);
        mMapUiSettings.setScrollGesturesEnabled(false);
        mMapUiSettings.setZoomGesturesEnabled(false);
        mMapView.showScaleControl(false);//不显示比例尺
        mMapView.showZoomControls(false);//不显示缩放的控件
        // Custom map style comes from the "map.sty" asset, resolved to a file path by StorageUtil
        // before being enabled.
        String path = StorageUtil.getAssetFilePath(mContext, "map.sty");
        mMapView.setMapCustomStylePath(path);
        mMapView.setMapCustomStyleEnable(true);
        //触摸监听不消费事件
        mMapView.setOnTouchListener((view, motionEvent) -> false);
        //去除百度logo
        View child = mMapView.getChildAt(1);
        // The type check leaves the child at index 1 visible when it is neither an ImageView nor
        // ZoomControls.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mapViewPager = (ViewPager) contentView.findViewById(R.id.map_view_pager);
        mConstruction = (TextView) contentView.findViewById(R.id.nearby_construction);
        mapDes = (TextView) contentView.findViewById(R.id.map_des);
        mStore = (TextView) contentView.findViewById(R.id.nearby_store);
        mConstructionBelowImg = (ImageView) contentView.findViewById(R.id.construction_below_img);
        mStoreBelowImg = (ImageView) contentView.findViewById(R.id.store_below_img);
        mRoundedImageView = (RoundedImageView)contentView.findViewById(R.id.map_img);
        vrLoading = (RelativeLayout)contentView.findViewById(R.id.vr_loadingview);
        // Must run before switchMapType can be reached, since switchMapType calls mapType.equals
        // and would throw on a null mapType.
        setMapType(TYPE_CONSTRUCTION_SITE);
        mConstruction.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, MapSimplePresenter.changeQuickRedirect, false, 10433, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            changeConstruction();
        });
        // The construction tab starts selected, so it is made unclickable, after its listener is
        // set, to match what setClickAnimator does for the active tab.
        mConstruction.setClickable(false);
        mStore.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, MapSimplePresenter.changeQuickRedirect, false, 10432, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            changeStore();
        });
        // Registers the load callback that may trigger the first zoom.
        setMapListener();
        addPageView();
    }

    /**
     * Clears all overlays first so store markers do not remain, then animates the tabs, switches
     * the type, rebuilds the list from the cached bean and redraws. With no cached bean yet,
     * switchConstruction returns early and the list is redrawn as it was.
     */
    private void changeConstruction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10414, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new EventTracker("35023")
                .setPage("home/page")
                .track();
        mBaiduMap.clear();
        setClickAnimator(mConstruction, mConstructionBelowImg, mStore, mStoreBelowImg);
        setMapType(TYPE_CONSTRUCTION_SITE);
        switchMapType();
        refreshContentView();
    }

    /**
     * Mirror of changeConstruction for the store tab, with its own tracking event id.
     */
    private void changeStore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new EventTracker("35024")
                .setPage("home/page")
                .track();
        mBaiduMap.clear();
        setClickAnimator(mStore, mStoreBelowImg, mConstruction, mConstructionBelowImg);
        setMapType(TYPE_STORE);
        switchMapType();
        refreshContentView();
    }

    /**
     * Two pages back the swipeable cover; a selected page calls the same change methods as the tab
     * clicks, so swiping also animates the tabs and redraws the map.
     */
    private void addPageView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10416, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view1 = inflater.inflate(R.layout.map_cover_view, null);
        View view2 = inflater.inflate(R.layout.map_cover_view, null);
        mListView.add(view1);
        mListView.add(view2);
        MapPagerAdapter pagerAdapter = new MapPagerAdapter(mListView);
        mapViewPager.setAdapter(pagerAdapter);
        mapViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10434, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // With two pages, position 0 selects construction and position 1 selects store.
                if (position == 0) {
                    changeConstruction();
                } else {
                    changeStore();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * tv1 and iv1 are the tab being activated, tv2 and iv2 the one being left. The active tab
     * becomes bold 20sp and unclickable, so tapping it again does nothing; the other becomes
     * normal 16sp and clickable.
     */
    private void setClickAnimator(TextView tv1, ImageView iv1, TextView tv2, ImageView iv2) {
        if (PatchProxy.proxy(new Object[]{tv1, iv1, tv2, iv2}, this, changeQuickRedirect, false, 10417, new Class[]{TextView.class, ImageView.class, TextView.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        tv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv1.setClickable(false);
        tv2.setClickable(true);
        // Scaling from 0.8 makes the new 20sp text start at about 16sp (20 × 0.8) and grow, while
        // the old tab starts at 1.25 × 16 = 20sp and shrinks, so both seem to move smoothly
        // between sizes over 100ms.
        ObjectAnimator animatorX1 = ObjectAnimator.ofFloat(tv1, "scaleX", 0.8f, 1f);
        ObjectAnimator animatorY1 = ObjectAnimator.ofFloat(tv1, "scaleY", 0.8f, 1f);
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(animatorX1, animatorY1);
        animatorSet1.setDuration(100);
        animatorSet1.start();
        ObjectAnimator animatorX2 = ObjectAnimator.ofFloat(tv2, "scaleX", 1.25f, 1f);
        ObjectAnimator animatorY2 = ObjectAnimator.ofFloat(tv2, "scaleY", 1.25f, 1f);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(animatorX2, animatorY2);
        animatorSet2.setDuration(100);
        animatorSet2.start();
        // The old underline hides at once; the new one scales its width from 0 to full, pivoting
        // on its left and bottom edges, over 300ms after a 100ms offset that matches the text
        // animation, and is only made visible when the animation reports its start.
        iv2.setVisibility(View.INVISIBLE);
        ScaleAnimation animation1 = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation1.setDuration(300);//设置动画持续时间
        animation1.setStartOffset(100);
        animation1.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 10435, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                iv1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        iv1.startAnimation(animation1);
    }

    /**
     * Opens the nearby-map page on the same tab as the preview by passing the current mapType,
     * e.g. "type=map_store".
     */
    private void gotoMapDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10418, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String url = "beikejinggong://decorate/map/nearby?type=" + mapType;
        RouteNavigator.navigate(mContext, url);
    }

    /**
     * Redraws markers, then zooms only if the map has loaded; otherwise the load callback zooms
     * later because isNetworkRequest is set at the end.
     */
    public void refreshContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10419, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateMap();
        if (this.isMapLoaded) {
            zoomByList();
        }
        // The card updates only when the list is non-empty, item 0 is non-null and has an image;
        // otherwise the previous image, title and VR badge stay. For example, with three sites
        // whose first has an image, a title and hasVr false, the image loads, the VR view is
        // hidden and the title is shown.
        if (!CollectionUtil2.isEmpty(mListItems) && mListItems.get(0)!= null && !TextUtils.isEmpty(mListItems.get(0).image)) {
            LJImageLoader.with(MyApplication.getApplication()).glideUrl(new GlideUrlModel(mListItems.get(0).image)).into(mRoundedImageView);
            if (mListItems.get(0).hasVr) {
                vrLoading.setVisibility(View.VISIBLE);
            } else {
                vrLoading.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mListItems.get(0).title)) {
                mapDes.setText(mListItems.get(0).title);
            }
        }
        this.isNetworkRequest = true;
    }

    private void setMapListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mBaiduMap.setOnMapLoadedCallback(mOnMapLoadedCallback);
    }

    private void updateMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateMapDetail();
    }

    /**
     * Builds a marker at the item's latitude and longitude with the given drawable as icon; an
     * active patch can return its own options instead.
     */
    private OverlayOptions getOverlayOptions(MapDetailItem item, int iconRes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item, new Integer(iconRes)}, this, changeQuickRedirect, false, 10422, new Class[]{MapDetailItem.class, Integer.TYPE}, OverlayOptions.class);
        if (proxy.isSupported) {
            return (OverlayOptions) proxy.result;
        }
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(iconRes);
        LatLng point = new LatLng(item.latitude, item.longitude);
        OverlayOptions mOverlayOptions = new MarkerOptions().position(point).icon(bitmap);
        return mOverlayOptions;
    }

    private void updateMapDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initAndShowMarkers();
    }

    /**
     * Adds one marker per item; the selected one uses the selected icon, is raised above the
     * others so overlapping normal markers cannot cover it, and is remembered in mSelectedMarker.
     */
    private void initAndShowMarkers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10424, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!CollectionUtil2.isEmpty(mListItems)) {
            for (int i = 0; i < mListItems.size(); i++) {
                MapDetailItem item = mListItems.get(i);
                if (item.isSelected) {
                    OverlayOptions selectedMarkerOptions = getOverlayOptions(item, R.drawable.map_selected_point);
                    Marker marker = (Marker) mBaiduMap.addOverlay(selectedMarkerOptions);
                    mSelectedMarker = marker;
                    marker.setToTop();
                } else {
                    OverlayOptions markerOptions = getOverlayOptions(item, R.drawable.map_normal_point);
                    mBaiduMap.addOverlay(markerOptions);
                }
            }
        }
    }

    /**
     * Fits a bounds that includes every item's point; nothing happens for an empty list.
     */
    private void zoomByList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!CollectionUtil2.isEmpty(mListItems)) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < mListItems.size(); i++) {
                MapDetailItem item = mListItems.get(i);
                builder.include(new LatLng(item.latitude, item.longitude));
            }
            // The bounds are fitted into a region half the view's size, so on an 800×400 view the
            // points fill at most a 400×200 area, leaving a margin around them.
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth() / 2, mMapView.getHeight() / 2);
            mBaiduMap.setMapStatus(update);
        }
    }

    /**
     * A null bean keeps the previous cached data, but the list is still rebuilt for the current
     * tab.
     */
    public void extractData(MapDetailBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 10426, new Class[]{MapDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean != null) {
            mMapDetailBean = bean;
        }
        switchMapType();
    }

    /**
     * Converts each construction entry into a MapDetailItem, marks the one at
     * constructionSelectedId as selected and sets mapId to its index; with three entries and index
     * 0, item 0 is selected and the mapIds are 0, 1 and 2. A null or empty list leaves mListItems
     * empty after the clear.
     */
    private void switchConstruction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mMapDetailBean == null) {
            return;
        }
        mListItems.clear();
        if (mMapDetailBean.constructionList != null && !CollectionUtil2.isEmpty(mMapDetailBean.constructionList)) {
            for (int i = 0; i < mMapDetailBean.constructionList.size(); i++) {
                mListItems.add(MapDetailBean.gongdiBean2MapDetailItem(mMapDetailBean.constructionList.get(i)));
            }
            for (int i = 0; i < mListItems.size(); i++) {
                if (i == constructionSelectedId) {
                    mListItems.get(i).isSelected = true;
                } else {
                    mListItems.get(i).isSelected = false;
                }
                mListItems.get(i).mapId = i;
            }
        }
    }

    /**
     * Same rebuild as switchConstruction, from the shop list and storeSelectedId.
     */
    private void switchStore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10428, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mMapDetailBean == null) {
            return;
        }
        mListItems.clear();
        if (mMapDetailBean.shopList != null && !CollectionUtil2.isEmpty(mMapDetailBean.shopList)) {
            for (int i = 0; i < mMapDetailBean.shopList.size(); i++) {
                mListItems.add(MapDetailBean.mendianBean2MapDetailItem(mMapDetailBean.shopList.get(i)));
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
    }

    /**
     * Only stores the type; callers still have to run switchMapType and refreshContentView for the
     * map to change.
     */
    public void setMapType(String type) {
        mapType = type;
    }

    /**
     * Rebuilds mListItems for mapType and drops the previous selected marker, so the next
     * initAndShowMarkers records a fresh one.
     */
    public void switchMapType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mapType.equals(TYPE_CONSTRUCTION_SITE)) {
            switchConstruction();
        } else {
            switchStore();
        }
        if (null != mSelectedMarker) {//移除上一次选中的点
            mSelectedMarker.remove();
            mSelectedMarker = null;
        }
    }

    /**
     * Requests map details with argument 1. Only a successful response with non-null data clears
     * the list and map and redraws through extractData and refreshContentView; a failure or empty
     * response leaves everything as it was.
     */
    public void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ApiService obtainService = RetrofitFactory.createRetrofitService(ApiService.class);
        obtainService.getMapDetail(1).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<MapDetailBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<MapDetailBean> response, Throwable error, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, error, call}, this, changeQuickRedirect, false, 10436, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (response != null && response.isSuccess() && response.data != null) {
                    mListItems.clear();
                    mBaiduMap.clear();
                    extractData(response.data);
                    refreshContentView();
                }
            }
        });
    }

    /**
     * Serves the fixed list of cover views, each view being its own page key; tapping any
     * instantiated page opens the nearby-map page for the current tab.
     */
    private class MapPagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<View> mViewList;

        public MapPagerAdapter(List<View> viewList) {
            mViewList = viewList;
        }

        @Override
        public int getCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10437, new Class[0], Integer.TYPE);
            return proxyResult.isSupported ? (Integer) proxyResult.result : mViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 10438, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            // The listener is set again each time the page is instantiated, replacing the previous
            // one; it reads mapType only when tapped, so it follows later tab changes.
            mViewList.get(position).setOnClickListener(view -> {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10439, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                gotoMapDetail();
            });
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are the views themselves, so identity comparison matches a page to its view.
            return arg0 == arg1;
        }
    }
}
