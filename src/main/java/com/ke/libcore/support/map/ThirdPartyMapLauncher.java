package com.ke.libcore.support.map;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ke.libcore.core.util.ToastUtil2;

import java.util.Map;

/**
 * Shows a place in a map app of the phone: lat, lon and address come from the route
 * (callthirdpartmap?lon=..&lat=..&address=..), the address URL-encoded. Any app that handles geo:
 * links may take it.
 */
public class ThirdPartyMapLauncher {

    public void launch(Activity activity, Map<String, String> params) {
        if (activity == null || params == null) {
            return;
        }
        String lat = params.get("lat");
        String lon = params.get("lon");
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            return;
        }
        String address = Uri.decode(params.get("address"));
        String geo = "geo:" + lat + "," + lon + "?q=" + lat + "," + lon
                + (TextUtils.isEmpty(address) ? "" : "(" + Uri.encode(address) + ")");
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(geo)));
        } catch (ActivityNotFoundException e) {
            ToastUtil2.toast("未安装地图应用");
        }
    }
}
