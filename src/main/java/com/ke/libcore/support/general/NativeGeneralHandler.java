package com.ke.libcore.support.general;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ke.libcore.support.route.RouteNavigator;

import java.util.Map;

/**
 * The general native page route (native/general): opens the native page the web page names in
 * "url" (or "schema"), with the other parameters added to it as query parameters.
 */
public class NativeGeneralHandler {

    public static void handle(Context context, Map<String, String> params) {
        String page = params.get("url");
        if (TextUtils.isEmpty(page)) {
            page = params.get("schema");
        }
        if (TextUtils.isEmpty(page)) {
            return;
        }
        Uri.Builder builder = Uri.parse(page).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!"url".equals(entry.getKey()) && !"schema".equals(entry.getKey()) && entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        RouteNavigator.openScheme(context, builder.build().toString());
    }
}
