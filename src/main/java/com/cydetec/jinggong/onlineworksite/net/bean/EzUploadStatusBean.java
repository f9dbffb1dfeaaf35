/*
 * Single result flag returned after a user's live status is changed.
 */
package com.cydetec.jinggong.onlineworksite.net.bean;

public class EzUploadStatusBean {
    public boolean result;
}
