package com.cydetec.sdk.im.bean.msg;

/** A card with an image and text, opening scheme when tapped. */
public class CommonStaticImageTextCardBean {
    public String title;
    public String text;
    public String image;
    public String scheme;
}
