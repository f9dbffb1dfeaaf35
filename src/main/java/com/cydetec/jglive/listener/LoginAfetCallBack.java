/*
 * Callback run to continue business logic once the user has logged in.
 */
package com.cydetec.jglive.listener;

public interface LoginAfetCallBack {
    /***
     * 登录后的业务处理
     */
    void loginAfterCallBack();
}
