/*
 * Reports connectivity from the active NetworkInfo. A null context, a missing service or any
 * exception counts as no network.
 */
package com.cydetec.common.utils.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager != null ? manager.getActiveNetworkInfo() : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // True only for a connected network of TYPE_WIFI; a connected mobile network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 当前连接的类型（ConnectivityManager.TYPE_*），无网络时返回-1
     */
    public static int getConnectionType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Example: a connected Wi-Fi network gives ConnectivityManager.TYPE_WIFI. A network that
        // exists but is still connecting gives -1, the same as no network.
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
