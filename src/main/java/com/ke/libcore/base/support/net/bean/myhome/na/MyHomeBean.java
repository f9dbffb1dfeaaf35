/*
 * Gathers the two data sources of the home screen, the current house and the trade-house list,
 * along with a loading status that starts at STATE_INIT; isDataReady decides whether there is
 * anything to show.
 */
package com.ke.libcore.base.support.net.bean.myhome.na;

import com.ke.libcore.base.support.net.bean.myhome.CurHouseBean;
import com.ke.libcore.base.support.net.bean.myhome.TradeHouseListBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MyHomeBean {
    public static final int STATE_INIT = 0;  //初始化状态
    public static final int STATE_LOADING = 1;//加载中
    public static final int STATE_FAIL = 2;//加载失败
    public static final int STATE_COMPLETE = 3;//加载完毕
    public static ChangeQuickRedirect changeQuickRedirect;


    public CurHouseBean curHouseBean;
    public TradeHouseListBean tradeHouseListBean;


    public int status = STATE_INIT;


    public boolean isDataReady() {
        // When the patch proxy reports this call as supported, its result is returned in place of
        // the local check.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1810, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Ready as soon as either bean is set, or once status reaches STATE_COMPLETE even if both
        // stayed null; for example, STATE_FAIL with both beans null gives false.
        return curHouseBean != null || tradeHouseListBean != null || isRequestComplete();
    }

    private boolean isRequestComplete() {
        return status == STATE_COMPLETE;
    }
}
