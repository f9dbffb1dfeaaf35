package com.cydetec.sdk.im.bean.msg;

/** A video message: the video, its cover image, size and length in seconds. */
public class VideoMsgBean {
    public String url;
    public String thumbnail_url;
    public int resolution_width;
    public int resolution_height;
    public int duration;
}
