/*
 * Binds one MapNearbyMendianDetailBean into a row of the vertical list: a rounded image, the name,
 * an address line and a VR badge. The address line is prefixed with a distance when a location is
 * known. A click on the row opens the bean's schema and posts a click event. A click on ll_path
 * opens a third-party map route to the store's coordinates and posts a separate event. getDistance
 * formats the distance from LocationManager to the store as kilometres with at most one decimal
 * digit.
 */
package com.cydetec.jinggong.sdk.activity.map.fragment;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.net.bean.map.nearby.MapNearbyMendianDetailBean;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.location.LocationManager;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.map.dragview.MapNearbyDragOutViewManager;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MapNearByListMendianItemWrap extends RecyBaseViewObtion<MapNearbyMendianDetailBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private MapNearbyDragOutViewManager mapNearbyDragOutViewManager;

    public MapNearByListMendianItemWrap(MapNearbyDragOutViewManager mapNearbyDragOutViewManager) {
        this.mapNearbyDragOutViewManager = mapNearbyDragOutViewManager;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final MapNearbyMendianDetailBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 16806, new Class[]{BaseViewHolder.class, MapNearbyMendianDetailBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null == data) {
            return;
        }
        RoundedImageView imageView = (RoundedImageView) holder.getView(R.id.iv_image);
        imageView.setCornerRadius(AppContextUtils.dip2px(MyApplication.getInstance(), 5));

        LJImageLoader.with(EngineApplication.getInstance()).url(data.imgUrl).into(imageView);

        ((TextView) holder.getView(R.id.tv_name)).setText(TextUtils.isEmpty(data.storeName) ? "" : data.storeName);

        TextView tvAddr = (TextView) holder.getView(R.id.tv_addr);
        // storeAddressapp is preferred, and storeAddress is used only when storeAddressapp is
        // empty or null.
        String storeAddr = TextUtils.isEmpty(data.storeAddressapp) ? data.storeAddress : data.storeAddressapp;
        // Both coordinates are truncated to int before comparing. Any position with latitude and
        // longitude each strictly between -1 and 1, such as 0.7/0.4, is treated as having no
        // location and shows the address alone.
        if ((int) LocationManager.getInstance().getLatitude() == 0 && (int) LocationManager.getInstance().getLongitude() == 0) {
            tvAddr.setText(storeAddr);
        } else {
            tvAddr.setText(getDistance(data) + " | " + storeAddr);
        }

        holder.setVisible(R.id.vr_loadingview, data.hasVr == 1);
        RelativeLayout rr = holder.getView(R.id.vr_loadingview);
        // Sets the badge again explicitly, so a row without VR leaves it INVISIBLE; it keeps its
        // layout space instead of collapsing.
        if (data.hasVr == 1) {
            rr.setVisibility(View.VISIBLE);
        } else {
            rr.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16808, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Navigation happens first, then the click event is posted with the store name.
                RouteNavigator.openScheme(context, data.schema);

                new ModuleClickEvent("35055").uicode("map_store").action(1).addParam("map_store_vr", data.storeName).post();
            }
        });
        //导航
        holder.getView(R.id.ll_path).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16809, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Longitude and latitude are put into the query as they are, the store name
                // URL-encoded, and BD09=1 is sent with them.
                RouteNavigator.openScheme(context, RouteNavigator.CALL_THIRD_PART_MAP + "?lon=" + data.longitude + "&lat=" + data.latitude + "&address=" + Uri.encode(data.storeName) + "&BD09=1");

                new ModuleClickEvent("35054").uicode("map_store").action(1).addParam("navigation", data.storeName).post();
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.map_nearby_shop_item;
    }

    //获取距离信息
    private String getDistance(MapNearbyMendianDetailBean mendianDetailDTO) {
        // Patch-proxy guard; when it reports the call as supported, its string is returned in
        // place of the computed distance.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mendianDetailDTO}, this, changeQuickRedirect, false, 16807, new Class[]{MapNearbyMendianDetailBean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null bean gives an empty string, so the row still shows " | " followed by the address.
        if (null == mendianDetailDTO) {
            return "";
        }
        double disD = LocationManager.getInstance().getDistance(mendianDetailDTO.latitude, mendianDetailDTO.longitude);
        int xx = (int) (disD / 1000);          //整数部分
        // The distance is read as metres and truncated, not rounded, to one decimal place of km.
        // For example, 2345.6 gives xx=2 and yy=3, which reads "2.3km"; 1999 gives "1.9km"; 850
        // gives "0.8km"; and 2050 gives yy=0, which reads "2km".
        int yy = (int) ((disD % 1000) / 100);  //小数部分
        if (yy > 0) {
            return xx + "." + yy + "km";
        } else {
            return xx + "km";
        }
    }
}
