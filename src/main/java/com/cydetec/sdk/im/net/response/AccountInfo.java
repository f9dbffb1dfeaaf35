package com.cydetec.sdk.im.net.response;

/** An official (system) account: its id, name and avatar. */
public class AccountInfo {
    public String accountId;
    public String name;
    public String avatar;
}
