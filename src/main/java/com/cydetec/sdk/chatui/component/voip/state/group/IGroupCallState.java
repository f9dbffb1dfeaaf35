/*
 * Lists everything a group call state must answer: outgoing sends, incoming receives, the RTC
 * room's join results, mic and speaker switches, and teardown through logout and finish. A state
 * object also carries the call's data, returned by getCallId and getGroupDialingRequestBean, and
 * answers isBusyState. Only sendCallCmd has a default body, and that body does nothing, so states
 * that cannot start a call need not implement it.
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

/** A state of a group video call (idle, sponsor sending/waiting/connecting, receiver waiting, established); GroupCallStateController hands each action to the current one. */
public interface IGroupCallState {
    /**
     * Takes the call id of the call being accepted; the controller's method of the same name calls
     * this argument remoteIp.
     */
    void sendAcceptCallCmd(String callId);

    void sendRejectCallCmd();

    void sendSponsorConnectedCmd();

    void sendEndCallCmd();

    void sendCancelCallCmd();

    void sendHeartBeatCmd();

    void sendCallAckCmd(Context context, GroupDialingRequestBean groupDialingRequestBean);

    void sendInviteRequestCmd(GroupInviteRequestBean groupInviteRequestBean);

    void sendNoticeCmd(GroupNoticeBean groupNoticeBean);

    void sendQueryCmd(Context context, GroupDialingRequestBean groupDialingRequestBean);

    String getCallId();

    boolean isBusyState();

    boolean isValidCmd(String callId);

    void receiveAcceptCallCmd(GroupCallBean acceptCallBean);

    void receiveSponsorConnectedCmd(GroupCallBean groupCallBean);

    void receiveCancelCallCmd();

    void receiveEndCallCmd(GroupCallBean endCallBean);

    GroupDialingRequestBean getGroupDialingRequestBean();

    void makeCallCmd(Context context, GroupDialingRequestBean groupDialingRequestBean);

    void startCallUI(Context context, GroupDialingRequestBean groupDialingRequestBean);

    void receiveQueryResponseCmd(GroupQueryResponseBean groupQueryResponseBean);

    void receiveInviteResponseCmd(GroupInviteResponseBean inviteBean);

    void receiveCallCmd(Context context, GroupDialingRequestBean groupDialingRequestBean);

    /**
     * Takes the caller's fields as loose strings, unlike the controller's method of the same name,
     * which takes channel, message id, user code and a JSON string.
     */
    void receiveCallFromPush(Context context, String id, String callerId, String callerImsource, String callType);

    void sendBusyCmd(String callId);

    void receiveCallResponseCmd(GroupDialingResponseBean groupDialingResponseBean);

    void receiveNoticeCmd(GroupNoticeBean groupNoticeBean);

    void receiveStateBroadcastCmd(GroupStateBroadcastBean groupStateBroadcastBean);

    void receiveCallAckCmd(GroupCallBean groupCallBean);

    /**
     * Called with the outcome of joining the RTC room; conectRtcRoomFailed is the failure path.
     */
    void connectRtcRoomSuccess();

    void conectRtcRoomFailed();

    void enableMic(boolean enable);

    void enableSpeaker(boolean enable);

    void logout();

    void finish();

    /** Sends the invitation of a new call; only the sponsor's sending state does. */
    default void sendCallCmd(Context context, GroupDialingRequestBean param) {
    }
}
