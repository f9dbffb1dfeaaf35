package com.cydetec.sdk.chatui.component.voip.event;

/** The caller is known now: show its avatar and name. */
public class UpdateCallerInfoEvent implements IEvent {
    public String avatar;
    public String name;

    public UpdateCallerInfoEvent(String avatar, String name) {
        this.avatar = avatar;
        this.name = name;
    }
}
