package com.cydetec.sdk.chatui.component.voip.state.group;

import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingRequestBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingResponseBean;

/**
 * The sponsor's state once a called member confirmed the invitation: it waits for a member to
 * accept (GroupSponsorState then makes the RTC room).
 */
public class GroupSponsorConnectingState extends GroupSponsorState {

    public GroupSponsorConnectingState(IGroupCallStateController controller, GroupDialingResponseBean bean,
                                       GroupDialingRequestBean requestBean, long duration) {
        super(controller, bean, requestBean, duration);
    }
}
