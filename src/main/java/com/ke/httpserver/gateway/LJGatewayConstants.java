package com.ke.httpserver.gateway;

import android.net.Uri;

import com.ke.httpserver.upload.LJQUploadUtils;

/**
 * Where the data platform's API gateway is: on the data server that LJQUploadUtils points at (its
 * test or release server as init chose, or the one set).
 */
public class LJGatewayConstants {

    public static String getBaseUri(boolean isDebug) {
        return LJQUploadUtils.getServerUrl();
    }

    /** The gateway's host and port, as the signature names it. */
    public static String getHost(boolean isDebug) {
        Uri uri = Uri.parse(getBaseUri(isDebug));
        return uri.getPort() > 0 ? uri.getHost() + ":" + uri.getPort() : uri.getHost();
    }
}
