package com.cydetec.sdk.chatui.component.contacts.group.event;

/** A contact group was made, renamed, deleted or had its members changed (groupId, when known). */
public class ContactGroupEvent {
    public static final int ACTION_CHANGED = 0;
    public static final int ACTION_ADDED = 1;
    public static final int ACTION_DELETED = 2;

    public final String groupId;
    public final int action;

    public ContactGroupEvent(String groupId, int action) {
        this.groupId = groupId;
        this.action = action;
    }
}
