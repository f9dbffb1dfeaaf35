package com.cydetec.sdk.chatui.component.voip.event.group;

import com.cydetec.sdk.chatui.component.voip.bean.group.GroupStateBroadcastBean;
import com.cydetec.sdk.chatui.component.voip.event.IEvent;

/** The server broadcast who is in the group call. */
public class GroupStateBroadcastEvent implements IEvent {
    public GroupStateBroadcastBean bean;

    public GroupStateBroadcastEvent(GroupStateBroadcastBean bean) {
        this.bean = bean;
    }
}
