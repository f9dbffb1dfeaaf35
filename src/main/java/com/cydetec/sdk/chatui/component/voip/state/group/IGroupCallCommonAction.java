/*
 * Declares the group call's signal handlers, one per signal kind, each taking the decoded group
 * bean of that signal where it has one. isValidCmd matches a signal's unique id against the
 * current call. IGroupCallStateController extends this interface, so every controller also offers
 * these handlers.
 */
package com.cydetec.sdk.chatui.component.voip.state.group;

import android.content.Context;

import com.cydetec.sdk.chatui.component.voip.bean.group.GroupCallBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingRequestBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingResponseBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupInviteRequestBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupInviteResponseBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupNoticeBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupQueryResponseBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupStateBroadcastBean;

/** What the group call signal pushes ask of the group call (GroupBaseCmd): whether a signal is of the current call, and its handling. */
public interface IGroupCallCommonAction {
    /**
     * Keyed by a unique id here, while IGroupCallState.isValidCmd takes a call id.
     */
    boolean isValidCmd(String uniqueId);

    void receiveCallCmd(Context context, GroupDialingRequestBean param);

    void receiveCallResponseCmd(GroupDialingResponseBean param);

    void receiveCallAckCmd(GroupCallBean bean);

    void receiveCancelCallCmd();

    void receiveAcceptCallCmd(GroupCallBean param);

    void receiveEndCallCmd(GroupCallBean bean);

    void receiveSponsorConnectedCmd(GroupCallBean bean);

    void receiveQueryResponseCmd(GroupQueryResponseBean bean);

    void receiveNoticeCmd(GroupNoticeBean bean);

    void receiveInviteResponseCmd(GroupInviteResponseBean bean);

    void receiveStateBroadcastCmd(GroupStateBroadcastBean bean);
}
