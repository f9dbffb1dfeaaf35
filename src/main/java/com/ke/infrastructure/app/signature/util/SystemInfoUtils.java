package com.ke.infrastructure.app.signature.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.security.MessageDigest;

/**
 * Device, system and app facts that the signing interceptor sends (and signs) as headers, and the
 * digest of the app's signing certificate.
 */
public final class SystemInfoUtils {

    private SystemInfoUtils() {
    }

    /**
     * MD5 of the first signing certificate as lowercase hex, or "" when the context is null, the
     * package has no signature or it cannot be read.
     */
    public static String getCertificateMD5(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "appName;versionName;versionCode;packageName"; null when the context is null or the package
     * cannot be read.
     */
    public static String getAppInfo(Context context, String appName) {
        if (context == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return appName + ";" + info.versionName + ";" + info.versionCode + ";" + info.packageName;
        } catch (Exception e) {
            return null;
        }
    }

    /** "manufacturer;model". */
    public static String getHardwareInfo() {
        return Build.MANUFACTURER + ";" + Build.MODEL;
    }

    /** "Android;release;sdk". */
    public static String getSystemInfo() {
        return "Android;" + Build.VERSION.RELEASE + ";" + Build.VERSION.SDK_INT;
    }
}
