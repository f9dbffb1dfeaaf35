/*
 * Stand-in for the live streaming SDK's real-time room (the SDK is a native media engine that
 * cannot run on the JVM). It captures, encodes and sends nothing; it keeps the room state and calls
 * its listener as the SDK does: onEnterRoom after enterRoom, onSendFirstLocalVideoFrame once an
 * anchor in the room has its local preview on, onExitRoom after exitRoom, and
 * onStartPublishing/onStopPublishing for the CDN relay.
 */
package com.tencent.trtc;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {
    private static TRTCCloud sInstance;

    private TRTCCloudListener mListener;
    private TRTCCloudDef.TRTCParams mParams;
    private boolean mInRoom;
    private boolean mPreview;
    private boolean mFrontCamera = true;
    private boolean mFirstFrameSent;
    private boolean mAllRemoteAudioMuted;
    private TXCloudVideoView mLocalView;
    private boolean mLocalAudio;
    private boolean mMuted;
    private int mAudioRoute = TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE;

    protected TRTCCloud() {
    }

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
        // A room id and a user are needed; a positive result is success, as the engine reports it.
        if (params == null || params.roomId <= 0 || params.userId == null || params.userId.isEmpty()) {
            if (mListener != null) {
                mListener.onEnterRoom(-3316);
            }
            return;
        }
        mParams = params;
        mInRoom = true;
        mFirstFrameSent = false;
        if (mListener != null) {
            mListener.onEnterRoom(1);
        }
        maybeFirstFrame();
    }

    public void exitRoom() {
        boolean was = mInRoom;
        mInRoom = false;
        mPreview = false;
        mLocalAudio = false;
        if (was && mListener != null) {
            mListener.onExitRoom(0);
        }
    }

    public boolean isInRoom() {
        return mInRoom;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        mFrontCamera = frontCamera;
        mLocalView = view;
        mPreview = true;
        maybeFirstFrame();
    }

    public void stopLocalPreview() {
        mPreview = false;
    }

    public void switchCamera() {
        mFrontCamera = !mFrontCamera;
    }

    public boolean isFrontCamera() {
        return mFrontCamera;
    }

    public void muteAllRemoteAudio(boolean mute) {
        mAllRemoteAudioMuted = mute;
    }

    public boolean isAllRemoteAudioMuted() {
        return mAllRemoteAudioMuted;
    }

    public void startPublishing(String streamId, int streamType) {
        if (mListener != null) {
            mListener.onStartPublishing(mInRoom ? 0 : -1, mInRoom ? "" : "not in room");
        }
    }

    public void stopPublishing() {
        if (mListener != null) {
            mListener.onStopPublishing(0, "");
        }
    }

    private void maybeFirstFrame() {
        if (mInRoom && mPreview && !mFirstFrameSent && mParams != null
                && mParams.role == TRTCCloudDef.TRTCRoleAnchor && mListener != null) {
            mFirstFrameSent = true;
            mListener.onSendFirstLocalVideoFrame(0);
        }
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
