package com.ke.live.controller.video.entity;

/** Answer of starting a live: when it began (milliseconds since the epoch). */
public class LiveInfo {
    public String roomId;
    public Long liveBeginTime;
}
