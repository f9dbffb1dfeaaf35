/*
 * Delivers a list of device ids, or an error code and message.
 */
package com.ke.smarthomelib.callback;

import java.util.List;

public interface IShGroupDeviceCallback {
    void onError(String errorCode, String errorMsg);

    void onSuccess(List<String> deviceIds);
}
