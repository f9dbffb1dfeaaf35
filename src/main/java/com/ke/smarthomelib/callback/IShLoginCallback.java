/*
 * Signals success without data, or failure with code and message.
 */
package com.ke.smarthomelib.callback;

public interface IShLoginCallback {
    void onError(String errorCode, String errorMsg);

    void onSuccess();
}
