/*
 * Carries the user id and session token returned by login.
 */
package com.ke.libcore.base.support.net.bean.login;

public class LoginBean {
    public String userId;
    public String token;
}
