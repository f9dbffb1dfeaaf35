/*
 * Stand-in for the Tuya smart home SDK (no registry serves it): an outcome without data.
 */
package com.tuya.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
