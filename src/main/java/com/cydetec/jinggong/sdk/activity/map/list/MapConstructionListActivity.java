/*
 * Shows construction sites in a two-column grid, with a full-width summary cell at the top,
 * filtered by the choices made on the map page. actionStart must run before launch because it
 * copies the location, distance and selected filter values out of a MapFilter into static fields,
 * and onCreate reads those fields to request the first page through MapConstructionListPresenter.
 * Later picks in the filter bar overwrite the same statics and request the list again. A tapped
 * item's position is stored, and onResume raises that item's view count in place. finish posts the
 * MapFilter on the event bus and clears the filter statics.
 */
package com.cydetec.jinggong.sdk.activity.map.list;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.net.bean.map.MapFilter;
import com.ke.libcore.base.support.net.bean.map.nearby.MapSiteItem;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.map.SiteFilter;
import com.cydetec.jinggong.sdk.activity.map.widget.FilterManager;
import com.cydetec.jinggong.sdk.activity.map.widget.MapPackageFilterView;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.push.util.CollectionUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

@PageId("")
public class MapConstructionListActivity extends BaseActivity {
    public static final String TAG = "MapConstructionListActivity";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so these values outlive the activity instance: actionStart writes them, onCreate and
     * the filter listener read and overwrite them, and resetFiltData in finish clears all of them
     * except mMapPageFilt.
     */
    private static double mCustomLatitude;
    private static double mCustomLongitude;
    private static String mDistance;
    private static String mBizcircleId;
    private static String mAreaId;
    private static String mStatus;
    private static String mDecorationForm;
    private static String mSort;

    private static MapFilter mMapPageFilt;
    private ImageView imvClose;
    private View mLayoutContact;
    private TextView mTvOnlineChat;
    private TextView mTvTelChat;
    private TextView mPageTitle;
    private MapPackageFilterView mSiteLayout;
    private SlideDownLayout mSlideDownLayout;

    private MapConstructionListPresenter mapConstructionListPresenter;
    private SiteFilter mSiteFilterPresenter;
    private MapFilter mMapFilter;
    private FilterManager filterManager;

    private View popShadow;
    private PullRefreshRecycleView recycleView;

    /**
     * Launcher that derives each filter value from the isSelected flags in mapFilter; a null
     * mapFilter skips every derivation and leaves the statics as they were.
     */
    public static void actionStart(Context context, MapFilter mapFilter, int cityId, double customLatitude, double customLongitude, String distance) {
        if (PatchProxy.proxy(new Object[]{context, mapFilter, new Integer(cityId), new Double(customLatitude), new Double(customLongitude), distance}, null, changeQuickRedirect, true, 16811, new Class[]{Context.class, MapFilter.class, Integer.TYPE, Double.TYPE, Double.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        mMapPageFilt = mapFilter;
        mCustomLatitude = customLatitude;
        mCustomLongitude = customLongitude;
        mDistance = distance;
        // Business-circle ids are gathered across all areas, not only the selected one, and joined
        // with commas. For example, selected items with values 11 and 12 give "11,12"; items with
        // empty values are skipped.
        if (mapFilter != null && !CollectionUtil.isEmpty((mapFilter.areaConfig))) {
            for (MapFilter.AreaBean areaBean : mapFilter.areaConfig) {
                if (areaBean != null && !CollectionUtil.isEmpty(areaBean.bizCircleList)) {
                    for (FilterItemBean filterItemBean : areaBean.bizCircleList) {
                        if (filterItemBean != null && filterItemBean.isSelected && !TextUtils.isEmpty(filterItemBean.value)) {
                            // Appending depends on mBizcircleId starting empty, which
                            // resetFiltData ensures after a previous visit.
                            if (TextUtils.isEmpty(mBizcircleId)) {
                                mBizcircleId = filterItemBean.value;
                            } else {
                                mBizcircleId += "," + filterItemBean.value;
                            }
                        }
                    }
                }
            }
        }

        if (mapFilter != null && !CollectionUtil.isEmpty((mapFilter.areaConfig))) {
            for (MapFilter.AreaBean areaBean : mapFilter.areaConfig) {
                // If several entries are flagged selected, the last one wins; if none is, the
                // earlier value stays. The same rule holds for status, decoration form and sort
                // below.
                if (areaBean != null && areaBean.isSelected) {
                    mAreaId = areaBean.value;
                }
            }
        }

        if (mapFilter != null && !CollectionUtil.isEmpty((mapFilter.statusConfig))) {
            for (FilterItemBean filterItemBean : mapFilter.statusConfig) {
                if (filterItemBean != null && filterItemBean.isSelected) {
                    mStatus = filterItemBean.value;
                }
            }
        }

        if (mapFilter != null && !CollectionUtil.isEmpty((mapFilter.decorationFormConfig))) {
            for (FilterItemBean filterItemBean : mapFilter.decorationFormConfig) {
                if (filterItemBean != null && filterItemBean.isSelected) {
                    mDecorationForm = filterItemBean.value;
                }
            }
        }
        if (mapFilter != null && !CollectionUtil.isEmpty((mapFilter.sortConfig))) {
            for (FilterItemBean filterItemBean : mapFilter.sortConfig) {
                if (filterItemBean != null && filterItemBean.isSelected) {
                    mSort = filterItemBean.value;
                }
            }
        }

        // The intent carries no extras; the new instance gets its parameters only from the static
        // fields set above.
        context.startActivity(new Intent(context, MapConstructionListActivity.class));
    }

    /**
     * -1 means no pending tap; a value of 0 or more is consumed and reset by onResume.
     */
    private Integer mClickConstructionPostion = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16812, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Portrait is forced on every API level except 26 (Android O), where the orientation is
        // left as declared.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.map_construction_activity);
        initStatusBar();
        initView();

        // The presenter needs recycleView, so initView must run first; the first request uses the
        // values set by actionStart.
        mapConstructionListPresenter = new MapConstructionListPresenter(recycleView);
        mapConstructionListPresenter.refreshNetWithParam(mCustomLatitude, mCustomLongitude, mDistance, mAreaId, mBizcircleId, mStatus, mDecorationForm, mSort);
        // initListener passes views to the presenter, so it has to run after the presenter exists.
        initListener();
        initData();
    }

    private void initStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatusBarHelper helper = new StatusBarHelper(this);
        // A tint color of 0 is fully transparent, so the layout shows behind a white-styled status
        // bar.
        helper.setStatusBarTintColor(0);
        helper.setStatusBarWhite();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16814, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        popShadow = (View) findViewById(R.id.pop_shadow);
        mSiteLayout = findViewById(R.id.filter_view);

        imvClose = findViewById(R.id.imv_close);
        mTvOnlineChat = findViewById(R.id.tv_online_chat);
        mTvTelChat = findViewById(R.id.tv_tel_chat);
        mLayoutContact = findViewById(R.id.layout_contact);
        mPageTitle = findViewById(R.id.tv_page_title);

        recycleView = findViewById(R.id.recycleview);

        // Pull-to-refresh is off; new pages come only from load-more.
        recycleView.setEnableRefresh(false);
        recycleView.setEnableLoadMore(true);

        // 13dp in pixels, passed with the span count of 2 to the item decoration.
        int paddingLr = DensityUtil.dip2px(this, 13);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recycleView.mRecyclerView.setLayoutManager(layoutManager);
        recycleView.mRecyclerView.addItemDecoration(new GrideItemDecorateion(2, 0, paddingLr));
        RecyCommonAdapterType recyCommonAdapterType = new RecyCommonAdapterType(new ArrayList());

        MapNearByConstructionItemWrap mapConstructionWrap = new MapNearByConstructionItemWrap();
        // The tap's position is only recorded here, so that the item's view count can be bumped
        // when the user comes back.
        mapConstructionWrap.setItemClickListener((position) -> {
                    if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 16826, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    mClickConstructionPostion = position;
                }
        );
        // Registers two item types: key 2 for the summary cell and key 1 for site items.
        recyCommonAdapterType.addViewObtains(2, new LiveSiteTotalWrap());
        recyCommonAdapterType.addViewObtains(1, mapConstructionWrap);
        recycleView.setAdapter(recyCommonAdapterType);

        // Position 0 spans both columns, so the top row takes the full width; every other position
        // takes one of the two columns.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 2;
                }
                return 1;
            }
        });

        // Back presses are routed to this layout's close() by onBackPressed.
        mSlideDownLayout = new SlideDownLayout(this);
        mSlideDownLayout.bind(recycleView.mRecyclerView);
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16815, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        imvClose.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16825, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Goes through onBackPressed, so the close button acts like back and closes
            // mSlideDownLayout.
            onBackPressed();
        });
        mapConstructionListPresenter.bindView(mLayoutContact,mTvOnlineChat,mTvTelChat,mPageTitle);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initFilterManager();
        mSiteFilterPresenter = new SiteFilter(this);
    }

    private void initFilterManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16817, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Created with the shadow view that covers the list while a filter popup is open; the
        // 118dp margin is converted to pixels.
        filterManager = new FilterManager(this, popShadow, null);
        filterManager.setMarginHeight(AppContextUtils.dip2px(this, 118));
        filterManager.setInnerShawdowStyle(true);
        filterManager.setInMapConstructionListPage(true);
        // Pre-selects the area and business circles derived in actionStart; the business-circle
        // value may be a comma-joined list.
        if (!TextUtils.isEmpty(mAreaId)) {
            filterManager.setSelectedAreaId(mAreaId);
        }
        if (!TextUtils.isEmpty(mBizcircleId)) {
            filterManager.setSelectedBzId(mBizcircleId);
        }
        if (mSiteLayout != null) {
            filterManager.setFilterView(mSiteLayout);
        }

        // Each filter change replaces all five filter values and repeats the request with the
        // location and distance kept from actionStart.
        filterManager.setFilterListener((areaId, bzId, status, buildingtype, sort) -> {
            if (PatchProxy.proxy(new Object[]{areaId, bzId, status, buildingtype, sort}, this, changeQuickRedirect, false, 16824, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            mAreaId = areaId;
            mBizcircleId = bzId;
            mStatus = status;
            mDecorationForm = buildingtype;
            mSort = sort;
            mapConstructionListPresenter.refreshNetWithParam(mCustomLatitude, mCustomLongitude, mDistance, mAreaId, mBizcircleId,  mStatus, mDecorationForm, mSort);
        });
        // Data is set last, after the view and listener are in place.
        filterManager.setData(mMapPageFilt);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16818, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Resetting to -1 stops a later resume, one with no new tap, from counting the same item
        // twice.
        if (mClickConstructionPostion >= 0) {
            refreshRecycleItemPvConunt(mClickConstructionPostion);
            mClickConstructionPostion = -1;
        }
    }

    /**
     * Raises the view count of one item by 1 in place and rebinds only that row. For example,
     * position 3 in a list of 5 with pvCountOriginal 10 becomes 11. An out-of-range position, a
     * null item or a negative count leaves the data unchanged.
     */
    private void refreshRecycleItemPvConunt(Integer mClickConstructionPostion) {
        if (PatchProxy.proxy(new Object[]{mClickConstructionPostion}, this, changeQuickRedirect, false, 16819, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (recycleView == null || recycleView.mRecyclerView == null || recycleView.getAdapter() == null || CollectionUtil.isEmpty((recycleView.getAdapter().getData())) || mClickConstructionPostion >= recycleView.getAdapter().getData().size()) {
            return;
        }
        if (recycleView.getAdapter().getData().get(mClickConstructionPostion) == null) {
            return;
        }
        MapSiteItem mapSiteItem = (MapSiteItem) recycleView.getAdapter().getData().get(mClickConstructionPostion);
        if (mapSiteItem == null || mapSiteItem.pvCountOriginal < 0) {
            return;
        }
        mapSiteItem.pvCountOriginal += 1;
        recycleView.getAdapter().notifyItemChanged(mClickConstructionPostion);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16820, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16821, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    /**
     * super.onBackPressed is not called, so back only asks mSlideDownLayout to close and does not
     * finish the activity here.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16822, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mSlideDownLayout != null) {
            mSlideDownLayout.close();
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16823, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends back the MapFilter received in actionStart, the same object handed to
        // FilterManager through setData.
        if (mMapPageFilt != null) {
            EventBusTool.post(mMapPageFilt);
        }
        super.finish();
        // Zero animation ids turn off the exit transition.
        overridePendingTransition(0, 0);
        // Runs after super.finish(), so the next actionStart starts from empty filter values;
        // mMapPageFilt is replaced there instead.
        resetFiltData();
    }

    /**
     * Clears the location, distance and filter values that actionStart set; the empty
     * business-circle id makes the next actionStart start a new list instead of appending.
     */
    private void resetFiltData(){
        mCustomLatitude = 0;
        mCustomLongitude = 0;
        mDistance = "";
        mBizcircleId = "";
        mAreaId = "";
        mStatus = "";
        mDecorationForm = "";
        mSort = "";
    }
}
