/*
 * Bottom card on the map that shows one site's details: updateData fills the inflated layout from
 * a MapDetailItem and keeps the item, and onTouchEvent turns a touch with little horizontal travel
 * into a tap that runs onClick. onClick raises the shown view count and opens the item's schema
 * through RouteNavigator. The consult button on construction sites goes through the MapManager set
 * by setMapManager. getDistance formats the distance from the current location to an item in
 * kilometres.
 */
package com.cydetec.jinggong.sdk.activity.map.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.base.support.net.bean.map.MapDetailItem;
import com.ke.libcore.base.support.route.JingGongRoute;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.location.LocationManager;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.livesite.LiveSiteTagView;
import com.cydetec.jinggong.sdk.activity.map.MapManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SiteMapBottomView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * start and end hold the touch x positions from ACTION_DOWN and the latest ACTION_MOVE;
     * distance is their difference in pixels.
     */
    float end;
    float distance = 0;
    float start;
    boolean isclick = false;
    /**
     * Set once a move travels more than 10 px horizontally, after which ACTION_UP does not count
     * the gesture as a tap.
     */
    boolean isFirst = false;
    private View view;
    private Context mContext;
    private TextView imgCoverTips;
    private MapDetailItem mMapDetailItem;
    private MapManager mMapManager;

    public SiteMapBottomView(Context context) {
        super(context);
        init(context);
    }

    public SiteMapBottomView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16959, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext = context;
        // Inflating with this as the root attaches map_site_detail directly, so view is this
        // layout itself.
        view = View.inflate(getContext(), R.layout.map_site_detail, this);
    }

    public void setMapManager(MapManager mapManager) {
        this.mMapManager = mapManager;
    }

    public void updateData(final MapDetailItem mapDetailItem) {
        if (PatchProxy.proxy(new Object[]{mapDetailItem}, this, changeQuickRedirect, false, 16960, new Class[]{MapDetailItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null item leaves both the card and the stored item unchanged.
        if (mapDetailItem == null) {
            return;
        }
        mMapDetailItem = mapDetailItem;
        LiveSiteTagView liveCategory = view.findViewById(R.id.live_site_tag);
        liveCategory.setLiveStatus(mapDetailItem.liveStatus);

        final RoundedImageView img = view.findViewById(R.id.img);
        img.setCornerRadius(PackageUtil.dp2px(mContext, 10), 0, PackageUtil.dp2px(mContext, 10), 0);

        final TextView title = view.findViewById(R.id.title);
        final TextView desc_left = view.findViewById(R.id.desc_left);
        final TextView need_decorate = view.findViewById(R.id.need_decorate);
        title.setText(mapDetailItem.title);
        imgCoverTips = view.findViewById(R.id.img_cover_tips);
        if (TextUtils.isEmpty(mapDetailItem.imageCoverTips)) {
            imgCoverTips.setVisibility(View.GONE);
        } else {
            imgCoverTips.setVisibility(View.VISIBLE);
            // The count is shown as given, followed by the suffix meaning viewers; for example, 12
            // becomes 12人看过.
            imgCoverTips.setText(mapDetailItem.imageCoverTips + "人看过");
        }
        desc_left.setText(mapDetailItem.detailDes);

        if (mapDetailItem.isConstructionSite()) {
            need_decorate.setVisibility(View.VISIBLE);
            // Clicks here need mMapManager to be set. Inside service hours a call popup opens;
            // otherwise an appointment popup opens for this item.
            need_decorate.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{mapDetailItem, v}, this, changeQuickRedirect, false, 16964, new Class[]{MapDetailItem.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (GlobalConfigManager.getInstance().isInServiceHours()) {
                    mMapManager.callPopWindow();
                } else {
                    mMapManager.appointPopWindow(false, mapDetailItem);
                }
            });
        } else {
            need_decorate.setVisibility(View.GONE);
            // Clearing the listener keeps a reused card from running the previous item's handler.
            need_decorate.setOnClickListener(null);
        }

        RelativeLayout loadingView = view.findViewById(R.id.vr_loadingview);
        if (mapDetailItem.hasVr) {
            loadingView.setVisibility(VISIBLE);
        } else {
            loadingView.setVisibility(GONE);
        }

        if (mapDetailItem != null) {//设置图片
            LJImageLoader.with(MyApplication.getInstance())
                    .url(mapDetailItem.image)
                    .into(img);

            if (!TextUtils.isEmpty(mapDetailItem.schema)) {
                view.setOnClickListener(v -> {
                });
            }
        }

    }

    private void onClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16961, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The click event is posted on every tap, even when there is no schema to open.
        new ModuleClickEvent("42344").uicode("map/land").post();
        if (mMapDetailItem != null && !TextUtils.isEmpty(mMapDetailItem.schema)) {
            String tips = "";
            try {
                // A numeric count is also raised in the item, so 12 becomes 13 and the next tap
                // continues from 13. A null or non-numeric count such as 1.2k throws
                // NumberFormatException, and the text keeps its old value.
                String viewCount = String.valueOf(Integer.parseInt(mMapDetailItem.imageCoverTips) + 1);
                mMapDetailItem.imageCoverTips = viewCount;
                tips = viewCount;
            } catch (RuntimeException e) {
                tips = mMapDetailItem.imageCoverTips;
            }
            imgCoverTips.setText(tips + "人看过");

            // A schema containing http gets a map/land page referrer appended, while any other
            // schema is opened unchanged.
            if (mMapDetailItem.schema.contains("http")) {
                String url = JingGongRoute.appendPageReferrer(mMapDetailItem.schema, "map/land");
                RouteNavigator.openScheme(mContext, url);
            } else {
                RouteNavigator.openScheme(mContext, mMapDetailItem.schema);
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 16962, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Base handling runs first, but its result is ignored; true is always returned so this
        // view receives the rest of the gesture.
        super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture resets both flags and records its starting x.
                isclick = false;
                isFirst = false;
                start = event.getX();
                break;

            case MotionEvent.ACTION_UP:

                // For example, a press at x 100 with moves reaching x 108 (8 px) counts as a tap,
                // but a move to x 115 (15 px) marks a drag, so onClick does not run. Vertical
                // travel is not measured.
                if (isFirst) {
                    isclick = false;
                } else {
                    isclick = true;
                    onClick();
                }
                isFirst = false;
                break;

            case MotionEvent.ACTION_MOVE:// 如果按下到抬起移动过，则不处理点击事件
                end = event.getX();
                distance = end - start;
                if (!isFirst && Math.abs(distance) > 10) {
                    isFirst = true;
                }
                if (isFirst) {
                }
                break;
            default:
                break;
        }

        return true;
    }

    private String getDistance(MapDetailItem mapDetailItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mapDetailItem}, this, changeQuickRedirect, false, 16963, new Class[]{MapDetailItem.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (mapDetailItem == null) {
            return "";
        }
        // If the latitude and longitude both truncate to 0, the result is an empty string.
        if ((int) LocationManager.getInstance().getLatitude() == 0 && (int) LocationManager.getInstance().getLongitude() == 0) {
            return "";
        }
        String distanceStr;
        double distanceMeter = LocationManager.getInstance().getDistance(mapDetailItem.latitude,
                mapDetailItem.longitude);
        // The result is whole kilometres plus the truncated hundreds-of-metres digit: 2345 m and
        // 2399 m both give 2.3km, 850 m gives 0.8km, and 2050 m, whose digit is 0, gives 2km.
        int distanceKm = (int) (distanceMeter / 1000);
        int distanceHm = (int) ((distanceMeter % 1000) / 100);
        if (distanceHm != 0) {
            distanceStr = distanceKm + "." + distanceHm + "km";
        } else {
            distanceStr = distanceKm + "km";
        }
        return distanceStr;
    }
}
