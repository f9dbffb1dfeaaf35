/*
 * Stand-in for the Tuya smart home SDK (no registry serves it): a signed-in user.
 */
package com.tuya.smart.android.user.bean;

public class User {
    private String uid;
    private String username;
    private String phoneCode;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }
}
