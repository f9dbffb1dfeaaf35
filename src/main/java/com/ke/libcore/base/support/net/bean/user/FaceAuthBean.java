/*
 * Holds face authentication status, card and name fields, and the biopsy check result with its
 * description.
 */
package com.ke.libcore.base.support.net.bean.user;

public class FaceAuthBean {
    public int authStatus;
    public String creditCard;
    public String name;

    public boolean biopsyAuthSuccess;
    public String biopsyAuthDesc;

}
