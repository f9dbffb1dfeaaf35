/*
 * Pairs a token with a URL string returned together by one response.
 */
package com.ke.libcore.support.net.bean.user;

public class AuthUrlBean {
    public String token;
    public String url;
}
