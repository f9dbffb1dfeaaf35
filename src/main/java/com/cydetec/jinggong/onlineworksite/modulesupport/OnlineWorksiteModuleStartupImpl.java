/*
 * Initialises the video SDK used by the online worksite player when the app sets up this module.
 * onSetupModule does not do the work itself: it queues a lambda through AppExecutors.executeDb.
 * That lambda calls initEZSDK, which builds an EZSdkInitParams with an app key and passes it with
 * the Application to EZSdkInitUtils.initSdk.
 */
package com.cydetec.jinggong.onlineworksite.modulesupport;

import android.app.Application;

import com.ke.libcore.module.ModuleInitializer;
import com.ke.libcore.base.launch.AppExecutors;
import com.cydetec.jinggong.onlineworksite.ezplayer.EZSdkInitParams;
import com.cydetec.jinggong.onlineworksite.ezplayer.utils.EZSdkInitUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OnlineWorksiteModuleStartupImpl implements ModuleInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onSetupModule(Application application) {
        // When a Robust patch is loaded for this method, PatchProxy runs the patched code and
        // reports isSupported, so the original body is skipped. The same guard opens most methods
        // in these files.
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 14107, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // The queued lambda carries its own guard, so a patch can replace the queued work apart
        // from onSetupModule. The application reference is captured for use when the task runs.
        AppExecutors.executeDb(() -> {
            if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 14109, new Class[]{Application.class}, Void.TYPE).isSupported) {
                return;
            }
            initEZSDK(application);
        });
    }

    private static void initEZSDK(Application app) {
        if (PatchProxy.proxy(new Object[]{app}, null, changeQuickRedirect, true, 14108, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        EZSdkInitParams initParams = new EZSdkInitParams();
        initParams.appKey = "YOUR_EZVIZ_APP_KEY";
        EZSdkInitUtils.initSdk(app, initParams);
    }

}
