/*
 * Declares the call manager's operations, many in pairs. One-to-one calls take a
 * DialingRequestBean and use the plain methods; group calls take the Group beans and use the
 * methods with a Group suffix. A call starts with makeCall or makeGroupCall or arrives through
 * receiveCallFromPush, and ends with a cancel, reject or end method.
 */
package com.cydetec.sdk.chatui.component.voip;

import android.content.Context;

import com.cydetec.sdk.chatui.component.voip.bean.DialingRequestBean;
import com.cydetec.sdk.chatui.component.voip.bean.NoticeBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingRequestBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupInviteRequestBean;
import com.cydetec.sdk.chatui.component.voip.bean.group.GroupNoticeBean;
import com.cydetec.sdk.chatui.init.dependency.IChatRtcDependency;

/**
 * What the app asks of the call manager: start and answer one-to-one and group voice calls, drive
 * them through their states and report whether a call is going on.
 */
public interface ICallManager {
    int init(Context context);

    void release();

    void makeCall(DialingRequestBean dialingRequestBean, String uiEntry);

    void makeGroupCall(GroupDialingRequestBean bean);

    void sendGroupCallCmd(GroupDialingRequestBean bean);

    void startCallUI(Context context, GroupDialingRequestBean groupDialingRequestBean);

    void sendInviteRequestCmd(GroupInviteRequestBean groupInviteRequestBean);

    void receiveCallFromPush(String callId, String callerId, String calledId, String callChannel);

    void cancelCall();

    void cancelGroupCall();

    void acceptCall(String callChannel);

    void rejectCall();

    void rejectGroupCall();

    void endCall();

    void endGroupCall();

    void enableSpeaker(boolean enable);

    void enableSpeakerGroupCall(boolean enable);

    boolean isSpeakerMode();

    void enableMic(boolean enable);

    void enableMicGroupCall(boolean enable);

    /**
     * The mic state comes back through the callback instead of a return value.
     */
    void getMicState(IChatRtcDependency.LJRtcErrorCallback callback);

    void uploadUiClick(Context context, String uiId, String eventId, String position, String resultC,
                       boolean requireMicPermissionResult);

    boolean isBusyState();

    void setVrScreenPrompt(boolean visible);

    void logout();

    void sendNoticeCmd(NoticeBean noticeBean);

    void sendGroupNoticeCmd(GroupNoticeBean noticeBean);

    GroupDialingRequestBean getGroupDialingRequestBean();

    boolean isGroupIdleState();
}
