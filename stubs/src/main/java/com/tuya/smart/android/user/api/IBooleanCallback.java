/*
 * Stand-in for the Tuya smart home SDK (no registry serves it): an outcome without data.
 */
package com.tuya.smart.android.user.api;

public interface IBooleanCallback {
    void onSuccess();

    void onError(String code, String error);
}
