package com.ke.libcore.base.support.route;

/**
 * Route URL helpers: the page a scheme is opened from goes with it as pageReferrer
 * (JingGongRoute.appendPageReferrer).
 */
public class RouteUrlUtil {

    /**
     * The scheme with "pageReferrer=" (URL-encoded) appended after "?" or "&"; "" for an empty
     * scheme.
     */
    public static String appendPageReferrer(String scheme, String pageReferrer) {
        return JingGongRoute.appendPageReferrer(scheme, pageReferrer);
    }
}
