/*
 * Adapts the chat UI's RTC dependency interface to the LjIMLiveManager singleton and registers the
 * TRTC manager as its backend when an instance is created. Idle state, speaker control, room
 * creation, joining, quitting and teardown go to the manager. The video-state queries answer
 * false, and the mic, event and call-screen methods have empty bodies. initApp initializes the
 * manager and hands it the IM identity read from IMManager. Each caller callback is wrapped in a
 * LiveErrorCallback that forwards the error string and skips a null callback.
 */
package com.ke.libcore.support.rtc;

import android.content.Context;

import com.cydetec.sdk.chatui.component.voip.bean.group.GroupDialingRequestBean;
import com.cydetec.sdk.chatui.component.voip.event.IEvent;
import com.cydetec.sdk.chatui.init.dependency.IChatRtcDependency;
import com.cydetec.sdk.im.IMManager;
import com.cydetec.sdk.im.param.IMParam;
import com.cydetec.sdk.rtc.LiveErrorCallback;
import com.cydetec.sdk.rtc.LjIMLiveManager;
import com.cydetec.sdk.rtc.net.RtcIMParam;
import com.cydetec.sdk.rtc.trtc.TRtcSdkManager;

public class ChatRtcDependencyImpl implements IChatRtcDependency {

    /**
     * setRtcIMParam stores a value here, and initApp replaces it with IMManager's current param
     * before converting it.
     */
    private IMParam mParam;

    public ChatRtcDependencyImpl() {
        // Registers the TRTC manager under the key trtc with the shared live manager; this runs
        // for every instance constructed.
        LjIMLiveManager.getInstance().registerSdkInterface("trtc", TRtcSdkManager.getInstance());
    }
    @Override
    public boolean isGroupVideoCallingState() {
        // Answers false without asking the live manager, as isVideoCallingState does.
        return false;
    }

    @Override
    public boolean isVideoCallingState() {
        return false;
    }

    @Override
    public boolean isIdleState() {
        return LjIMLiveManager.getInstance().isIdleState();
    }

    @Override
    public void enableSpeaker(boolean openSpeaker) {
        // A null callback is passed, so the outcome of switching the speaker is not reported back.
        LjIMLiveManager.getInstance().enableSpeaker(openSpeaker, null);
    }

    @Override
    public void enableMic(boolean enable) {

    }

    @Override
    public boolean isSpeakerMode() {
        return LjIMLiveManager.getInstance().isSpeakerMode();
    }

    @Override
    public void getMicState(final LJRtcErrorCallback callback) {

    }

    @Override
    public void setRtcIMParam(IMParam param) {
        mParam = param;
    }

    @Override
    public void initApp(Context context) {
        LjIMLiveManager.getInstance().initApp(context);
        mParam = IMManager.getInstance().getIMParam();
        // When IMManager has no param yet, the manager is still initialized but receives no
        // RtcIMParam.
        if(mParam != null){
            // Copies the eight identity and environment fields in the order the RtcIMParam
            // constructor takes them.
            RtcIMParam rtcParam = new RtcIMParam(mParam.ucid, mParam.isDebugEnv, mParam.serverEnv,
                    mParam.token, mParam.appId, mParam.appKey,
                    mParam.ua, mParam.deviceId);
            LjIMLiveManager.getInstance().setRtcIMParam(rtcParam);
        }
    }

    @Override
    public String getAVLibVersion() {
        // A fixed backend label, not a version queried from the SDK.
        return "tencent_trtc";
    }

    @Override
    public void postEvent(boolean isVideo, IEvent event) {

    }

    @Override
    public void startLargeGroupVideoCallActivity(Context context) {

    }

    @Override
    public void startGroupCallSelectMemberActivity(Context context, GroupDialingRequestBean dialingRequestBean) {

    }

    @Override
    public void startReceiverGroupVideoCallActivity(Context context, GroupDialingRequestBean callInfo, boolean fromNotify) {

    }

    @Override
    public void startSponsorGroupVideoCallActivity(Context context, GroupDialingRequestBean callInfo) {

    }

    @Override
    public void startLargeVideoCallActivity(Context context) {

    }

    @Override
    public void startSponsorVideoCallActivity(Context context, String peerId, String productId, String peerUrl, String peerName, String chatId) {

    }

    @Override
    public void startReceiverVideoCallActivity(Context context, String fromId, String productId, String peerUrl, String peerName, String chatId, String msgId) {

    }

    @Override
    public void startReceiverVideoCallActivity(Context context, String fromId, String productId, String peerUrl, String peerName, String chatId, String msgId, boolean isReinvite, boolean isAudioOnly) {

    }

    @Override
    public void quitRoom(final LJRtcErrorCallback callback) {
        LjIMLiveManager.getInstance().quitRoom(new LiveErrorCallback() {
            @Override
            public void onError(String s) {
                // When quitting reports through onError, the manager is torn down first, and only
                // then does the caller get the same string.
                onDestory();
                if(callback != null) {
                    callback.onError(s);
                }
            }
        });
    }

    @Override
    public void onDestory() {
        LjIMLiveManager.getInstance().onDestory();
    }

    @Override
    public void setGlobalCallback(final LJRtcErrorCallback callback) {
        LjIMLiveManager.getInstance().setGlobalCallback(new LiveErrorCallback() {
            @Override
            public void onError(String s) {
                if(callback != null) {
                    callback.onError(s);
                }
            }
        });
    }

    @Override
    public void joinRoomWithIdentifier(String userId, String userSign, int roomId, String streamType, String config,final LJRtcErrorCallback callback) {
        // streamType and config are accepted but not forwarded; only the user id, signature and
        // room id reach the manager.
        LjIMLiveManager.getInstance().joinRoomWithIdentifier(userId, userSign, roomId, new LiveErrorCallback() {
            @Override
            public void onError(String s) {
                if(callback != null) {
                    callback.onError(s);
                }
            }
        });
    }

    @Override
    public void createRoomWithIdentifier(String userId, String userSign, int roomId, String streamType, String config,final LJRtcErrorCallback callback) {
        // As with joining, streamType and config are not passed on.
        LjIMLiveManager.getInstance().createRoomWithIdentifier(userId, userSign, roomId, new LiveErrorCallback() {
            @Override
            public void onError(String s) {
                if(callback != null) {
                    callback.onError(s);
                }
            }
        });
    }
}
