/*
 * Switches the backend base URL at runtime. setServerUrl makes sure the URL ends in a slash,
 * stores it in a static field and in AppConfigStore, and then calls resetRetrofit. resetRetrofit
 * sets ServiceWrapper's retrofit field to null by reflection.
 */
package com.ke.jinggong.app.debug;

import com.ke.flutter.plugin.platc.network.impl.ServiceWrapper;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

/**
 * 服务端地址切换
 */
public class ServerUrlSwitcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static String serverUrl;

    /**
     * url must not be null. A null value throws on endsWith.
     */
    public static void setServerUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 1109, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        serverUrl = url;
        AppConfigStore.setBaseUrl(serverUrl);
        resetRetrofit();
    }

    // 通过反射清空 ServiceWrapper 中缓存的 retrofit 实例，使新地址生效
    private static void resetRetrofit() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1111, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Field field = null;
        try {
            // If ServiceWrapper has no field with this name, the exception is printed, field stays
            // null and nothing is reset.
            field = ServiceWrapper.class.getDeclaredField("retrofit");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (field != null) {
            field.setAccessible(true);
            try {
                // A null target addresses a static field. On an instance field, Field.set would
                // throw NullPointerException here.
                field.set(null, null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
