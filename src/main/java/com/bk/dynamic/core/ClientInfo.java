package com.bk.dynamic.core;

import java.util.Map;

/**
 * The app's identity that NetHelper sends (and partly signs) with each request.
 */
public interface ClientInfo {
    String getToken();

    String getUA();

    String getDeviceId();

    int getCityId();

    /** Further headers; they may replace the ones above. May be null. */
    Map<String, String> getExtHeaders();
}
