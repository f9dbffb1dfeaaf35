/*
 * Stand-in for the Tuya smart home SDK (no registry serves it): an outcome with data.
 */
package com.tuya.smart.home.sdk.callback;

public interface ITuyaResultCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
