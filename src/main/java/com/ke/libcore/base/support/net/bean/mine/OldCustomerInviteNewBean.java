/*
 * Invite card data: an image URL, a content text and the URL opened on click.
 */
package com.ke.libcore.base.support.net.bean.mine;

/**
 * 老带新
 */
public class OldCustomerInviteNewBean {

    /**
     * content : 快来一起装修叭~
     */

    public String imageUrl;
    public String content;
    public String clickUrl;

}
