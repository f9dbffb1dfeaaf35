/*
 * Stand-in for the Tuya smart home SDK (no registry serves it): the login outcome.
 */
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;

public interface ILoginCallback {
    void onSuccess(User user);

    void onError(String code, String error);
}
