package com.ke.httpserver.gateway;

/**
 * The host app's credentials for the data platform's API gateway, and its environment.
 */
public interface LJGatewayConfigApi {
    String getAccessKeyId();

    String getAccessKeySecret();

    boolean isDebug();
}
