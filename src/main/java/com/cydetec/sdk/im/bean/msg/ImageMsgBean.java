package com.cydetec.sdk.im.bean.msg;

/** An image message: its thumbnail, the original and its size. */
public class ImageMsgBean {
    public String thumbnail;
    public String original;
    public int width;
    public int height;
}
