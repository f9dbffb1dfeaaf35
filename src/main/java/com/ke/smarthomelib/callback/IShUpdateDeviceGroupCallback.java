/*
 * Delivers a group id on success, or an error code and message.
 */
package com.ke.smarthomelib.callback;

public interface IShUpdateDeviceGroupCallback {
    void onError(String errorCode, String errorMsg);

    void onSuccess(long groupId);
}
