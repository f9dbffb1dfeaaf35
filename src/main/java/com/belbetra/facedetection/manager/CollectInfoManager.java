package com.belbetra.facedetection.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.belbetra.facedetection.model.request.CollectRequestBean;

/**
 * Builds the device and app part of a trace log entry.
 */
public class CollectInfoManager {
    public static final String SDK_NAME = "facedetection";
    public static final String SDK_VERSION = "1.0.0";

    /** A new entry each call, so callers may fill in action and data; null without a context. */
    public static CollectRequestBean getCollectInfo(Context context) {
        if (context == null) {
            return null;
        }
        CollectRequestBean bean = new CollectRequestBean();
        bean.sdkName = SDK_NAME;
        bean.sdkVersion = SDK_VERSION;
        bean.packageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            bean.appVersion = info.versionName;
        } catch (Exception e) {
            bean.appVersion = "";
        }
        bean.deviceModel = Build.MODEL;
        bean.osVersion = Build.VERSION.RELEASE;
        bean.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return bean;
    }
}
