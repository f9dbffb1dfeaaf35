/*
 * Has the same two string fields as login.LoginBean but is kept as a separate type.
 */
package com.ke.libcore.support.net.bean.login.designer;

public class LoginBean {

    public String userId;
    public String token;

}
