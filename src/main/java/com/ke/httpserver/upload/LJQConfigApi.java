package com.ke.httpserver.upload;

/**
 * The host app's ids that each upload carries; an empty value falls back to the SDK's own.
 */
public interface LJQConfigApi {
    String getUdid();

    String getUuid();

    String getSsid();
}
