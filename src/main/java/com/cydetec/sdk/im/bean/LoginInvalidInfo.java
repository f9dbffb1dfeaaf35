package com.cydetec.sdk.im.bean;

/** Why the IM signed the account out: the server's code and reason (the token ran out, another device). */
public class LoginInvalidInfo {
    public int code;
    public String reason;

    public LoginInvalidInfo(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }
}
