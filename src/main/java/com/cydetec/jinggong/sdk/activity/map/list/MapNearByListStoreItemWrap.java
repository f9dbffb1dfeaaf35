/*
 * Binds one nearby store into a list card: cover image, name, an address line and a VR badge. When
 * a location is known, the address line is prefixed with the distance. A card click opens the
 * store's schema and posts a click event. The route view opens an external map navigation page
 * with the store's coordinates and name, and posts its own event. getDistance turns the location
 * manager's distance into a kilometre string with one truncated decimal.
 */
package com.cydetec.jinggong.sdk.activity.map.list;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.net.bean.map.nearby.MapStoreItem;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.location.LocationManager;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MapNearByListStoreItemWrap extends RecyBaseViewObtion<MapStoreItem, BaseViewHolder> {

    public static   ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void bindViewHolder(BaseViewHolder vh, MapStoreItem data, int position) {
        if(PatchProxy.proxy(new Object[]{vh, data, new Integer(position)}, this, changeQuickRedirect, false, 16845, new Class[]{BaseViewHolder.class, MapStoreItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        RoundedImageView ivImage = vh.getView(R.id.iv_image);
        ivImage.setCornerRadius(AppContextUtils.dip2px(MyApplication.getInstance(), 5));
        // The image URL is passed as stored, without the empty-string substitution or resize used
        // elsewhere.
        LJImageLoader.with(EngineApplication.getInstance()).url(data.imgUrl).into(ivImage);
        TextView tvName = vh.getView(R.id.tv_name);
        // A null or empty store name is shown as empty text.
        tvName.setText(TextUtils.isEmpty(data.storeName) ? "" : data.storeName);
        TextView storeTipsView = vh.getView(R.id.tv_addr);
        // storeAddressapp takes priority; storeAddress is used only when storeAddressapp is null
        // or empty.
        String address = TextUtils.isEmpty(data.storeAddressapp) ? data.storeAddress : data.storeAddressapp;
        String location = "";
        // Both coordinates are truncated to int. A latitude and longitude each strictly between -1
        // and 1 therefore count as no location, and only the address is shown. Otherwise the line
        // reads distance, a bar, then the address, for example "2.3km | " followed by the address.
        if ((int)(LocationManager.getInstance().getLatitude()) == 0 && (int)(LocationManager.getInstance().getLongitude()) == 0) {
            location = address;
        } else {
            location = getDistance(data) + " | " + address;
        }
        storeTipsView.setText(location);
        // The badge visibility is set twice. The explicit branch below leaves it INVISIBLE when
        // hasVr is not 1, so the view keeps its space in the layout.
        vh.setVisible(R.id.vr_loadingview, data.hasVr == 1);
        RelativeLayout vrLoadingView = vh.getView(R.id.vr_loadingview);
        if (data.hasVr == 1) {
            vrLoadingView.setVisibility(View.VISIBLE);
        }else {
            vrLoadingView.setVisibility(View.INVISIBLE);
        }
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 16847, new Class[] {View.class}, Void.TYPE).isSupported)
                    return;
                if (AnalyticsEventsBridge.onViewClick(v, this) == 1)
                    return;
                // The schema opens before the click event is posted; the event carries the store
                // name.
                RouteNavigator.openScheme(context, data.schema);
                new ModuleClickEvent("35055").uicode("map_store").action(1).putData("map_store_vr", data.storeName).post();
            }
        });

        vh.getView(R.id.ll_path).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 16848, new Class[] {View.class}, Void.TYPE).isSupported)
                    return;
                if (AnalyticsEventsBridge.onViewClick(v, this) == 1)
                    return;
                // The navigation URI carries longitude, latitude, the URI-encoded store name and
                // BD09=1. Encoding keeps spaces or ampersands in the name from breaking the query.
                RouteNavigator.openScheme(context, RouteNavigator.CALL_THIRD_PART_MAP + "?lon="+data.longitude+"&lat="+data.latitude+"&address="+Uri.encode(data.storeName)+"&BD09=1");
                new ModuleClickEvent("35054").uicode("map_store").action(1).putData("navigation", data.storeName).post();
            }
        });
    }
    @Override
    public int layout() {
        return R.layout.map_nearby_shop_item;
    }


    private String getDistance(MapStoreItem data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 16846, new Class[]{MapStoreItem.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null item yields an empty string, which still gets the separator in the address line.
        if (data == null) {
            return "";
        }
        // The distance is treated as meters. For 2350: kmPart is 2, remainder 350, decimalPart 3,
        // giving "2.3km". For 2050: the remainder is 50 and decimalPart 0, giving "2km". Digits
        // are truncated, not rounded, so 2999 gives "2.9km".
        double distance = ((double) LocationManager.getInstance().getDistance(data.latitude, data.longitude)/1d);
        int kmPart = (int)(distance / 1000d);
        int differ = (int)(distance % 1000d);
        int decimalPart = (int)(differ / 100);
        if (decimalPart > 0) {
            return kmPart + "." + decimalPart + "km";
        }else {
            return  kmPart + "km";
        }
    }
}
