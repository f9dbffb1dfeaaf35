/*
 * Host hook to check login state and start login, resuming through the callback.
 */
package com.cydetec.jglive.listener;

public interface LoginStatusListener {
    void gotoLogin(LoginAfetCallBack callBack);
    boolean isLogin();
}
