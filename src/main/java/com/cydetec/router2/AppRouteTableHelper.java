/*
 * Registers two URI-to-Activity routes in a RouteTable: one for the debug view and one for the
 * interface-error screen. Insertion can be taken over by a Robust patch, in which case the patch
 * decides what is inserted.
 */
package com.cydetec.router2;

import com.ke.jinggong.app.debug.InnerTestActivity;
import com.ke.jinggong.app.debug.InterfaceErrorActivity;
import com.cydetec.router2.table.RouteTable;
import com.cydetec.router2.table.RouteTableHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppRouteTableHelper implements RouteTableHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void fillMapping(RouteTable routeTable) {
        if (PatchProxy.proxy(new Object[]{routeTable}, this, changeQuickRedirect, false, 21495, new Class[]{RouteTable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each insert maps one exact URI string to an Activity class, so a URI that differs in
        // scheme or path does not match these entries.
        routeTable.insert("beikejinggong://decorate/debugview", InnerTestActivity.class);
        routeTable.insert("beikejinggong://decorate/interface_error", InterfaceErrorActivity.class);
    }
}
