/*
 * Builds one banner page per map item, showing its image, title, a distance-prefixed description,
 * a view-count tip and a VR marker. Construction-site items get a single button that picks between
 * a call popup and an appointment popup on the presenter, based on the local time of day. Store
 * items instead get an appointment link and a navigation link, the latter built as a query string
 * from the item's coordinates and URI-encoded title. Image taps open the item's schema and send an
 * analytics event that depends on the item type.
 */
package com.cydetec.jinggong.activity.map;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.support.analytics.event.AnalyticsEvent;
import com.ke.libcore.support.net.bean.map.MapDetailItem;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.to.aboomy.banner.HolderCreator;

import java.util.Calendar;

/**
 * 地图详情页 banner 轮播图样式
 */
public class MapDetailBannerHolderCreator implements HolderCreator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the call and appointment requests from construction-site items; it is held for the
     * whole life of this creator.
     */
    private MapDetailPresenter mapDetailPresenter;

    public MapDetailBannerHolderCreator(MapDetailPresenter mapDetailPresenter) {
        this.mapDetailPresenter = mapDetailPresenter;
    }

    @Override
    public View createView(Context context, int index, final Object obj) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(index), obj}, this, changeQuickRedirect, false, 10364, new Class[]{Context.class, Integer.TYPE, Object.class}, View.class);
        if (result.isSupported) {

            return (View) result.result;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.map_detail_item, null);

        // obj must be a MapDetailItem or null; any other type throws ClassCastException, and null
        // returns no view, discarding the inflated one.
        final MapDetailItem mapDetailItem = (MapDetailItem) obj;

        if (mapDetailItem == null) return null;

        ImageView imageView = (ImageView) view.findViewById(R.id.img);

        TextView title = view.findViewById(R.id.title);

        TextView descLeft = view.findViewById(R.id.desc_left);

        TextView needDecorate = view.findViewById(R.id.need_decorate);

        LinearLayout llBottom = view.findViewById(R.id.ll_bottom);

        TextView goHere = view.findViewById(R.id.go_here);

        TextView needDecorate2 = view.findViewById(R.id.need_decorate2);

        title.setText(mapDetailItem.title);

        TextView img_cover_tips = view.findViewById(R.id.img_cover_tips);

        if (TextUtils.isEmpty(mapDetailItem.imageCoverTips)){

            img_cover_tips.setVisibility(View.GONE);

        }else{

            img_cover_tips.setVisibility(View.VISIBLE);

            // The tip is shown only when imageCoverTips is non-empty, with the suffix meaning
            // "people viewed" appended.
            img_cover_tips.setText(mapDetailItem.imageCoverTips + "人看过");

        }

        // With a distance of 2.3km the text reads "2.3km | " followed by detailDes; with no
        // location fix the distance is empty and detailDes appears alone.
        descLeft.setText(TextUtils.isEmpty(getDistance(mapDetailItem)) ? mapDetailItem.detailDes : getDistance(mapDetailItem) + " | " + mapDetailItem.detailDes);

        // 找装修公司 标记
        if (mapDetailItem.isConstructionSite()) {

            // Construction-site items hide the store bar and show only the need-decorate button;
            // items that are neither site nor store keep the layout's default visibility and get
            // no button listeners.
            llBottom.setVisibility(View.GONE);

            needDecorate.setVisibility(View.VISIBLE);

            needDecorate.setOnClickListener(view1 -> {

                if (PatchProxy.proxy(new Object[]{mapDetailItem, view1}, this, changeQuickRedirect, false, 10370, new Class[]{MapDetailItem.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }

                int workTime = getWorkTime();

                // The window is half-open in minutes since midnight: at 14:05 workTime is 845,
                // inside 570 to 1109, so the call popup opens; at 18:30 it is 1110, so the
                // appointment popup opens instead.
                if (WORK_START_TIME <= workTime && workTime < WORK_END_TIME) {

                    mapDetailPresenter.callPopWindow(mapDetailItem);

                } else {

                    mapDetailPresenter.appointPopWindow(false,mapDetailItem);
                }
            });

        } else if (mapDetailItem.isStore()) {

            llBottom.setVisibility(View.VISIBLE);

            needDecorate.setVisibility(View.GONE);

            needDecorate2.setOnClickListener(view1 -> {

                if (PatchProxy.proxy(new Object[]{mapDetailItem, context, view1}, null, changeQuickRedirect, true, 10369, new Class[]{MapDetailItem.class, Context.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // With an empty appointSchema a tap on this button does nothing and sends no
                // event.
                if(!TextUtils.isEmpty(mapDetailItem.appointSchema)){

                    new AnalyticsEvent("35970").page("map_store").send();

                    RouteNavigator.navigateTo(context, mapDetailItem.appointSchema);
                }
            });

            // Built once per page and captured by the listener below, so the coordinates and title
            // are fixed when the view is created.
            StringBuilder builder = new StringBuilder();

            builder.append("exampleapp://callthirdpartmap?");

            builder.append("lon=").append(mapDetailItem.longitude);

            builder.append("&lat=").append(mapDetailItem.latitude);

            // Only the title is URI-encoded, so characters such as spaces or & in it cannot split
            // the query; the longitude and latitude are appended as plain numbers.
            builder.append("&address=").append(Uri.encode(mapDetailItem.title));

            builder.append("&BD09=1");

            goHere.setOnClickListener(view1 -> {

                if (PatchProxy.proxy(new Object[]{mapDetailItem, context, builder, view1}, null, changeQuickRedirect, true, 10368, new Class[]{MapDetailItem.class, Context.class, StringBuilder.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }

                new AnalyticsEvent("35054").page("map_store")
                        .action(2)
                        .param("navigation", mapDetailItem.title)
                        .param("leads_source", "map_store")
                        .post();

                RouteNavigator.navigate(context, builder.toString());

            });
        }

        // The VR loading overlay is visible exactly when hasVr is true, for every item type.
        RelativeLayout vrLoadingView = view.findViewById(R.id.vr_loadingview);

        if (mapDetailItem.hasVr) {

            vrLoadingView.setVisibility(View.VISIBLE);

        } else {

            vrLoadingView.setVisibility(View.GONE);
        }

        if(mapDetailItem != null) {

            LJImageLoader.with(MyApplication.getContext()).url(mapDetailItem.image).into(imageView);

            // Without a schema the image has no click listener; with one, stores log event 35055
            // on page map_store and all other items log 35057 on page map/land before navigating.
            if (!TextUtils.isEmpty(mapDetailItem.schema)) {

                imageView.setOnClickListener(view1 -> {

                    if (PatchProxy.proxy(new Object[]{mapDetailItem, view1}, null, changeQuickRedirect, true, 10367, new Class[]{MapDetailItem.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    if (mapDetailItem.isStore()) {
                        new AnalyticsEvent("35055").page("map_store").action(2).param("map_store_vr", mapDetailItem.title).post();
                    } else {
                        new AnalyticsEvent("35057").page("map/land").action(2).param("map_store_vr", mapDetailItem.title).post();
                    }

                    // Navigates with the application context rather than the banner's context.
                    RouteNavigator.navigate(MyApplication.getContext(), mapDetailItem.schema);
                });
            }

        }

        return view;
    }

    /**
     * Times are minutes since midnight: 9*60+30 is 570 (09:30) and 18*60+30 is 1110 (18:30).
     */
    public static final int WORK_START_TIME = 9 * 60 + 30;
    public static final int WORK_END_TIME = 18 * 60 + 30;

    private int getWorkTime() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10365, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        long time = System.currentTimeMillis();

        // Calendar.getInstance() uses the device's default time zone, so the window is judged in
        // local time.
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(time);

        int minute = calendar.get(Calendar.MINUTE);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        int workTime = hour * 60 + minute;

        return workTime;

    }

    private String getDistance(MapDetailItem mapDetailItem) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{mapDetailItem}, this, changeQuickRedirect, false, 10366, new Class[]{MapDetailItem.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (mapDetailItem == null) return "";

        // Both coordinates are truncated to int before the test, so any fix with latitude and
        // longitude each between -1 and 1 exclusive is treated as no location and yields an empty
        // string.
        if ((int) com.ke.libcore.support.location.LocationHelper.getInstance().getLatitude() == 0
                && (int) com.ke.libcore.support.location.LocationHelper.getInstance().getLongitude() == 0) {
            return "";
        }

        // The result is treated as metres: it is divided by 1000 for whole kilometres and the
        // remainder gives tenths.
        double v = com.ke.libcore.support.location.LocationHelper.getInstance().distanceTo(mapDetailItem.latitude, mapDetailItem.longitude);

        int m = (int) (v / 1000);

        // Digits are truncated, not rounded: 2350 gives m=2, n=3, "2.3km"; 2050 gives n=0, "2km";
        // 800 gives "0.8km"; 99 gives "0km".
        int n = (int) (v % 1000 / 100);

        String distance = "";

        if (n != 0) {

            distance = m + "." + n + "km";

        } else {

            distance = m + "km";
        }

        return distance;

    }

}
