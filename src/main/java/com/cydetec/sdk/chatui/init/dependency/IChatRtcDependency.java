package com.cydetec.sdk.chatui.init.dependency;

import android.content.Context;

import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingRequestBean;
import com.cydetec.sdk.chatui.component.voip.event.IEvent;
import com.cydetec.sdk.im.param.IMParam;

/**
 * What the host gives the chat UI for calls: the RTC engine (its state, rooms, microphone and
 * speaker), the call screens, and the delivery of the calls' events to those screens.
 */
public interface IChatRtcDependency {

    /** What the RTC engine reports (a JSON RtcCallbackBean, or a text with the errno). */
    interface LJRtcErrorCallback {
        void onError(String msg);
    }

    boolean isVideoCallingState();

    boolean isGroupVideoCallingState();

    boolean isIdleState();

    void enableSpeaker(boolean enable);

    boolean isSpeakerMode();

    void enableMic(boolean enable);

    void getMicState(LJRtcErrorCallback callback);

    void setRtcIMParam(IMParam param);

    void initApp(Context context);

    String getAVLibVersion();

    void postEvent(boolean isSticky, IEvent event);

    void startLargeGroupVideoCallActivity(Context context);

    void startGroupCallSelectMemberActivity(Context context, GroupDialingRequestBean requestBean);

    void startReceiverGroupVideoCallActivity(Context context, GroupDialingRequestBean requestBean, boolean isPushJump);

    void startSponsorGroupVideoCallActivity(Context context, GroupDialingRequestBean requestBean);

    void startLargeVideoCallActivity(Context context);

    void startSponsorVideoCallActivity(Context context, String peerId, String productId, String peerUrl, String peerName, String chatId);

    void startReceiverVideoCallActivity(Context context, String fromId, String productId, String peerUrl, String peerName, String chatId, String msgId);

    void startReceiverVideoCallActivity(Context context, String fromId, String productId, String peerUrl, String peerName, String chatId, String msgId, boolean isReinvite, boolean isAudioOnly);

    void quitRoom(LJRtcErrorCallback callback);

    void onDestory();

    void setGlobalCallback(LJRtcErrorCallback callback);

    void joinRoomWithIdentifier(String version, String userId, int roomId, String callId, String callType, LJRtcErrorCallback callback);

    void createRoomWithIdentifier(String version, String userId, int roomId, String callId, String callType, LJRtcErrorCallback callback);
}
