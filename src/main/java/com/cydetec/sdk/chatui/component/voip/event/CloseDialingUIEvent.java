package com.cydetec.sdk.chatui.component.voip.event;

/** Close the dialing screen, with the reason to show (a string resource or a text; none: just close). */
public class CloseDialingUIEvent implements IEvent {
    public int resId;
    public String message;

    public CloseDialingUIEvent() {
    }

    public CloseDialingUIEvent(int resId) {
        this.resId = resId;
    }

    public CloseDialingUIEvent(String message) {
        this.message = message;
    }
}
