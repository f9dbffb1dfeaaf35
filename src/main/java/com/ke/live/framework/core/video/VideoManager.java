/*
 * Singleton wrapping the shared TRTCCloud. enterRoom records the room id, makes mDispatcher the
 * cloud's listener and enters the room. mDispatcher then forwards each event to a copy of the
 * listeners registered under the current room id, so listeners of other rooms hear nothing. The
 * preview, camera and publishing calls do nothing until the first enterRoom has set mCloud. The
 * listener map is guarded by the instance lock.
 */
package com.ke.live.framework.core.video;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The real-time video room of the live module: enters and leaves the room, runs the anchor's
 * camera preview, and passes the room's video events to the listeners registered for the room it
 * is in.
 */
public class VideoManager {
    private static volatile VideoManager instance;

    /**
     * Listeners by room id. They stay after the room is left until unRegisterCloudListener removes
     * them.
     */
    private final Map<String, List<TRTCCloudListener>> mListeners = new HashMap<>();
    private TRTCCloud mCloud;
    private String mRoomId;
    private boolean mMuteAllRemoteAudio;

    private VideoManager() {
    }

    public static VideoManager getInstance() {
        if (instance == null) {
            synchronized (VideoManager.class) {
                if (instance == null) {
                    instance = new VideoManager();
                }
            }
        }
        return instance;
    }

    public synchronized void registerCloudListener(String roomId, TRTCCloudListener listener) {
        if (roomId == null || listener == null) {
            return;
        }
        List<TRTCCloudListener> list = mListeners.get(roomId);
        if (list == null) {
            list = new ArrayList<>();
            mListeners.put(roomId, list);
        }
        // A listener registered twice for a room still gets each event once.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /** Removes every listener of the room. */
    public synchronized void unRegisterCloudListener(String roomId) {
        // A null id is ignored.
        if (roomId != null) {
            mListeners.remove(roomId);
        }
    }

    private synchronized List<TRTCCloudListener> listeners() {
        // Returns a copy, so a listener may register or unregister during dispatch, and listeners
        // run without the lock held. With no room entered, or none registered for it, the result
        // is empty.
        List<TRTCCloudListener> list = mRoomId == null ? null : mListeners.get(mRoomId);
        return list == null ? new ArrayList<TRTCCloudListener>() : new ArrayList<>(list);
    }

    /** Remote audio stays as set here for the rooms entered later. */
    public void muteAllRemoteAudio(boolean mute) {
        // Stored even with no cloud yet; enterRoom applies it to each cloud it enters with.
        mMuteAllRemoteAudio = mute;
        if (mCloud != null) {
            mCloud.muteAllRemoteAudio(mute);
        }
    }

    public boolean isMuteAllRemoteAudio() {
        return mMuteAllRemoteAudio;
    }

    public String getRoomId() {
        return mRoomId;
    }

    /** Enters the real-time room with the given role (TRTCCloudDef.TRTCRoleAnchor or ...Audience). */
    public void enterRoom(Context context, String roomId, String userId, String userSig, int role) {
        // Set before entering, so the events of this entry go to this room's listeners.
        mRoomId = roomId;
        mCloud = TRTCCloud.sharedInstance(context);
        // Replaces any listener the shared cloud had.
        mCloud.setListener(mDispatcher);
        mCloud.muteAllRemoteAudio(mMuteAllRemoteAudio);
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.userId = userId;
        params.userSig = userSig;
        params.role = role;
        try {
            // The real-time room takes a number; an id such as "abc" is entered as room 0.
            params.roomId = Integer.parseInt(roomId);
        } catch (NumberFormatException e) {
            params.roomId = 0;
        }
        mCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        if (mCloud != null) {
            mCloud.startLocalPreview(frontCamera, view);
        }
    }

    public void switchCamera() {
        if (mCloud != null) {
            mCloud.switchCamera();
        }
    }

    public void startPublishing(String streamId) {
        if (mCloud != null) {
            mCloud.startPublishing(streamId, 0);
        }
    }

    public void stopPublishing() {
        if (mCloud != null) {
            mCloud.stopPublishing();
        }
    }

    public void exitRoom() {
        if (mCloud != null) {
            // The preview is stopped before the room is left.
            mCloud.stopLocalPreview();
            // mRoomId and mCloud are kept, so events that arrive after this, such as onExitRoom,
            // still reach this room's listeners.
            mCloud.exitRoom();
        }
    }

    /**
     * The only listener set on the cloud. Each override passes one event on unchanged; events it
     * does not override reach no registered listener.
     */
    private final TRTCCloudListener mDispatcher = new TRTCCloudListener() {
        @Override
        public void onEnterRoom(long result) {
            for (TRTCCloudListener listener : listeners()) {
                listener.onEnterRoom(result);
            }
        }

        @Override
        public void onExitRoom(int reason) {
            for (TRTCCloudListener listener : listeners()) {
                listener.onExitRoom(reason);
            }
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            for (TRTCCloudListener listener : listeners()) {
                listener.onError(errCode, errMsg, extraInfo);
            }
        }

        @Override
        public void onSendFirstLocalVideoFrame(int streamType) {
            for (TRTCCloudListener listener : listeners()) {
                listener.onSendFirstLocalVideoFrame(streamType);
            }
        }

        @Override
        public void onConnectionLost() {
            for (TRTCCloudListener listener : listeners()) {
                listener.onConnectionLost();
            }
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
            for (TRTCCloudListener listener : listeners()) {
                listener.onNetworkQuality(localQuality, remoteQuality);
            }
        }

        @Override
        public void onStartPublishing(int err, String errMsg) {
            for (TRTCCloudListener listener : listeners()) {
                listener.onStartPublishing(err, errMsg);
            }
        }

        @Override
        public void onStopPublishing(int err, String errMsg) {
            for (TRTCCloudListener listener : listeners()) {
                listener.onStopPublishing(err, errMsg);
            }
        }
    };
}
