/*
 * Sets up log collection and crash salvage when the app starts. It initialises KeLog with the
 * application instance and installs a callback that uploads log-collection errors through
 * ErrorReporter. It then reads the global log switch to turn log collection and push salvage on or
 * off. When the switch is on, it also pulls salvage immediately.
 */
package com.ke.jinggong.app;

import com.ke.crashly.salvage.SalvageHelper;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.report.ErrorReporter;
import com.cydetec.ljlog.LogCollectSDK;
import com.cydetec.ljlog.protocol.KeLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 初始化日志收集与崩溃补救
 */
public class AppInitializer2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init() {
        // When a Robust patch handles this method, isSupported is true and the original body is
        // skipped. The same guard opens every method in these files.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        KeLog.init(MyApplication.getInstance(), true, "debug");
        LogCollectSDK.setLogCollectError(new LogCollectSDK.LogCollectError() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void exceptionToast(Exception e) {
                if (!PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 1108, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    // Each reported exception is uploaded as an EXCEPTION event, with its toString
                    // serialised as a JSON string, and is then printed locally.
                    ErrorReporter.upload(ErrorReporter.EXCEPTION, "jinggong/logcaollect", "收集日志IO异常", JsonUtils2.toJsonStr(e.toString()));
                    e.printStackTrace();
                }
            }
        });
        LogCollectSDK.enable(GlobalConfigManager.getInstance().isLogEnabled());
        SalvageHelper.setPushSalvageEnabled(GlobalConfigManager.getInstance().isLogEnabled());
        // The pull runs only under the same switch that enabled collection and push salvage just
        // above.
        if (GlobalConfigManager.getInstance().isLogEnabled()) {
            SalvageHelper.pullSalvage();
        }
    }
}
