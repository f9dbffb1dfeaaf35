package com.cydetec.sdk.chatui.component.contacts.bean;

/** The account followed (or stopped following) the contact ucid. */
public class FollowSettingEvent {
    public final String ucid;
    public final boolean followed;

    public FollowSettingEvent(String ucid, boolean followed) {
        this.ucid = ucid;
        this.followed = followed;
    }
}
