/*
 * Static helpers that end a pull or load on a SmartRefreshLayout, given whether the request
 * succeeded. PicFragment calls the three-argument form from its request callback. In both methods,
 * a Robust patch that supports the call handles it and the body is skipped.
 */
package com.cydetec.jinggong.sdk.activity.main.home.host.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

//刷新帮助类
public class RefreshHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 刷新完成
     */
    public static void finishRefresh(SmartRefreshLayout refreshLayout, boolean success, boolean enableLoadMore) {
        if (PatchProxy.proxy(new Object[]{refreshLayout, new Byte(success ? (byte) 1 : (byte) 0), new Byte(enableLoadMore ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 15557, new Class[]{SmartRefreshLayout.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The flags reach the layout in a fixed order. aP gets success and aO gets the inverse of
        // enableLoadMore. Then ty() runs when loading more is off; otherwise aQ gets success.
        refreshLayout.aP(success);
        refreshLayout.aO(!enableLoadMore);
        if (!enableLoadMore) {
            refreshLayout.ty();
        } else {
            refreshLayout.aQ(success);
        }
    }

    /**
     * 刷新完成
     */
    public static void finishRefresh(SmartRefreshLayout refreshLayout, boolean success) {
        if (PatchProxy.proxy(new Object[]{refreshLayout, new Byte(success ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 15558, new Class[]{SmartRefreshLayout.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without the load-more flag, both calls get the same success value.
        refreshLayout.aP(success);
        refreshLayout.aQ(success);
    }
}
