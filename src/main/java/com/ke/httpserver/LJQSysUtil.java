/*
 * Reads device and app facts from Build, Locale, Settings and the PackageManager. getPackageName,
 * getAppName, getAndroidId and checkPermissions return an empty string or false for a null
 * Context; the other methods read static system values. getMarketName leaves the manufacturer out
 * when the model already begins with it.
 */
package com.ke.httpserver;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Locale;

/**
 * What the system tells about the device and the app.
 */
public class LJQSysUtil {

    public static String getSysCountry() {
        return Locale.getDefault().getCountry();
    }

    /** The ROM's build id and incremental version, e.g. "QP1A.190711.020_V12.0.3". */
    public static String getRomID(Context context) {
        return Build.DISPLAY + "_" + Build.VERSION.INCREMENTAL;
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /** The name the device is sold under: manufacturer and model. */
    public static String getMarketName(Context context) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        // The comparison ignores case: "Xiaomi" with "xiaomi 12" gives "xiaomi 12", and "Samsung"
        // with "SM-G991B" gives "Samsung SM-G991B". An empty manufacturer always passes this
        // prefix test, so the model alone is returned.
        if (model.toLowerCase(Locale.ROOT).startsWith(manufacturer.toLowerCase(Locale.ROOT))) {
            return model;
        }
        return TextUtils.isEmpty(manufacturer) ? model : manufacturer + " " + model;
    }

    public static String getCpuArchitecture() {
        String[] abis = Build.SUPPORTED_ABIS;
        // The first ABI is the one the device prefers.
        return abis != null && abis.length > 0 ? abis[0] : "";
    }

    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            CharSequence label = pm.getApplicationLabel(info);
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The secure setting can be null, and null becomes an empty string.
        return id == null ? "" : id;
    }

    public static boolean checkPermissions(Context context, String permission) {
        // Also counts as granted when this app holds the permission while it serves another
        // process's call.
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
