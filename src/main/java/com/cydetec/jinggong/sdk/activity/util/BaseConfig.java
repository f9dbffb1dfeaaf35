/*
 * Reads the CAN_UPGRADE flag from the application's manifest meta-data once, when the class is
 * first loaded. The flag stays true if the package lookup fails, and Bundle.getBoolean gives false
 * when the key is absent.
 */
package com.cydetec.jinggong.sdk.activity.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ke.libcore.base.MyApplication;

public class BaseConfig {
    public static boolean CAN_UPGRADE = true;

    static {
        Context mContext = MyApplication.getAppContext();
        ApplicationInfo appInfo;
        try {
            appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            CAN_UPGRADE = appInfo.metaData.getBoolean("com.cydetec.jinggong.CAN_UPGRADE");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
