package com.ke.live.controller.im.entity;

/** Data of the "video_record" control message: the recording of the live is ready. */
public class VideoRecord {
    public String videoUrl;
    public int duration;
}
