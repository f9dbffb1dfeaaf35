package com.ke.libcore.support.route;

import android.content.Context;

/**
 * Opens a scheme or link from a card, under the name the construction list and the price
 * topics call; RouteNavigator opens it.
 */
public class Router {
    public static boolean open(Context context, String scheme) {
        return RouteNavigator.openScheme(context, scheme);
    }
}
