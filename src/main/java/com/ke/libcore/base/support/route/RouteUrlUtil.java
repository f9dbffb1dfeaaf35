package com.ke.libcore.base.support.route;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Route URL helpers: the page a scheme is opened from goes with it as pageReferrer, as
 * JingGongRoute.appendPageReferrer does.
 */
public class RouteUrlUtil {

    /**
     * The scheme with "pageReferrer=" (URL-encoded) appended after "?" or "&"; "" for an empty
     * scheme.
     */
    public static String appendPageReferrer(String scheme, String pageReferrer) {
        if (TextUtils.isEmpty(scheme)) {
            return "";
        }
        String paramsChar;
        if (!scheme.contains("?")) {
            paramsChar = "?";
        } else {
            paramsChar = scheme.split("[?]").length > 1 ? "&" : "";
        }
        StringBuilder schemeBuilder = new StringBuilder(scheme).append(paramsChar).append("pageReferrer=");
        try {
            schemeBuilder.append(URLEncoder.encode(pageReferrer, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return schemeBuilder.toString();
    }
}
