package com.cydetec.sdk.chatui.conv.bean;

/** The organisation of the signed-in user: its code and name. */
public class UserOrgBean {
    public String orgCode;
    public String orgName;

    public UserOrgBean(String orgCode, String orgName) {
        this.orgCode = orgCode;
        this.orgName = orgName;
    }
}
