package com.ke.live.controller.im.entity;

/** Data of the "stop_live" control message: the live has ended. */
public class LiveStopInfo {
    public String reason;
    public long liveEndTime;
}
