/*
 * Binds one mendian bean into a row of the vertical list: a rounded image, the store name, an
 * address line and a VR marker. The address line is prefixed by a distance when the device
 * location is known. Tapping the row opens the bean's schema, and tapping the path view opens a
 * navigation route built from the bean's coordinates and name. Each tap posts an analytics event
 * after navigating. getDistance turns the LocationHelper distance into a short km string.
 */
package com.cydetec.jinggong.activity.map.fragment;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.analytics.event.EventBuilder;
import com.ke.libcore.support.location.LocationHelper;
import com.ke.libcore.support.net.bean.map.nearby.MapNearbyMendianDetailBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.map.dragview.MapNearbyDragOutViewManager;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MapNearByListMendianItemWrap extends RecyBaseViewObtion<MapNearbyMendianDetailBean, BaseViewHolder> {
    private MapNearbyDragOutViewManager mapNearbyDragOutViewManager;
    public static ChangeQuickRedirect changeQuickRedirect;

    public MapNearByListMendianItemWrap(MapNearbyDragOutViewManager mapNearbyDragOutViewManager) {
        this.mapNearbyDragOutViewManager = mapNearbyDragOutViewManager;
    }

    @Override
    public void bindViewHolder(BaseViewHolder viewHolder, final MapNearbyMendianDetailBean data, int position) {
        // If the patch proxy handles the call, the bind is skipped.
        if (PatchProxy.proxy(new Object[]{viewHolder, data, new Integer(position)}, this, changeQuickRedirect, false, 10467, new Class[]{BaseViewHolder.class, MapNearbyMendianDetailBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        RoundedImageView iv_image = viewHolder.getView(R.id.iv_image);
        iv_image.setCornerRadius(AppContextUtils.dip2px(MyApplication.getAppContext(), 5));

        LJImageLoader.with(EngineApplication.getAppContext()).url(data.imgUrl).into(iv_image);

        TextView tv_name = viewHolder.getView(R.id.tv_name);
        tv_name.setText(TextUtils.isEmpty(data.storeName) ? "" : data.storeName);

        TextView tv_addr = viewHolder.getView(R.id.tv_addr);
        // The app-specific address wins. storeAddress is used only when storeAddressapp is null or
        // empty.
        String addr = TextUtils.isEmpty(data.storeAddressapp) ? data.storeAddress : data.storeAddressapp;
        String content;
        // Only show the distance when the current location is known
        int latitude = (int) LocationHelper.getInstance().getLatitude();
        int longitude = (int) LocationHelper.getInstance().getLongitude();
        if (latitude == 0 && longitude == 0) {
            content = addr;
        } else {
            // Example: a store 3456 m away with address "X" shows "3.4km | X".
            content = getDistance(data) + " | " + addr;
        }
        tv_addr.setText(content);

        RelativeLayout vr_iv = viewHolder.getView(R.id.vr_loadingview);
        // Only exactly 1 shows the marker. INVISIBLE, unlike GONE, keeps its space, so the row
        // layout does not shift.
        if (data.hasVr == 1) {
            vr_iv.setVisibility(View.VISIBLE);
        } else {
            vr_iv.setVisibility(View.INVISIBLE);
        }
        // Order per tap: the analytics bridge may consume it, then the patch check runs, then
        // navigation, then the event is posted with the store name.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge
                        .onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10469, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RouteNavigator.navigate(context, data.schema);
                new EventBuilder("35055").page("map_store")
                        .action(1)
                        .param("map_store_vr", data.storeName).post();
            }
        });
        viewHolder.getView(R.id.ll_path).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge
                        .onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10470, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Uri.encode escapes the store name so spaces or '&' in it cannot break the query.
                // Longitude and latitude are appended as-is, with a fixed BD09=1 parameter.
                String url = RouteNavigator.NAVIGATION_ROUTE + "?lon=" + data.longitude
                        + "&lat=" + data.latitude
                        + "&address=" + Uri.encode(data.storeName)
                        + "&BD09=1";
                RouteNavigator.navigate(context, url);
                new EventBuilder("35054").page("map_store")
                        .action(1)
                        .param("navigation", data.storeName).post();
            }
        });
    }

    /**
     * Returns "" for a null bean. Callers only reach this when a location is known.
     */
    private String getDistance(MapNearbyMendianDetailBean data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10468, new Class[]{MapNearbyMendianDetailBean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (data == null) {
            return "";
        }
        // Distance in metres, shown as km with one truncated decimal
        double distance = LocationHelper.getInstance().distanceTo(data.latitude, data.longitude);
        // The whole kilometres come from dividing by 1000. The remainder divided by 100 gives one
        // truncated decimal: 3456 m gives km 3 and m 4, so the result is "3.4km".
        int km = (int) (distance / 1000);
        int m = (int) ((distance % 1000) / 100);
        // A zero decimal is dropped: 3050 m gives "3km", while 800 m gives "0.8km".
        if (m > 0) {
            return km + "." + m + "km";
        } else {
            return km + "km";
        }
    }

    @Override
    public int layout() {
        // The layout must provide iv_image, tv_name, tv_addr, vr_loadingview and ll_path.
        return R.layout.map_nearby_shop_item;
    }
}
