/*
 * Stand-in for the Tuya smart home SDK (no registry serves it): the pairing token outcome.
 */
package com.tuya.smart.sdk.api;

public interface ITuyaActivatorGetToken {
    void onSuccess(String token);

    void onFailure(String errorCode, String errorMsg);
}
