package com.ke.libcore.support.route;

import android.content.Context;

/**
 * The scheme entry under the name the home and search screens call; RouteNavigator opens it.
 */
public class a_2 {
    public static boolean w(Context context, String scheme) {
        return RouteNavigator.openScheme(context, scheme);
    }
}
