/*
 * Face authentication result: a numeric authStatus, a description, a success flag, and name and
 * creditCard strings.
 */
package com.ke.libcore.support.net.bean.user;

public class FaceAuthBean {
    public int authStatus;
    public String biopsyAuthDesc;
    public boolean biopsyAuthSuccess;
    public String name;
    public String creditCard;
}
