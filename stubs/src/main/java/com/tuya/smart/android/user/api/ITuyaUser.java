/*
 * Stand-in for the Tuya smart home SDK (no registry serves it): the account of the app user in the stand-in cloud.
 */
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;

public interface ITuyaUser {
    User getUser();

    boolean isLogin();

    void logout(ILogoutCallback callback);

    void loginOrRegisterWithUid(String countryCode, String uid, String passwd, ILoginCallback callback);

    void QRcodeAuth(String countryCode, long homeId, String token, IBooleanCallback callback);
}
