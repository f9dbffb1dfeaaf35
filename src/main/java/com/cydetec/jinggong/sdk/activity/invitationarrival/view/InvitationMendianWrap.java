/*
 * Binds DestinationInfo into the visit-details section: a title, a date line with optional
 * weather, and a store card. The card shows the store image, name, hours, a VR marker and the
 * address, with the distance from the current location placed before the address. Tapping the
 * image opens the store's scheme. Tapping the route row opens a third-party map at the store's
 * coordinates when location permission is held, and otherwise asks for that permission.
 * getDistance turns the LocationManager distance into a short label, and an empty text field
 * leaves its view as it was.
 */
package com.cydetec.jinggong.sdk.activity.invitationarrival.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.net.bean.invitationarrival.InvitationArrivalBean;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.location.LocationManager;
import com.ke.libcore.support.route.RouteNavigator;
import com.homelink.ljpermission.PermissionRequester;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class InvitationMendianWrap extends RecyBaseViewObtion<InvitationArrivalBean.DestinationInfo, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used for routing and permission checks, and cast to Activity for the permission request, so
     * the route click needs an Activity context.
     */
    private Context context;

    public InvitationMendianWrap(Context context) {
        this.context = context;
    }

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, final InvitationArrivalBean.DestinationInfo destinationInfo, int position) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, destinationInfo, new Integer(position)}, this, changeQuickRedirect, false, 15216, new Class[]{BaseViewHolder.class, InvitationArrivalBean.DestinationInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(destinationInfo == null){
            return;
        }

        if (!TextUtils.isEmpty(destinationInfo.title)) {
            baseViewHolder.setText(R.id.tv_title, destinationInfo.title);
        }

        InvitationArrivalBean.DateInfo dateInfo = destinationInfo.dateInfo;
        // A missing dateInfo skips the whole date and weather block.
        if(dateInfo != null){
            if (!TextUtils.isEmpty(dateInfo.date)) {
                baseViewHolder.setText(R.id.tv_date, dateInfo.date);
            }
            if (!TextUtils.isEmpty(dateInfo.tips)) {
                baseViewHolder.setText(R.id.tv_tips, dateInfo.tips);
            }
            // Weather shows only when a value exists and is not the literal "other"; the
            // temperature then reads highTemperature plus a Celsius sign, so 28 becomes "28℃".
            if (!TextUtils.isEmpty(destinationInfo.dateInfo.weather) && !destinationInfo.dateInfo.weather.equals("other")) {
                baseViewHolder.setText(R.id.tv_temperature, dateInfo.highTemperature + "℃");
                if (!TextUtils.isEmpty(dateInfo.weatherIcon)) {
                    ImageView imageView = baseViewHolder.getView(R.id.img_weather_icon);
                    LJImageLoader.with(MyApplication.getInstance()).url(dateInfo.weatherIcon).placeHolder(R.drawable.lib_placeholder).into(imageView);
                }
            }else{
                baseViewHolder.setGone(R.id.tv_temperature, true);
            }
        }

        InvitationArrivalBean.StoreInfo store = destinationInfo.store;
        if(store != null){
            if (!TextUtils.isEmpty(store.imgUrl)) {
                RoundedImageView imageView = (RoundedImageView) baseViewHolder.getView(R.id.iv_image);
                // A radius of 5 dp converted to pixels for the current screen density.
                imageView.setCornerRadius(AppContextUtils.dip2px(MyApplication.getInstance(), 5.0F));
                LJImageLoader.with(MyApplication.getInstance()).url(store.imgUrl).placeHolder(R.drawable.lib_placeholder).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15218, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                            return;
                        }
                        // store is captured here, so the scheme opened is the one of the item most
                        // recently bound to this view.
                        RouteNavigator.openScheme(context, store.schema);
                    }
                });
            }

            if (!TextUtils.isEmpty(store.storeName)) {
                baseViewHolder.setText(R.id.tv_mendian_name, store.storeName);
            }
            if (!TextUtils.isEmpty(store.businessHours)) {
                baseViewHolder.setText(R.id.tv_business_hours, store.businessHours);
            }
            // The VR marker is visible only when hasVr equals 1; any other value hides it.
            baseViewHolder.setVisible(R.id.vr_loadingview,store.hasVr == 1);
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(store.storeAddress)) {
                sb.append(store.storeAddress);
            }
            // Both coordinates are truncated to int before the test, so the distance is shown
            // unless both lie strictly between -1 and 1. For example, an address A at 2345 m gives
            // "2.3km | A".
            if((int) LocationManager.getInstance().getLatitude() != 0 || (int) LocationManager.getInstance().getLongitude() != 0){
                // Inserting at index 0 twice, separator first, puts the distance before the
                // separator; with an empty address the label ends in " | ".
                sb.insert(0," | ");
                sb.insert(0,getDistance(store));
            }
            TextView tvAddr = baseViewHolder.getView(R.id.tv_addr);
            tvAddr.setText(sb.toString());

            baseViewHolder.getView(R.id.ll_path).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15219, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    // With permission, this opens the map scheme with the store's longitude,
                    // latitude and URI-encoded name, then returns.
                    if (PermissionRequester.hasPermission(context,"android.permission.ACCESS_FINE_LOCATION") && PermissionRequester.hasPermission(context,"android.permission.ACCESS_FINE_LOCATION")) {
                        RouteNavigator.openScheme(context, RouteNavigator.CALL_THIRD_PART_MAP +"?" +
                                "lon=" + store.longitude +
                                "&lat="+ store.latitude +
                                "&address=" + Uri.encode(store.storeName) +"&BD09=1");
                        return;
                    }
                    // Without permission, this asks for it and for a location fix; this click does
                    // not open the map.
                    LocationManager.getInstance().requestPermissionAndLocate((Activity) context, false, R.string.new_permission_location_hint);
                }
            });
        }
    }


    /**
     * Kilometres keep one truncated decimal: 2345 m gives 2 and 345/100 = 3, so "2.3km", while
     * 3050 m gives a zero decimal and "3km". Below 1000, 999.9 gives "999m". A null store yields
     * an empty string.
     */
    private String getDistance(InvitationArrivalBean.StoreInfo storeInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{storeInfo}, this, changeQuickRedirect, false, 15217, new Class[]{InvitationArrivalBean.StoreInfo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if(storeInfo == null){
            return "";
        }
        // The thresholds below treat this result as metres.
        double distance = LocationManager.getInstance().getDistance(storeInfo.latitude, storeInfo.longitude);
        String text;
        if (distance >= 1000) {
            int kilometre = (int) (distance / 1000);
            int meter = (int) ((distance % 1000) / 100);
            if (meter > 0) {
                text = kilometre + "." + meter + "km";
            } else {
                text = kilometre + "km";
            }
        } else {
            text = (int) distance + "m";
        }
        return text;
    }


    @Override
    public int layout() {
        return R.layout.invitation_arraval_date_layout;
    }
}
