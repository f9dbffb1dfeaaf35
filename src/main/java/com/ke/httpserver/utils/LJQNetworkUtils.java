/*
 * Reports the device's active connection as a text label. getNetworkType asks ConnectivityManager
 * for the active NetworkInfo and maps Wi-Fi, or the mobile radio's subtype, to a generation label.
 * getNetworkState wraps it so callers get "NONE" instead of null.
 */
package com.ke.httpserver.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The device's network: "WIFI", "2G", "3G", "4G", "5G" or "MOBILE".
 */
public class LJQNetworkUtils {
    public static final String NETWORK_NONE = "NONE";

    /** The current network's type, or null when there is none. */
    @SuppressWarnings("deprecation")
    public static String getNetworkType(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is handled like having no active network, so the method
        // returns null rather than throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is present but still connecting or disconnected counts as none.
        if (info == null || !info.isConnected()) {
            return null;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "MOBILE";
        }
        // For a mobile link the radio subtype decides the label: HSPAP gives "3G", LTE gives "4G",
        // and an unlisted subtype such as NETWORK_TYPE_UNKNOWN falls to the default "MOBILE".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "MOBILE";
        }
    }

    /** The same as getNetworkType, with "NONE" when there is no network. */
    public static String getNetworkState(Context context) {
        String type = getNetworkType(context);
        return type == null ? NETWORK_NONE : type;
    }
}
