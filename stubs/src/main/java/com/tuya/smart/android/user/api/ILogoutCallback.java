/*
 * Stand-in for the Tuya smart home SDK (no registry serves it): the logout outcome.
 */
package com.tuya.smart.android.user.api;

public interface ILogoutCallback {
    void onSuccess();

    void onError(String code, String error);
}
