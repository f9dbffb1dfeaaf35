/*
 * Runs the nearby map screen in one of two modes, construction sites or stores, and keeps a
 * presenter only for the mode that is showing. The constructor finds the views, sets up the card
 * banner and a FilterManager, and flattens the list button. Filter choices, whether from the
 * FilterManager listener or from setMapFilterAndRequest, are copied into the site presenter's
 * request parameters before it reloads. refresh picks the mode from mapType, which setMapType
 * changes, and each switch destroys both presenters and clears the map before it builds a new one.
 * The getters read selections from the last MapFilter given to setFilter, and onDestroy tears the
 * presenters down.
 */
package com.cydetec.jinggong.sdk.activity.map;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.net.bean.map.MapDetailItem;
import com.ke.libcore.base.support.net.bean.map.MapFilter;
import com.ke.libcore.core.ui.banner.CustomBanner;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.location.LocationManager;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.map.widget.CheckListView;
import com.cydetec.jinggong.sdk.activity.map.widget.FilterManager;
import com.cydetec.jinggong.sdk.activity.map.widget.MapPackageFilterView;
import com.cydetec.jinggong.sdk.activity.map.widget.SiteMapBottomView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.to.aboomy.banner.IndicatorView;

import java.util.HashMap;
import java.util.Map;

public class MapManager {
    /**
     * Shared by every PatchProxy.proxy check in this class; when a check reports isSupported, the
     * method returns at once (with the proxied result, for getters) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TYPE_CONSTRUCTION_SITE = "map_construction_site";
    public static final String TYPE_STORE = "map_store";
    private CustomBanner mBanner;
    private View mContentView;
    private BaseActivity mBaseActivity;
    private RelativeLayout mTypeLayout;
    private RelativeLayout check_list_layout;
    private FilterManager filterManager;
    private MapPackageFilterView mMapPackageFilterView;
    private CheckListView checkTextView;
    private View popShadow;
    /**
     * Set to TYPE_CONSTRUCTION_SITE in init. refresh, callPopWindow and appointPopWindow treat any
     * other value as store mode, while checkDetailList treats only TYPE_STORE as store mode.
     */
    private String mapType;

    /**
     * Last filter passed to setFilter; while it is null, every getter returns empty strings.
     */
    private MapFilter mMapFilter;

    /**
     * contentView must contain every view id that initView looks up, because init runs the whole
     * setup here.
     */
    public MapManager(View contentView, BaseActivity baseActivity) {
        mBaseActivity = baseActivity;
        mContentView = contentView;
        init(contentView);
    }

    /**
     * Order matters: initView must come first, because initBanner needs mBanner, initFilterManager
     * needs popShadow, mTypeLayout and mMapPackageFilterView, and flatBtn needs checkTextView and
     * check_list_layout.
     */
    private void init(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 16575, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mapType = TYPE_CONSTRUCTION_SITE;
        initView(contentView);
        initBanner();
        initFilterManager();
        flatBtn();
    }

    /**
     * Shown in site mode and hidden in store mode by refreshSite and refreshStore.
     */
    private SiteMapBottomView mSiteMapBottomView;

    /**
     * Finds the child views and registers this manager with the bottom view; the text area and the
     * icon area of the check list both open the same detail list.
     */
    private void initView(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 16576, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mTypeLayout = contentView.findViewById(R.id.type_layout);
        popShadow = contentView.findViewById(R.id.pop_shadow);
        mBanner = contentView.findViewById(R.id.card_banner);
        mSiteMapBottomView = contentView.findViewById(R.id.map_bottom_view);
        mSiteMapBottomView.setMapManager(this);
        mMapPackageFilterView = contentView.findViewById(R.id.filter_view);
        checkTextView = contentView.findViewById(R.id.check_list);
        check_list_layout = contentView.findViewById(R.id.check_list_layout);
        checkTextView.text_layout.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16596, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            checkDetailList();
        });
        checkTextView.icon_layout.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16595, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            checkDetailList();
        });
    }

    /**
     * Posts a click event and then hands the active presenter's totals to the host activity. The
     * cast throws ClassCastException if the host is not a NewMapNearbyActivity. Nothing is opened
     * while the presenter or its data is null, for example before the first response arrives.
     */
    private void checkDetailList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16577, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NewMapNearbyActivity activity = (NewMapNearbyActivity) mBaseActivity;
        new ModuleClickEvent("42343").uicode("map/land").post();
        if (mapType.equals(TYPE_STORE)) {
            if (mStoreMapPresenter != null && mStoreMapPresenter.getData() != null) {
                activity.toMenDian(mStoreMapPresenter.getData().shopTotal);
            }
        } else {
            if (mSiteMapPresenter != null && mSiteMapPresenter.getData() != null) {
                // Site mode also forwards the presenter's custom latitude, longitude and distance,
                // so the list can query the same area the map shows.
                activity.toGongDi(mSiteMapPresenter.getData().total, mSiteMapPresenter.param_getMapSiteList_customLatitude, mSiteMapPresenter.param_getMapSiteList_customLongitude, mSiteMapPresenter.param_getMapSiteList_distance);
            }
        }
    }

    /**
     * Builds an indicator with transparent colours and a 4 dp bottom margin, and gives the banner
     * 10 dp for each of the three page-style spacings. Autoplay is off, and pages come from a
     * MapBannerHolderCreator that keeps a reference to this manager.
     */
    private void initBanner() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16578, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IndicatorView indicatorView = new IndicatorView(mBanner.getContext())
                .gc(3).R(1).Q(2).U(3).T(2).S(2).gd(mBanner.getContext().getResources().getColor(R.color.transparent))
                .ge(mBanner.getContext().getResources().getColor(R.color.transparent));
        RelativeLayout.LayoutParams params = indicatorView.getParams();
        params.bottomMargin = AppContextUtils.dip2px(MyApplication.getInstance(), 4);
        indicatorView.a(params);
        mBanner.setIndicator(indicatorView)
                .setPageStyle(AppContextUtils.dip2px(MyApplication.getInstance(), 10), AppContextUtils.dip2px(MyApplication.getInstance(), 10), AppContextUtils.dip2px(MyApplication.getInstance(), 10))
                .setAutoPlay(false).setViewFactory(new MapBannerHolderCreator(this));
    }

    /**
     * The listener runs when the user applies filters in the popup. It does nothing when there is
     * no site presenter, as in store mode after resetData, so filters affect only the site map.
     */
    private void initFilterManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16579, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        filterManager = new FilterManager(mBaseActivity, popShadow, mTypeLayout);
        filterManager.setFilterView(mMapPackageFilterView);
        filterManager.setFilterListener((areaId, bizCircleId, status, form, sort) -> {
            if (PatchProxy.proxy(new Object[]{areaId, bizCircleId, status, form, sort}, this, changeQuickRedirect, false, 16594, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (mSiteMapPresenter == null) {
                return;
            }
            mSiteMapPresenter.setParam_getMapSiteList_status(status);
            mSiteMapPresenter.setParam_getMapSiteList_decorationForm(form);
            mSiteMapPresenter.setParam_getMapSiteList_sort(sort);
            mSiteMapPresenter.setArea(areaId, bizCircleId);
            // Passes false, where setMapFilterAndRequest passes true.
            mSiteMapPresenter.refreshWithFilter(false);
            flatBtn();
        });
    }

    /**
     * Resets the list button to its flat background and a fixed width of 125 dp, converted to
     * pixels for the activity; at a density of 3 that is about 375 px.
     */
    public void flatBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16580, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        checkTextView.flatBtn();
        check_list_layout.setBackgroundResource(R.drawable.map_list_btn);
        ViewGroup.LayoutParams ll = check_list_layout.getLayoutParams();
        ll.width = AppContextUtils.dip2px(mBaseActivity, 125);
        check_list_layout.setLayoutParams(ll);
    }

    /**
     * Stores the filter for the getters and passes it to the filter popup; filterManager is set in
     * the constructor, so the null check matters only if this runs earlier.
     */
    public void setFilter(MapFilter mapFilter) {
        if (PatchProxy.proxy(new Object[]{mapFilter}, this, changeQuickRedirect, false, 16581, new Class[]{MapFilter.class}, Void.TYPE).isSupported) {
            return;
        }
        mMapFilter = mapFilter;
        if (this.filterManager != null) {
            this.filterManager.setData(mapFilter);
        }
    }

    /**
     * Returns the value of the first selected status, or "" when there is no filter or nothing is
     * selected. statusConfig must be non-null once a filter is set.
     */
    public String getStatusId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16582, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (this.mMapFilter != null) {
            for (FilterItemBean status : this.mMapFilter.statusConfig) {
                if (status.isSelected) {
                    return status.value;
                }
            }
        }
        return "";
    }

    /**
     * Same rule as getStatusId, applied to decorationFormConfig.
     */
    public String getForm() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16583, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (this.mMapFilter != null) {
            for (FilterItemBean form : this.mMapFilter.decorationFormConfig) {
                if (form.isSelected) {
                    return form.value;
                }
            }
        }
        return "";
    }

    /**
     * Same rule as getStatusId, applied to sortConfig.
     */
    public String getSort() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16584, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (this.mMapFilter != null) {
            for (FilterItemBean sort : this.mMapFilter.sortConfig) {
                if (sort.isSelected) {
                    return sort.value;
                }
            }
        }
        return "";
    }

    /**
     * Returns a two-element array {areaId, bizCircleIds}. Only the first selected area is used,
     * and its selected business circles are joined with commas: with "b1" and "b3" selected, the
     * result is "b1,b3". As a side effect, non-empty values are written back into the filter
     * popup.
     */
    public String[] getAreaId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16585, new Class[0], String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        String areaId = "";
        String bizCircleId = "";
        if (this.mMapFilter != null) {
            for (MapFilter.AreaBean bean : this.mMapFilter.areaConfig) {
                if (bean.isSelected) {
                    areaId = bean.value;
                    for (FilterItemBean bzBean : bean.bizCircleList) {
                        if (bzBean.isSelected) {
                            if (TextUtils.isEmpty(bizCircleId)) {
                                bizCircleId = bzBean.value;
                            } else {
                                bizCircleId = bizCircleId + "," + bzBean.value;
                            }
                        }
                    }
                    if (filterManager != null && !TextUtils.isEmpty(areaId)) {
                        filterManager.setSelectedAreaId(areaId);
                    }
                    if (filterManager != null && !TextUtils.isEmpty(bizCircleId)) {
                        filterManager.setSelectedBzId(bizCircleId);
                    }
                    break;
                }
            }
        }
        return new String[]{areaId, bizCircleId};
    }

    /**
     * Stores data through setFilter and then pulls status, form, sort, area and business circles
     * out of it by the same first-selected rules the getters use. data and all its config lists
     * must be non-null, or the loops throw NullPointerException.
     */
    public void setMapFilterAndRequest(MapFilter data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 16586, new Class[]{MapFilter.class}, Void.TYPE).isSupported) {
            return;
        }
        setFilter(data);
        String status = "";
        for (FilterItemBean statusConfigBean : data.statusConfig) {
            if (statusConfigBean.isSelected) {
                status = statusConfigBean.value;
                break;
            }
        }
        String form = "";
        for (FilterItemBean formConfigBean : data.decorationFormConfig) {
            if (formConfigBean.isSelected) {
                form = formConfigBean.value;
                break;
            }
        }
        String sort = "";
        for (FilterItemBean sortConfigBean : data.sortConfig) {
            if (sortConfigBean.isSelected) {
                sort = sortConfigBean.value;
                break;
            }
        }
        String areaId = "";
        String bizCircleId = "";
        // As in getAreaId, only the first selected area counts, and its selected circles are
        // comma-joined before they are pushed into the filter popup.
        for (MapFilter.AreaBean bean : data.areaConfig) {
            if (bean.isSelected) {
                areaId = bean.value;
                for (FilterItemBean bzBean : bean.bizCircleList) {
                    if (bzBean.isSelected) {
                        if (TextUtils.isEmpty(bizCircleId)) {
                            bizCircleId = bzBean.value;
                        } else {
                            bizCircleId = bizCircleId + "," + bzBean.value;
                        }
                    }
                }
                if (filterManager != null && !TextUtils.isEmpty(areaId)) {
                    filterManager.setSelectedAreaId(areaId);
                }
                if (filterManager != null && !TextUtils.isEmpty(bizCircleId)) {
                    filterManager.setSelectedBzId(bizCircleId);
                }
                break;
            }
        }
        // Without a site presenter the filter is still stored and shown in the popup, but no
        // request is sent.
        if (mSiteMapPresenter == null) {
            return;
        }
        mSiteMapPresenter.setParam_getMapSiteList_status(status);
        mSiteMapPresenter.setParam_getMapSiteList_decorationForm(form);
        mSiteMapPresenter.setParam_getMapSiteList_sort(sort);
        mSiteMapPresenter.setArea(areaId, bizCircleId);
        // Passes true, where the filter listener passes false.
        mSiteMapPresenter.refreshWithFilter(true);
    }

    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16587, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only TYPE_CONSTRUCTION_SITE selects the site map; every other mapType value loads
        // stores.
        if (mapType.equals(TYPE_CONSTRUCTION_SITE)) {
            refreshSite();
        } else {
            refreshStore();
        }
    }

    /**
     * Destroys and drops both presenters before the next one is created, so the old one no longer
     * feeds the map, then clears every overlay on the MapView so markers from the previous mode
     * disappear.
     */
    private void resetData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16588, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mSiteMapPresenter != null) {
            mSiteMapPresenter.onDestroy();
            mSiteMapPresenter = null;
        }
        if (mStoreMapPresenter != null) {
            mStoreMapPresenter.onDestroy();
            mStoreMapPresenter = null;
        }
        ((MapView) mContentView.findViewById(R.id.mapView)).getMap().clear();
    }

    /**
     * Uses the order reset, swap the visible bottom panels, create the presenter, set its
     * location, clear it, then load with default parameters. The presenter gets a reference back
     * to this manager.
     */
    private void refreshSite() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16589, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resetData();
        mBanner.setVisibility(View.GONE);
        mSiteMapBottomView.setVisibility(View.VISIBLE);
        mSiteMapPresenter = new SiteMapPresenter(mBaseActivity, mContentView);
        mSiteMapPresenter.mMapManager = this;
        BDLocation location = LocationManager.getInstance().getBDLocation();
        // setLocation takes longitude first. When LocationManager has no fix yet, fixed fallback
        // coordinates are used instead.
        if (location != null) {
            mSiteMapPresenter.setLocation(location.getLongitude(), location.getLatitude());
        } else {
            mSiteMapPresenter.setLocation(116.401969,39.918919);
        }
        mSiteMapPresenter.clearAll();
        mSiteMapPresenter.refreshWithDefaultParams();
    }

    /**
     * Closes an open filter popup first, because filters do not apply in store mode, then rebuilds
     * the map around a new store presenter. filterManager must already exist; the constructor
     * creates it.
     */
    public void refreshStore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16590, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (filterManager.isPopShowing()) {
            filterManager.dismissPop();
        }
        resetData();
        mSiteMapBottomView.setVisibility(View.GONE);
        mBanner.setVisibility(View.VISIBLE);
        mStoreMapPresenter = new StoreMapPresenter(mBaseActivity, mContentView);
        BDLocation location = LocationManager.getInstance().getBDLocation();
        // Same location rule as refreshSite: longitude first, with the same fallback coordinates
        // when there is no fix.
        if (location != null) {
            mStoreMapPresenter.setLocation(location.getLongitude(), location.getLatitude());
        } else {
            mStoreMapPresenter.setLocation(116.401969,39.918919);
        }
        mStoreMapPresenter.refreshData();
    }

    private StoreMapPresenter mStoreMapPresenter;

    private SiteMapPresenter mSiteMapPresenter;

    /**
     * Only records the mode; refresh must be called for the map content to change.
     */
    public void setMapType(String type) {
        mapType = type;
    }

    /**
     * The title and number are read only from the site presenter, and the window opens only when
     * both are non-empty. The click event is posted in either case, tagged with the current mode.
     */
    public void callPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16591, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CallPopWindow window = new CallPopWindow(mBaseActivity);
        String phoneCall = "";
        String phoneTitle = "";
        if (mSiteMapPresenter != null) {
            phoneTitle = mSiteMapPresenter.phoneCallTitle;
            phoneCall = mSiteMapPresenter.customerPhone;
        }
        if (!TextUtils.isEmpty(phoneTitle) && !TextUtils.isEmpty(phoneCall)) {
            window.show(mContentView, phoneTitle, phoneCall);
        }
        // Only TYPE_CONSTRUCTION_SITE gets the site tags; any other mapType is logged as the store
        // map.
        if (TYPE_CONSTRUCTION_SITE.equals(mapType)) {
            new ModuleClickEvent("30658").uicode("map/land")
                    .action(1)
                    .put("leads_source", "map/land")
                    .post();
        } else {
            new ModuleClickEvent("30658").uicode("map_store")
                    .action(1)
                    .put("leads_source", "map_store")
                    .post();
        }
    }

    /**
     * Picks the window's uicode from the mode and from whether the tap came from a list or a card:
     * site gives "worksitecard" or "worksitelist", and store gives "storecard" or "storelist". The
     * boolean is boxed as a Byte of 1 or 0 for the proxy check.
     */
    public void appointPopWindow(boolean isList, MapDetailItem item) {
        if (PatchProxy.proxy(new Object[]{new Byte(isList ? (byte) 1 : (byte) 0), item}, this, changeQuickRedirect, false, 16592, new Class[]{boolean.class, MapDetailItem.class}, Void.TYPE).isSupported) {
            return;
        }
        AppointPopWindow window = new AppointPopWindow(mBaseActivity);
        String uicode = "";
        if (TYPE_CONSTRUCTION_SITE.equals(mapType)) {
            new ModuleClickEvent("30656").uicode("map/land")
                    .action(1)
                    .put("leads_source", "map/land")
                    .post();
            if (!isList) {
                uicode = "worksitecard";
            } else {
                uicode = "worksitelist";
            }

        } else {
            new ModuleClickEvent("30656").uicode("map_store")
                    .action(1)
                    .put("leads_source", "map_store")
                    .post();
            if (!isList) {
                uicode = "storecard";
            } else {
                uicode = "storelist";
            }
        }
        Map<String, String> extraparams = new HashMap<>();
        if (item != null) {
            extraparams.put("willShopName", item.title);
        }
        // The window receives the page key, the uicode chosen above and the raw mapType.
        window.show(mContentView, "worksitestoremap", uicode, mapType);

    }

    /**
     * Destroys any live presenter but keeps the references, so this manager should not be
     * refreshed or used after this call. Also resets the shared mapLoaded flag.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16593, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mSiteMapPresenter != null) {
            mSiteMapPresenter.onDestroy();
        }
        if (mStoreMapPresenter != null) {
            mStoreMapPresenter.onDestroy();
        }
        mapLoaded = false;
    }

    /**
     * Static, so it is shared by every MapManager; within this class it is only reset, in
     * onDestroy.
     */
    public static boolean mapLoaded = false;
}
