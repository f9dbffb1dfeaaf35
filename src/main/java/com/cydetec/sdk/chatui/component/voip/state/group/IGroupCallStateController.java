/*
 * Holds the current IGroupCallState of a group video call. It offers the same sends, receives and
 * UI actions as a state does, plus init and release, which take a Context. It also keeps what the
 * states share across transitions: the phone-busy and VR-prompt flags, postEvent, and the global
 * RTC error callback.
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

import com.cydetec.sdk.chatui.component.voip.event.IEvent;
import com.cydetec.sdk.chatui.init.dependency.IChatRtcDependency;

/** The group video call: its current state and the actions that go to it; the states move it on (transitionTo). */
public interface IGroupCallStateController extends IGroupCallCommonAction {
    void init(Context context);

    void release(Context context);

    void transitionTo(IGroupCallState newState);

    IChatRtcDependency.LJRtcErrorCallback getGlobalLiveErrorCallback();

    boolean isPhoneBusy();

    boolean isVrScreenPrompt();

    void setVrScreenPrompt(boolean flag);

    void postEvent(boolean isDelayed, IEvent baseEvent);

    void makeCallCmd(Context context, GroupDialingRequestBean param);

    void startCallUI(Context context, GroupDialingRequestBean param);

    /**
     * Takes the raw push fields and the payload as a JSON string;
     * IGroupCallState.receiveCallFromPush instead takes the caller's fields already split out.
     */
    void receiveCallFromPush(Context context, String channel, String msgId, String userCode, String jsonString);

    void enableSpeaker(boolean enable);

    void enableMic(boolean enable);

    boolean isBusyState();

    void connectRtcRoomSuccess();

    void conectRtcRoomFailed();

    void logout();

    GroupDialingRequestBean getGroupDialingRequestBean();

    void sendCallCmd(Context context, GroupDialingRequestBean param);

    void sendCallAckCmd(Context context, GroupDialingRequestBean param);

    void sendCancelCallCmd();

    /**
     * The argument is named remoteIp here but callId in IGroupCallState.sendAcceptCallCmd;
     * sendBusyCmd differs in the same way.
     */
    void sendAcceptCallCmd(String remoteIp);

    void sendRejectCallCmd();

    void sendEndCallCmd();

    void sendBusyCmd(String remoteIp);

    void sendSponsorConnectedCmd();

    void sendHeartBeatCmd();

    void sendQueryCmd(Context context, GroupDialingRequestBean param);

    void sendNoticeCmd(GroupNoticeBean param);

    void sendInviteRequestCmd(GroupInviteRequestBean param);
}
