/*
 * Builds one LJQRuntimeInfo snapshot. Available RAM and ROM come from static LJQAppInfoUtils
 * calls, while total RAM, total ROM and the ROM id come from the LJQAppInfoManager instance
 * obtained for the given context.
 */
package com.ke.httpserver.collector;

import android.content.Context;

import com.ke.httpserver.bean.LJQRuntimeInfo;
import com.ke.httpserver.utils.LJQAppInfoManager;
import com.ke.httpserver.utils.LJQAppInfoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LJQRuntimeInfoCollector {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Creates a new object on each call unless the PatchProxy hook supplies its own result.
     */
    public static LJQRuntimeInfo getRuntimeInfo(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 720, new Class[]{Context.class}, LJQRuntimeInfo.class);
        if (proxy.isSupported) {
            return (LJQRuntimeInfo) proxy.result;
        }
        LJQRuntimeInfo info = new LJQRuntimeInfo();
        info.availableRAM = LJQAppInfoUtils.getAvailableRAM();
        info.availableROM = LJQAppInfoUtils.getAvailableROM();
        LJQAppInfoManager instance = LJQAppInfoManager.getInstance(context);
        info.totalRAM = instance.getTotalRAM();
        info.totalROM = instance.getTotalROM();
        info.romDetail = instance.getRomId();
        return info;
    }
}
