package com.cydetec.sdk.chatui.component.voip.event.group;

import com.cydetec.sdk.chatui.component.voip.bean.group.GroupNoticeBean;
import com.cydetec.sdk.chatui.component.voip.event.IEvent;

/** A notice arrived from a member of the group call. */
public class GroupReceiveNoticeEvent implements IEvent {
    public GroupNoticeBean bean;

    public GroupReceiveNoticeEvent(GroupNoticeBean bean) {
        this.bean = bean;
    }
}
