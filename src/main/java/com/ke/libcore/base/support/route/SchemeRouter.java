package com.ke.libcore.base.support.route;

import android.content.Context;

import com.ke.libcore.support.route.RouteNavigator;

/**
 * Opens a row's scheme (a route URI, or a web page) through the app's scheme navigator.
 */
public class SchemeRouter {

    public static boolean route(Context context, String scheme) {
        return RouteNavigator.openScheme(context, scheme);
    }
}
