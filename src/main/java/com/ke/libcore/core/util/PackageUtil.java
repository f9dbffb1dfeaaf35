package com.ke.libcore.core.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * The app's own package facts (name, version, channel tag on the clipboard) and small device
 * helpers that screens share.
 */
public class PackageUtil {
    private static final String TAG = "PackageUtil";
    private static PackageInfo sPackageInfo;

    /** Reads and keeps the app's package info; returns its version code. */
    public static int initPackage(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        if (sPackageInfo == null && context != null) {
            try {
                sPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e(TAG, "package info not found: " + e.getMessage());
            }
        }
        return sPackageInfo;
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /** The app's label as the launcher shows it. */
    public static String getAppName() {
        Context context = AppContextUtils.getContext();
        if (context == null) {
            return "";
        }
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String getVersionName(Context context) {
        return getAppVersionName(context);
    }

    /** The version name, as the update check sends it. */
    public static String getAppVersion(Context context) {
        return getAppVersionName(context);
    }

    public static int getAppVersionCode(Context context) {
        return initPackage(context);
    }

    public static int dp2px(Context context, float dpValue) {
        return AppContextUtils.dip2px(context, dpValue);
    }

    /** String.format of the template with the arguments. */
    public static String getReleaseString(String format, Object... args) {
        if (format == null) {
            return "";
        }
        return String.format(format, args);
    }

    /** A coordinate as text; a missing, zero or exponent-form value gives "0". */
    public static String getSafeLocationValue(Double value) {
        if (value == null || compareDouble(value, 0.0d) == 0 || String.valueOf(value).contains("E")) {
            return "0";
        }
        return String.valueOf(value);
    }

    /** Compares two doubles by their decimal value: -1, 0 or 1. */
    public static int compareDouble(double a, double b) {
        return BigDecimal.valueOf(a).compareTo(BigDecimal.valueOf(b));
    }

    /** Opens the dialer with the number filled in; nothing for an empty number. */
    public static void callPhone(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.e(TAG, "no dialer: " + e.getMessage());
        }
    }

    public static void copyClipboard(String text) {
        Context context = AppContextUtils.getContext();
        if (context == null || text == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * The install tag a web page leaves on the clipboard ("bw-cbid:..."), i.e. the clipboard's
     * text, or null when it holds none.
     */
    public static String getCbid() {
        Context context = AppContextUtils.getContext();
        if (context == null) {
            return null;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip() == null
                || cm.getPrimaryClip().getItemCount() == 0) {
            return null;
        }
        CharSequence text = cm.getPrimaryClip().getItemAt(0).getText();
        return text == null ? null : text.toString();
    }

    public static boolean isHarmonyOS() {
        try {
            Class<?> clz = Class.forName("com.huawei.system.BuildEx");
            Object brand = clz.getMethod("getOsBrand").invoke(clz);
            return "harmony".equalsIgnoreCase(String.valueOf(brand));
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
