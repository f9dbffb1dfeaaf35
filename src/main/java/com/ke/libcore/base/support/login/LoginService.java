/*
 * Contract for starting login, reading the current token and checking login state.
 */
package com.ke.libcore.base.support.login;

import android.content.Context;

public interface LoginService {
    void startLogin(Context context);

    String getToken();

    boolean isLogin();
}
