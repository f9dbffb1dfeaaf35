/*
 * Result of a real-name authentication request: the page to open and the token used for later
 * status queries.
 */
package com.ke.libcore.base.support.net.bean.user;

public class AuthUrlBean {
    public String url;   //认证跳转的url
    public String token; //返回的token，用于查询实名认证状态
}
