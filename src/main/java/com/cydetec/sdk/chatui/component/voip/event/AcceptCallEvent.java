package com.cydetec.sdk.chatui.component.voip.event;

import com.cydetec.sdk.chatui.component.voip.bean.group.GroupCallBean;

/** A called member accepted the group call. */
public class AcceptCallEvent implements IEvent {
    public GroupCallBean bean;

    public AcceptCallEvent(GroupCallBean bean) {
        this.bean = bean;
    }
}
