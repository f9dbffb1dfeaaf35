/*
 * Reads screen metrics and device identifiers; each identifier reader returns "" instead of
 * throwing when the system refuses or lacks the value. The install UUID is created once, saved in
 * SharedPreferences and cached in a static field. getDeviceID hashes ANDROID_ID together with that
 * UUID and caches the result, and getUDID returns the same value. Both caches last for the life of
 * the process, so a changed ANDROID_ID is seen only after a restart.
 */
package com.cydetec.common.utils.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * 设备信息：屏幕尺寸、状态栏高度和各类设备标识。
 * 读不到的标识返回空串；UUID 首次生成后存在 SharedPreferences 中，卸载前保持不变。
 */
public class DeviceUtil {

    private static final String PREFS = "common_device_info";
    private static final String KEY_UUID = "device_uuid";
    /**
     * Process-wide caches, guarded by the class lock through the synchronized getters.
     */
    private static String sUuid;
    private static String sDeviceId;

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        // 24dp, the platform default
        return (int) (24 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 本机安装唯一的 UUID
     */
    public static synchronized String getUUID(Context context) {
        if (sUuid != null) {
            return sUuid;
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        // An empty stored value is treated like a missing one and replaced with a new UUID.
        if (uuid == null || uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
            // apply writes asynchronously. sUuid already holds the value, so later calls in this
            // process don't depend on the write finishing.
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        sUuid = uuid;
        return uuid;
    }

    /**
     * 设备id：ANDROID_ID 与安装 UUID 的 MD5，两者都稳定时设备id也稳定
     */
    public static synchronized String getDeviceID(Context context) {
        if (sDeviceId != null) {
            return sDeviceId;
        }
        // An unreadable ANDROID_ID contributes "", which leaves the hash of the UUID alone.
        sDeviceId = md5(getAndroidID(context) + getUUID(context));
        return sDeviceId;
    }

    /**
     * 设备唯一标识：同 getDeviceID
     */
    public static String getUDID(Context context) {
        return getDeviceID(context);
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony manager and a null id both give "".
            String imei = manager != null ? manager.getDeviceId() : null;
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            // No READ_PHONE_STATE permission, or not readable on this system.
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        try {
            // WifiManager is fetched from the application context. A missing manager, missing
            // connection info or null address gives "".
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager != null ? manager.getConnectionInfo() : null;
            String mac = info != null ? info.getMacAddress() : null;
            return mac == null ? "" : mac;
        } catch (Throwable e) {
            return "";
        }
    }

    private static String md5(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Each digest byte becomes two lowercase hex digits, 32 characters in all. b &
                // 0xff turns a byte such as -1 into 255, which prints as "ff".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            // On failure the unhashed input is returned, so the id is then the raw concatenation.
            return value;
        }
    }
}
