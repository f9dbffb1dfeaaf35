/*
 * Holds one image at five sizes, each with a url, height and width.
 */
package com.ke.libcore.base.support.net.bean.img;

import java.io.Serializable;

public class ImgDisplayBean implements Serializable {
    public ImgDisplayItemBean extraLarge;
    public ImgDisplayItemBean large;
    public ImgDisplayItemBean medium;
    public ImgDisplayItemBean small;
    public ImgDisplayItemBean extraSmall;

    /**
     * This class is Serializable too; Java serialization of an ImgDisplayBean with a non-null size
     * field would fail otherwise.
     */
    public static class ImgDisplayItemBean implements Serializable {
        public String url;
        public int height;
        public int width;
    }
}
