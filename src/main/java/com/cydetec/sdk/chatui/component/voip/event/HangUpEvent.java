package com.cydetec.sdk.chatui.component.voip.event;

/** The call ended; notice says why. */
public class HangUpEvent implements IEvent {
    public String notice;

    public HangUpEvent(String notice) {
        this.notice = notice;
    }
}
