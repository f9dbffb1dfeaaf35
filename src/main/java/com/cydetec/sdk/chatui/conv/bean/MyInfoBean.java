/*
 * Holds the signed-in user's profile in public fields set by the constructor; ConvUiHelper reads
 * userId from it to tell the account's own side of a one-to-one chat from the peer.
 */
package com.cydetec.sdk.chatui.conv.bean;

/** The signed-in user as the chat UI shows it. */
public class MyInfoBean {
    public String userId;
    public String name;
    public String avatar;
    public String ucCode;
    public String mobile;
    public UserOrgBean org;

    public MyInfoBean(String userId, String name, String avatar, String ucCode, String mobile, UserOrgBean org) {
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        this.ucCode = ucCode;
        this.mobile = mobile;
        this.org = org;
    }
}
