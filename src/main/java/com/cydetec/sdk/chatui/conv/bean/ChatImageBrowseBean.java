package com.cydetec.sdk.chatui.conv.bean;

/**
 * One image of the chat's image browser: its original URL, its place among all the images shown,
 * and the album it belongs to (-1: none).
 */
public class ChatImageBrowseBean {
    public String origImgUrl;
    public int mInAllIndex;
    public int mAlbumNum;
    public boolean mIsInImageSet;
}
