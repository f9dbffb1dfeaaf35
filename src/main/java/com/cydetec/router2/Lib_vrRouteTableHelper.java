/*
 * Registers eleven URI keys across five schemes, and every key opens VrWebviewActivity, covering
 * the vr/common/webview, common/startVrWebview and web/vr paths. The whole body is skipped when
 * PatchProxy reports the call as supported.
 */
package com.cydetec.router2;

import com.cydetec.common.vr.webview.VrWebviewActivity;
import com.cydetec.router2.table.RouteTable;
import com.cydetec.router2.table.RouteTableHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Lib_vrRouteTableHelper implements RouteTableHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void fillMapping(RouteTable table) {
        if (PatchProxy.proxy(new Object[]{table}, this, changeQuickRedirect, false, 21502, new Class[]{RouteTable.class}, Void.TYPE).isSupported) {
            return;
        }
        // lianjialink, lianjiaalliance and lianjiaatom get only the vr/common/webview path, while
        // lianjiabeike and cydetec each get all four path forms.
        table.insert("lianjialink://vr/common/webview", VrWebviewActivity.class);
        table.insert("lianjiaalliance://vr/common/webview", VrWebviewActivity.class);
        table.insert("lianjiaatom://vr/common/webview", VrWebviewActivity.class);
        // Both the startVrWebview and the startvrWebview spellings are inserted, for lianjiabeike
        // and for cydetec.
        table.insert("lianjiabeike://common/startVrWebview", VrWebviewActivity.class);
        table.insert("lianjiabeike://common/startvrWebview", VrWebviewActivity.class);
        table.insert("lianjiabeike://vr/common/webview", VrWebviewActivity.class);
        table.insert("cydetec://common/startVrWebview", VrWebviewActivity.class);
        table.insert("cydetec://common/startvrWebview", VrWebviewActivity.class);
        table.insert("cydetec://vr/common/webview", VrWebviewActivity.class);
        table.insert("cydetec://web/vr", VrWebviewActivity.class);
        table.insert("lianjiabeike://web/vr", VrWebviewActivity.class);
    }
}
