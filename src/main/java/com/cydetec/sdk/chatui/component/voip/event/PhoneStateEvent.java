package com.cydetec.sdk.chatui.component.voip.event;

/** The phone's state changed (ring, offhook). */
public class PhoneStateEvent implements IEvent {
    public String state;

    public PhoneStateEvent(String state) {
        this.state = state;
    }
}
