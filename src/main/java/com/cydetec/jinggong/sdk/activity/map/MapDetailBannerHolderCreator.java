/*
 * Builds map banner pages from MapDetailItem data in the map_detail_item layout, with the same
 * title, tips, distance, VR badge, image and store buttons as the map's other holder creator, but
 * it loads into a plain ImageView. Construction-site cards also get a decorate button that calls
 * back into the MapDetailPresenter held here. That button picks a call or an appointment popup
 * from the global service-hours setting. getDistance supplies the km prefix for the description.
 * Every method and listener first offers the call to PatchProxy and returns early when a redirect
 * handles it.
 */
package com.cydetec.jinggong.sdk.activity.map;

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
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.base.support.net.bean.map.MapDetailItem;
import com.ke.libcore.base.support.route.JingGongRoute;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.location.LocationManager;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.to.aboomy.banner.HolderCreator;

public class MapDetailBannerHolderCreator implements HolderCreator {

    /**
     * Redirect slot read by each PatchProxy.proxy call below; while none is installed the original
     * bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives the popup requests made from construction-site cards; only the decorate listener
     * reads it.
     */
    private MapDetailPresenter mapDetailPresenter;

    public MapDetailBannerHolderCreator(MapDetailPresenter mapDetailPresenter) {
        this.mapDetailPresenter = mapDetailPresenter;
    }

    @Override
    public View createView(Context context, int position, Object data) {
        // A supported redirect result is returned in place of building the page.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(position), data}, this, changeQuickRedirect, false, 16536, new Class[]{Context.class, Integer.TYPE, Object.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.map_detail_item, null);
        // The cast throws ClassCastException if the banner passes data of another type.
        final MapDetailItem item = (MapDetailItem) data;
        // A null item yields a null page, and the view inflated above goes unused.
        if (item == null) {
            return null;
        }
        ImageView img = view.findViewById(R.id.img);
        TextView name = (TextView) view.findViewById(R.id.title);
        TextView desc = (TextView) view.findViewById(R.id.desc_left);
        TextView needDecorator = (TextView) view.findViewById(R.id.need_decorate);
        LinearLayout ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        TextView go_here = (TextView) view.findViewById(R.id.go_here);
        TextView need_decorator2 = (TextView) view.findViewById(R.id.need_decorate2);
        name.setText(item.title);

        TextView img_cover_tips = (TextView) view.findViewById(R.id.img_cover_tips);
        // Null or empty tips hide the label; otherwise the tips text is shown with a fixed suffix.
        if (TextUtils.isEmpty(item.imageCoverTips)) {
            img_cover_tips.setVisibility(View.GONE);
        } else {
            img_cover_tips.setVisibility(View.VISIBLE);
            img_cover_tips.setText(item.imageCoverTips + "人看过");
        }


        // Empty distance text means an unknown position and leaves just the description; otherwise
        // the result reads e.g. "0.8km | " followed by the description.
        desc.setText(TextUtils.isEmpty(getDistance(item)) ? item.detailDes : getDistance(item) + " | " + item.detailDes);
        if (item.isConstructionSite()) {
            ll_bottom.setVisibility(View.GONE);
            needDecorator.setVisibility(View.VISIBLE);
            // This listener reads the mapDetailPresenter field, so it captures this and is proxied
            // as an instance call (this, false), unlike the listeners below that pass null and
            // true.
            needDecorator.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{item, v}, this, changeQuickRedirect, false, 16541, new Class[]{MapDetailItem.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Inside service hours the presenter opens the call popup; outside them it opens
                // the appointment popup with false as its first argument.
                if (GlobalConfigManager.getInstance().isInServiceHours()) {
                    mapDetailPresenter.callPopWindow(item);
                } else {
                    mapDetailPresenter.appointPopWindow(false, item);
                }
            });
        } else if (item.isStore()) {
            ll_bottom.setVisibility(View.VISIBLE);
            needDecorator.setVisibility(View.GONE);

            // Only a flag of 0 hides the appointment button; its listener is set regardless.
            if (item.isAppointmentStore == 0) {
                need_decorator2.setVisibility(View.GONE);
            }
            need_decorator2.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{item, context, v}, null, changeQuickRedirect, true, 16540, new Class[]{MapDetailItem.class, Context.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty appointment schema makes the tap do nothing, not even report the click.
                if (!TextUtils.isEmpty(item.appointSchema)) {
                    new ModuleClickEvent("35970").uicode("map_store").post();
                    RouteNavigator.navigateForAppointment(context, item.appointSchema);
                }
            });
            StringBuilder builder = new StringBuilder("homeapp://callthirdpartmap?").append("lon=").append(item.longitude).append("&lat=").append(item.latitude).append("&address=").append(Uri.encode(item.title)).append("&BD09=1");
            go_here.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{item, context, builder, v}, null, changeQuickRedirect, true, 16539, new Class[]{MapDetailItem.class, Context.class, StringBuilder.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                new ModuleClickEvent("35054").uicode("map_store").action(2).param("navigation", item.title).param("leads_source", "map_store").post();
                RouteNavigator.navigate(context, builder.toString());
            });
        }
        RelativeLayout loadingView = view.findViewById(R.id.vr_loadingview);
        // The VR overlay is set visible or gone on every bind, following hasVr.
        if (item.hasVr) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
        if (item != null) {
            LJImageLoader.with(MyApplication.getInstance()).url(item.image).into(img);
            // Cards with an empty schema get no click handler on the whole view.
            if (!TextUtils.isEmpty(item.schema)) {
                view.setOnClickListener(v -> {
                    if (PatchProxy.proxy(new Object[]{item, context, v}, null, changeQuickRedirect, true, 16538, new Class[]{MapDetailItem.class, Context.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Store cards and all other cards report under different event ids and page
                    // codes before routing.
                    if (item.isStore()) {
                        new ModuleClickEvent("35055").uicode("map_store").action(2).param("map_store_vr", item.title).post();
                    } else {
                        new ModuleClickEvent("35057").uicode("map/land").action(2).param("map_store_vr", item.title).post();
                    }

                    // Any schema that contains "http", https included, gets the map/land referrer
                    // appended; others go to the router as they are.
                    if (item.schema.contains("http")) {
                        RouteNavigator.navigate(context, JingGongRoute.appendPageReferrer(item.schema, "map/land"));
                    } else {
                        RouteNavigator.navigate(context, item.schema);
                    }
                });
            }
        }
        return view;
    }

    /**
     * Gives empty text for a null item or when the truncated latitude and longitude are both 0,
     * which covers any position with each value strictly between -1 and 1.
     */
    private String getDistance(MapDetailItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 16537, new Class[]{MapDetailItem.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (item == null) {
            return "";
        }
        if ((int) LocationManager.getInstance().getLatitude() == 0 && (int) LocationManager.getInstance().getLongitude() == 0) {
            return "";
        }
        double distance = LocationManager.getInstance().getDistance(item.latitude, item.longitude);
        // Whole kilometres plus one digit for the remaining hundreds of metres
        int kilometer = (int) (distance / 1000);
        double meter = distance % 1000;
        // Example: 999.9 m gives kilometer 0, meter 999.9 and meters 9, so "0.9km". 99 m gives
        // meters 0, so "0km". 12030 m gives "12km", because the tenths digit is truncated.
        int meters = (int) (meter / 100);
        if (meters != 0) {
            return kilometer + "." + meters + "km";
        } else {
            return kilometer + "km";
        }
    }


}
