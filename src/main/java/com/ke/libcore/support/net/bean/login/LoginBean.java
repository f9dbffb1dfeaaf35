/*
 * Holds a userId and a token; login.designer.LoginBean has the same two fields.
 */
package com.ke.libcore.support.net.bean.login;

public class LoginBean {

    public String userId;
    public String token;

}
