/*
 * Holds one image URL, a click URL and text content for the invite entry.
 */
package com.ke.libcore.support.net.bean.mine;

/**
 * 邀新
 */

public class OldCustomerInviteNewBean {

    public String imageUrl;
    public String clickUrl;
    public String content;
}
