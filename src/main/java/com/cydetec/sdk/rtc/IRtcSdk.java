package com.cydetec.sdk.rtc;

import android.content.Context;

import com.cydetec.sdk.rtc.net.RtcIMParam;

/**
 * An RTC engine the manager can drive (registered under its library version, see
 * LjIMLiveManager.registerSdkInterface). Room actions answer through the callback with the
 * manager's errnos (LjIMLiveManager.ERRNO_*).
 */
public interface IRtcSdk {
    void init(Context context, RtcIMParam param);

    /** Enters room roomId as userId; create: the caller makes the room (else it joins one). */
    void enterRoom(String userId, int roomId, boolean create, LiveErrorCallback callback);

    void exitRoom();

    void enableMic(boolean enable);

    boolean isMicEnabled();

    void enableSpeaker(boolean enable);

    void release();
}
