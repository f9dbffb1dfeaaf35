/*
 * Delivers a group id with its device ids, or an error.
 */
package com.ke.smarthomelib.callback;

import java.util.List;

public interface IShCreateDeviceGroupCallback {
    void onError(String errorCode, String errorMsg);

    void onSuccess(long groupId, List<String> deviceIds);
}
