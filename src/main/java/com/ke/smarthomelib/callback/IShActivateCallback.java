/*
 * Receives an activation outcome: the device id, or an error.
 */
package com.ke.smarthomelib.callback;

public interface IShActivateCallback {
    void onActiveSuccess(String devId);

    void onError(String errorCode, String errorMsg);
}
