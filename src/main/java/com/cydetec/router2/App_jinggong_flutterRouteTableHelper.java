/*
 * Adds a single route that maps the flutter page URI to FlutterPageActivity in the given
 * RouteTable. If a Robust patch takes the call through PatchProxy, the patch runs instead and this
 * insert is skipped.
 */
package com.cydetec.router2;

import com.ke.flutter.view.FlutterPageActivity;
import com.cydetec.router2.table.RouteTable;
import com.cydetec.router2.table.RouteTableHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class App_jinggong_flutterRouteTableHelper implements RouteTableHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void fillMapping(RouteTable routeTable) {
        if (PatchProxy.proxy(new Object[]{routeTable}, this, changeQuickRedirect, false, 21496, new Class[]{RouteTable.class}, Void.TYPE).isSupported) {
            return;
        }
        routeTable.insert("beikejinggong://flutter/page", FlutterPageActivity.class);
    }
}
