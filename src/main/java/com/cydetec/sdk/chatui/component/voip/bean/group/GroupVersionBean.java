package com.cydetec.sdk.chatui.component.voip.bean.group;

/** The versions a group call runs with: rtc, the RTC engine's version the room was made with. */
public class GroupVersionBean {
    public String rtc;
}
