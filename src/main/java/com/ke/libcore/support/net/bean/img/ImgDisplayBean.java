/*
 * Offers five size slots, each an ImgDisplayItemBean with a url, width and height. A slot that is
 * left unset is null, so callers check it before reading.
 */
package com.ke.libcore.support.net.bean.img;

public class ImgDisplayBean {

    public ImgDisplayItemBean extraLarge;
    public ImgDisplayItemBean large;
    public ImgDisplayItemBean medium;
    public ImgDisplayItemBean small;
    public ImgDisplayItemBean extraSmall;


    public static class ImgDisplayItemBean {

        public String url;
        public int width;
        public int height;

    }
}
