package com.cydetec.sdk.im.itf;

import com.cydetec.sdk.im.bean.LoginInvalidInfo;

/** Told when the IM no longer accepts the account's sign-in; the host signs the user out. */
public interface LoginSignatureListener {
    void loginInvalid(LoginInvalidInfo loginInvalidInfo);
}
