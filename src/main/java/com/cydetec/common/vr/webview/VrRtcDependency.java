/*
 * Contract the host implements to give the VR page room, microphone, login and messaging
 * abilities; the instance is stored through InitSdk.initRtcDependency. VrWebviewActivity calls
 * rtcOnResume, rtcOnPause and rtcOnDestory from its own matching lifecycle callbacks.
 */
package com.cydetec.common.vr.webview;

import android.content.Context;

import androidx.collection.ArrayMap;

import java.util.List;

/**
 * VR 页面对宿主 RTC / IM 能力的依赖（宿主在 InitSdk.initRtcDependency 时提供）
 */
public interface VrRtcDependency {
    void rtcOnPause();

    void rtcOnResume();

    void rtcOnDestory();

    void setGlobalCallback(Context context, RtcErrorCallback rtcErrorCallback);

    String rtcMakeErrorMsg(int error);

    /**
     * Returns nothing; the outcome of creating the room comes back as JSON text through
     * rtcErrorCallback.
     */
    void createRtcRoom(int vendorType, String userId, int roomId, String roomName, RtcErrorCallback rtcErrorCallback);

    void joinRtcRoom(int vendorType, String userId, int roomId, String roomName, RtcErrorCallback rtcErrorCallback);

    /**
     * The microphone state is delivered through the callback rather than returned.
     */
    void getMicState(RtcErrorCallback rtcErrorCallback);

    void enableMic(boolean enable, RtcErrorCallback rtcErrorCallback);

    void quitRoom(RtcErrorCallback rtcErrorCallback);

    void requestLogin(Context context, String phone, int requestCode);

    /**
     * Volume updates come back through the RtcCallback, and interval is passed through unchanged.
     */
    void setUserVoiceVolume(Context context, int interval, RtcCallback callBack);

    void sendVRCommonHouseCardCommand(Context context, String houseCode, String enterpriseCode, String unionId, String openId, boolean bIsSend);

    void sendVRLiveHouseCardCommand(Context context, String houseId, String houseType, String unionId, String openId, boolean bIsSend);

    void unRegisterConversationUnreadCountCallBack(List<String> convIds);

    /**
     * Registration takes a map of string keys to callbacks, while removal takes only a list of
     * conversation ids.
     */
    void registerConversationUnreadCountCallBack(ArrayMap<String, UnReadCountCallback> callBackArrayMap);

    void vrBusinessTypeChange(int type);

    void loadConversationUnreadCount(ArrayMap<String, UnReadCountCallback> callBackArrayMap);

    void enterConversation(Context context, String conversationId, String enterpriseId);
}
