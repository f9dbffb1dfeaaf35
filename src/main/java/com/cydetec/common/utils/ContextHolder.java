/*
 * Static holder for the application context, filled by setAppContext. appContext returns null
 * until then.
 */
package com.cydetec.common.utils;

import android.content.Context;

/**
 * 持有应用级Context，供没有Context入参的工具类使用
 */
public class ContextHolder {

    private static Context sAppContext;

    public static void setAppContext(Context context) {
        if (context == null) {
            return;
        }
        // Always keep the application context, never an Activity.
        Context app = context.getApplicationContext();
        // Falls back to the given context only when it reports no application context.
        sAppContext = app != null ? app : context;
    }

    public static Context appContext() {
        return sAppContext;
    }
}
