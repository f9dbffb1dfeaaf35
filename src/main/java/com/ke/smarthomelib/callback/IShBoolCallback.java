/*
 * Signals success with no payload, or an error code and message.
 */
package com.ke.smarthomelib.callback;

public interface IShBoolCallback {
    void onError(String errorCode, String errorMsg);

    void onSuccess();
}
