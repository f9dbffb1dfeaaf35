/*
 * Holds a URL together with an auth error code, its description, an error URL and button text.
 */
package com.ke.libcore.support.net.bean.user;

public class SignUrlBean {
    public String url;
    public int authErrorCode;
    public String authErrorDesc;
    public String authErrorUrl;
    public String buttonDesc;
}
