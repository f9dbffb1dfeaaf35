package com.ke.libcore.base.support.route;

import android.content.Context;

import com.ke.libcore.support.route.RouteNavigator;

/**
 * Opening schemes and the share menu from the live pages: the app's scheme navigator does the work.
 */
public class RouteUtil {

    public static boolean openScheme(Context context, String scheme) {
        return RouteNavigator.openScheme(context, scheme);
    }

    /** Shares what the page gives (a share bean as JSON) through the share menu. */
    public static void share(Context context, String params) {
        RouteNavigator.share(context, params);
    }
}
