package com.tencent.trtc;

import android.content.Context;

/**
 * Stand-in for the TRTC real-time audio/video engine (Tencent); the engine cannot be had. It keeps
 * the state the app reads (in a room or not, microphone, audio route) and answers at once: entering
 * a room succeeds unless the room id or user is missing, leaving always does. No audio flows.
 */
public class TRTCCloud {
    private static TRTCCloud sInstance;

    private TRTCCloudListener mListener;
    private TRTCCloudDef.TRTCParams mRoom;
    private boolean mLocalAudio;
    private boolean mMuted;
    private int mAudioRoute = TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        sInstance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        mListener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        if (params == null || params.roomId <= 0 || params.userId == null || params.userId.isEmpty()) {
            if (mListener != null) {
                mListener.onEnterRoom(-3316);
            }
            return;
        }
        mRoom = params;
        if (mListener != null) {
            mListener.onEnterRoom(1);
        }
    }

    public void exitRoom() {
        boolean wasIn = mRoom != null;
        mRoom = null;
        mLocalAudio = false;
        if (wasIn && mListener != null) {
            mListener.onExitRoom(0);
        }
    }

    public boolean isInRoom() {
        return mRoom != null;
    }

    public void startLocalAudio() {
        mLocalAudio = true;
    }

    public void stopLocalAudio() {
        mLocalAudio = false;
    }

    public void muteLocalAudio(boolean mute) {
        mMuted = mute;
    }

    /** Whether the microphone sends: local audio started and not muted. */
    public boolean isLocalAudioOn() {
        return mLocalAudio && !mMuted;
    }

    public void setAudioRoute(int route) {
        mAudioRoute = route;
    }

    public int getAudioRoute() {
        return mAudioRoute;
    }
}
