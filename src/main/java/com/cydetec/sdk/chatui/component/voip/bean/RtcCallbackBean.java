package com.cydetec.sdk.chatui.component.voip.bean;

/**
 * What the RTC engine reports through its callbacks, as JSON: errno 1 room created, 2 room
 * exists (join it), 4 joined; other values are errors.
 */
public class RtcCallbackBean {
    public int errno;
    public String error;
}
