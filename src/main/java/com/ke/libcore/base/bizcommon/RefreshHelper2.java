/*
 * Ends a SmartRefreshLayout refresh in one static call. The layout first receives the success
 * flag, then the inverted noMoreData flag. After that, exactly one of two calls runs: ty() while
 * more data remains, or aQ(success) when there is none. PatchProxy can take over the whole call
 * first.
 */
package com.ke.libcore.base.bizcommon;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefreshHelper2 {

    public static ChangeQuickRedirect changeQuickRedirect;
    public RefreshHelper2() {
        super();
    }

    public static void finishRefresh(SmartRefreshLayout refreshLayout, boolean success, boolean noMoreData) {
        if (PatchProxy.proxy(new Object[]{refreshLayout, new Byte(success ? (byte) 1 : (byte) 0), new Byte(noMoreData ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1193, new Class[]{SmartRefreshLayout.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        refreshLayout.aP(success);
        refreshLayout.aO(!noMoreData);
        if (!noMoreData) {
            refreshLayout.ty();
        } else {
            refreshLayout.aQ(success);
        }
    }
}
