package com.cydetec.sdk.chatui.component.voip.event.group;

import com.cydetec.sdk.chatui.component.voip.bean.group.GroupInviteResponseBean;
import com.cydetec.sdk.chatui.component.voip.event.IEvent;

/** The server answered an invitation into the group call. */
public class GroupCallInviteResponseEvent implements IEvent {
    public GroupInviteResponseBean bean;

    public GroupCallInviteResponseEvent(GroupInviteResponseBean bean) {
        this.bean = bean;
    }
}
