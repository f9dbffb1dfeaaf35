/*
 * Delivers a token string on success, or an error code and message.
 */
package com.ke.smarthomelib.callback;

public interface IShGetTokenCallback {
    void onError(String errorCode, String errorMsg);

    void onSuccess(String token);
}
