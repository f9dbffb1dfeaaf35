/*
 * Three string fields read and written by bare getters and setters. Nothing is checked or masked,
 * and unset fields stay null.
 */
package com.ke.crashly.globalinfo.bean;

/**
 * The signed-in user in a global info upload.
 */
public class User {
    private String phone_number;
    private String ucid;
    private String username;

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getUcid() {
        return ucid;
    }

    public void setUcid(String ucid) {
        this.ucid = ucid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
