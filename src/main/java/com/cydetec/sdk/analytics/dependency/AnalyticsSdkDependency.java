package com.cydetec.sdk.analytics.dependency;

/** What the host app tells the analytics SDK about the device, the user and the place. */
public interface AnalyticsSdkDependency {
    String getUdid();

    String getUuid();

    String getSsid();

    String getToken();

    String getUserAgent();

    String getUcid();

    String getCityId();

    String getProductId();

    /** {longitude, latitude}, or an empty array when unknown. */
    double[] getLongitudeAndLatitude();

    String getUploadServerType();

    boolean isDebug();
}
