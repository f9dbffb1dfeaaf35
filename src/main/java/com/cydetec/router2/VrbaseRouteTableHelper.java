/*
 * Registers VR routes in a RouteTable by reflection: it scans the declared methods of
 * VrWebviewFragment and VrRtc and inserts each whose name matches under a fixed URI.
 */
package com.cydetec.router2;

import com.cydetec.common.vr.rtc.VrRtc;
import com.cydetec.common.vr.webview.VrWebviewFragment;
import com.cydetec.router2.table.RouteTable;
import com.cydetec.router2.table.RouteTableHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

public class VrbaseRouteTableHelper implements RouteTableHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void fillMapping(RouteTable table) {
        if (PatchProxy.proxy(new Object[]{table}, this, changeQuickRedirect, false, 21543, new Class[]{RouteTable.class}, Void.TYPE).isSupported) {
            return;
        }
        for (Method method : VrWebviewFragment.class.getDeclaredMethods()) {
            if (method.getName().equals("getVrFragment")) {
                table.insert("lianjiavr://vr/getVrFragment", method);
            }
        }
        // Keys need not match method names, as toClearStatus is stored under clearStatus. Every
        // overload of a matched name is inserted under the same key, so RouteTable.insert decides
        // which survives.
        for (Method method : VrRtc.class.getDeclaredMethods()) {
            String name = method.getName();
            if (name.equals("getVoiceStatus")) {
                table.insert("lianjiavr://vrrtc/getVoiceStatus", method);
            } else if (name.equals("toClearStatus")) {
                table.insert("lianjiavr://vrrtc/clearStatus", method);
            }
        }
    }
}
