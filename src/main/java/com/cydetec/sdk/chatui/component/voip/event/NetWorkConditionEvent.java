package com.cydetec.sdk.chatui.component.voip.event;

/** How good the call's network is now (quality: 0 unknown, 1 best .. 6 down) and what to tell the user. */
public class NetWorkConditionEvent implements IEvent {
    public int quality;
    public String msg;

    public NetWorkConditionEvent(int quality, String msg) {
        this.quality = quality;
        this.msg = msg;
    }
}
