/*
 * Registers two fixed beikejinggong paths for the online worksite video screens, each mapped to an
 * Activity class, unless a Robust patch handles the call first.
 */
package com.cydetec.router2;

import com.cydetec.jinggong.onlineworksite.ezplaybacklist.EZPlayBackListActivity;
import com.cydetec.jinggong.onlineworksite.ezplayer.EZPlayerActivity;
import com.cydetec.router2.table.RouteTable;
import com.cydetec.router2.table.RouteTableHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class App_jinggong_online_worksiteRouteTableHelper implements RouteTableHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void fillMapping(RouteTable table) {
        // Robust patch check: a supported result returns early and skips both inserts.
        if (PatchProxy.proxy(new Object[]{table}, this, changeQuickRedirect, false, 21498, new Class[]{RouteTable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both keys sit under decorate/construction/, alongside the construction/video key that
        // the libcore helper maps to a JingGongRoute method.
        table.insert("beikejinggong://decorate/construction/video/page", EZPlayerActivity.class);
        table.insert("beikejinggong://decorate/construction/seeback/page", EZPlayBackListActivity.class);
    }
}
