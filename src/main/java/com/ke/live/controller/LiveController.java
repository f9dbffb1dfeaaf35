/*
 * Runs one controller's path through a live room. requestEnterRoom enqueues the enter call, and
 * its answer, posted through MainThreadHandler, leads either to onEntered or to an error for each
 * node listener of the room. onEntered stores the RoomConfig that streamId and startCdnPlayer read
 * later, joins the chat, then branches by role into startLive or CDN playback. Node listeners sit
 * in a static map keyed by room id, so they must be registered before requestEnterRoom to hear its
 * steps. Each service call is kept so onRelease can cancel it, and mReleased silences answers that
 * come late.
 */
package com.ke.live.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.ke.live.controller.im.IMController;
import com.ke.live.controller.network.LiveApi;
import com.ke.live.controller.network.LiveCallbackAdapter;
import com.ke.live.controller.network.LiveServiceGenerator;
import com.ke.live.controller.network.Result;
import com.ke.live.controller.utils.MainThreadHandler;
import com.ke.live.controller.video.ICloudView;
import com.ke.live.controller.video.VideoController;
import com.ke.live.controller.video.entity.LiveInfo;
import com.ke.live.controller.video.entity.RoomConfig;
import com.ke.live.framework.core.video.VideoManager;
import com.ke.live.framework.core.video.player.LivePlayerController;
import com.ke.live.framework.core.video.player.VodPlayerController;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Runs one user's visit to one live room.
 * <p>
 * requestEnterRoom asks the live service to enter the room. On success the room's chat is joined
 * and the node listeners hear onEnterRoomSuccess; then an anchor enters the real-time room with
 * the camera on and starts the live (onStartLiveSuccess), while an audience member of a room that
 * is live (liveStatus 2) gets the stream from the CDN (onCDNBefore, then the live player). A
 * refused or failed entry is reported as onEnterRoomError with the service's code and message
 * (code -1 when no answer came).
 * <p>
 * Node listeners are registered per room id and outlive a controller.
 */
public class LiveController {
    /**
     * Compared with roomInfo.liveStatus in onEntered; an audience member starts the CDN player
     * only for this value.
     */
    public static final int LIVE_STATUS_LIVING = 2;
    /**
     * Returned by code() for a null Result, so listeners can tell a missing answer from a code the
     * service sent.
     */
    public static final int ERROR_NO_ANSWER = -1;

    /**
     * Shared by every controller and guarded by the class lock of the synchronized static methods;
     * each room id maps to its listeners in registration order, with no duplicates.
     */
    private static final Map<String, List<OnLiveNodeListener>> NODE_LISTENERS = new HashMap<>();

    private final Context mContext;
    private final VideoCoreParams mParams;
    private final ICloudView mCloudView;
    private final String mRoomId;
    private final IMController mIMController;
    private final VideoController mVideoController;
    /**
     * Holds each request this controller enqueues so onRelease can cancel it; entries are not
     * removed before that.
     */
    private final List<HttpCall<?>> mCalls = new ArrayList<>();
    private LivePlayerController mLivePlayer;
    private VodPlayerController mVodPlayer;
    private ITXLivePlayListener mLivePlayListener;
    /**
     * Set only by onEntered, so it stays null until the enter request succeeds; getRoomConfig,
     * streamId and startCdnPlayer all allow for that.
     */
    private RoomConfig mRoomConfig;
    /**
     * Set by onRelease; the posted response handlers and startCdnPlayer check it, so a released
     * controller calls no listener and starts no video.
     */
    private boolean mReleased;

    public LiveController(Activity activity, VideoCoreParams params, ICloudView cloudView) {
        // The players created later get the application context, not the activity itself.
        mContext = activity.getApplicationContext();
        mParams = params;
        mCloudView = cloudView;
        // The room id is kept as a String for the listener maps and the chat, while
        // VideoController gets the int id.
        mRoomId = String.valueOf(params.roomId);
        mIMController = new IMController(mRoomId, params.userId, params.nickName, params.avatar);
        mVideoController = new VideoController(params.roomId);
    }

    /**
     * A null room id or listener is ignored, and a listener already in the room's list (by equals)
     * is not added again.
     */
    public static synchronized void registerLiveNodeListener(String roomId, OnLiveNodeListener listener) {
        if (roomId == null || listener == null) {
            return;
        }
        List<OnLiveNodeListener> list = NODE_LISTENERS.get(roomId);
        if (list == null) {
            list = new ArrayList<>();
            NODE_LISTENERS.put(roomId, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /** Removes every node listener of the room. */
    public static synchronized void unregisterLiveNodeListener(String roomId) {
        if (roomId != null) {
            NODE_LISTENERS.remove(roomId);
        }
    }

    /**
     * Returns a copy taken under the lock, so a listener may register or unregister while a loop
     * over the copy runs; an unknown room gives an empty list.
     */
    private static synchronized List<OnLiveNodeListener> nodeListeners(String roomId) {
        List<OnLiveNodeListener> list = NODE_LISTENERS.get(roomId);
        return list == null ? new ArrayList<OnLiveNodeListener>() : new ArrayList<>(list);
    }

    public String getRoomId() {
        return mRoomId;
    }

    public RoomConfig getRoomConfig() {
        return mRoomConfig;
    }

    /**
     * Records the call before it is enqueued, so onRelease can cancel it while it is still
     * pending.
     */
    private <T> HttpCall<T> track(HttpCall<T> call) {
        mCalls.add(call);
        return call;
    }

    private LiveApi api() {
        return LiveServiceGenerator.createService(LiveApi.class);
    }

    private static int code(Result<?> result) {
        return result != null ? result.code : ERROR_NO_ANSWER;
    }

    /**
     * Prefers the service's non-empty message, then the Throwable's message, then a fixed fallback
     * text; e.g. a null result and an error with message "timeout" give "timeout".
     */
    private static String message(Result<?> result, Throwable error) {
        if (result != null && !TextUtils.isEmpty(result.message)) {
            return result.message;
        }
        return error != null && error.getMessage() != null ? error.getMessage() : "网络异常";
    }

    public void requestEnterRoom() {
        // Success needs a non-null Result that reports isSuccess and carries data; anything else,
        // a refusal or a failure, goes to the error branch.
        track(api().enterRoom(mParams.roomId, mParams.userId, mParams.userRole)).enqueue(new LiveCallbackAdapter<Result<RoomConfig>>() {
            @Override
            public void onResponse(final Result<RoomConfig> result, Response<?> response, final Throwable error) {
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An answer that arrives after onRelease is dropped, so no listener hears
                        // about a room this controller has left.
                        if (mReleased) {
                            return;
                        }
                        if (result != null && result.isSuccess() && result.data != null) {
                            onEntered(result.data);
                        } else {
                            for (OnLiveNodeListener listener : nodeListeners(mRoomId)) {
                                listener.onEnterRoomError(code(result), message(result, error));
                            }
                        }
                    }
                });
            }
        });
    }

    private void onEntered(RoomConfig config) {
        // The config is stored first because streamId and startCdnPlayer read it, and listeners
        // hear onEnterRoomSuccess before any video starts.
        mRoomConfig = config;
        mIMController.joinRoom();
        for (OnLiveNodeListener listener : nodeListeners(mRoomId)) {
            listener.onEnterRoomSuccess(config);
        }
        if (mParams.isAnchor()) {
            // The anchor enters with the config's userSig and the anchor role, then previews the
            // camera into the view for its own user id, and only then asks the service to start
            // the live.
            VideoManager.getInstance().enterRoom(mContext, mRoomId, mParams.userId, config.userSig, TRTCCloudDef.TRTCRoleAnchor);
            VideoManager.getInstance().startLocalPreview(true, view(mParams.userId));
            startLive();
        } else if (config.roomInfo != null && config.roomInfo.liveStatus == LIVE_STATUS_LIVING
                && !TextUtils.isEmpty(config.roomInfo.playUrl)) {
            // Listeners hear onCDNBefore before the player is created and started; an audience
            // member of a room that is not live, or that has no playUrl, gets no player here.
            for (OnLiveNodeListener listener : nodeListeners(mRoomId)) {
                listener.onCDNBefore();
            }
            startCdnPlayer();
        }
    }

    private void startLive() {
        // Publishing starts only after the service confirms the live, using the stream id from the
        // room config when it has one.
        track(api().startLive(mParams.roomId)).enqueue(new LiveCallbackAdapter<Result<LiveInfo>>() {
            @Override
            public void onResponse(final Result<LiveInfo> result, Response<?> response, final Throwable error) {
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mReleased) {
                            return;
                        }
                        if (result != null && result.isSuccess() && result.data != null) {
                            // By the time this runs, mRoomConfig has been set by onEntered,
                            // because startLive is only called from there.
                            VideoManager.getInstance().startPublishing(streamId());
                            for (OnLiveNodeListener listener : nodeListeners(mRoomId)) {
                                listener.onStartLiveSuccess(result.data);
                            }
                        } else {
                            for (OnLiveNodeListener listener : nodeListeners(mRoomId)) {
                                listener.onStartLiveError(code(result), message(result, error));
                            }
                        }
                    }
                });
            }
        });
    }

    /** Ends the anchor's live: the service is told, publishing stops and the real-time room is left. */
    public void stopLive(final LiveCallbackAdapter<Result<Object>> callback) {
        // Publishing stops and the real-time room is left at once, before the service answers; the
        // callback is skipped when null and is called directly from onResponse, without the
        // main-thread post that the other handlers use.
        VideoManager.getInstance().stopPublishing();
        VideoManager.getInstance().exitRoom();
        track(api().stopLive(mParams.roomId)).enqueue(new LiveCallbackAdapter<Result<Object>>() {
            @Override
            public void onResponse(Result<Object> result, Response<?> response, Throwable error) {
                if (callback != null) {
                    callback.onResponse(result, response, error);
                }
            }
        });
    }

    /**
     * Falls back to the room id; e.g. an empty roomInfo.streamId and room 1001 give "1001".
     */
    private String streamId() {
        if (mRoomConfig != null && mRoomConfig.roomInfo != null && !TextUtils.isEmpty(mRoomConfig.roomInfo.streamId)) {
            return mRoomConfig.roomInfo.streamId;
        }
        return mRoomId;
    }

    private TXCloudVideoView view(String streamId) {
        // Null when no ICloudView was given; otherwise the players get whatever the provider
        // returns for that id.
        return mCloudView != null ? mCloudView.getCloudVideoView(streamId) : null;
    }

    /** (Re)starts the room's live stream from the CDN; does nothing before the room is entered. */
    public void startCdnPlayer() {
        if (mReleased || mRoomConfig == null || mRoomConfig.roomInfo == null || TextUtils.isEmpty(mRoomConfig.roomInfo.playUrl)) {
            return;
        }
        // The player is made once and reused, and it takes the listener set so far; a later call
        // restarts the same player on the current playUrl.
        if (mLivePlayer == null) {
            mLivePlayer = new LivePlayerController(mContext);
            mLivePlayer.setPlayListener(mLivePlayListener);
        }
        mLivePlayer.startPlay(mRoomConfig.roomInfo.playUrl, view(streamId()));
    }

    public void setLivePlayListener(ITXLivePlayListener listener) {
        // Can be called before or after the player exists: the listener is stored for a player
        // made later and is passed to one that already exists.
        mLivePlayListener = listener;
        if (mLivePlayer != null) {
            mLivePlayer.setPlayListener(listener);
        }
    }

    /** Plays the recording of the live (the live stream stops). */
    public void startVodPlay(String userId, String url) {
        if (mLivePlayer != null) {
            // The live player is only stopped, not dropped, so startCdnPlayer can reuse it later.
            mLivePlayer.stopPlay();
        }
        if (mVodPlayer == null) {
            mVodPlayer = new VodPlayerController(mContext);
        }
        // The view is looked up by the given user id, not by the stream id that the live player
        // uses.
        mVodPlayer.startPlay(url, view(userId));
    }

    /** Null until the live stream has been started once. */
    public LivePlayerController getLivePlayer() {
        return mLivePlayer;
    }

    /** Null until a recording has been played. */
    public VodPlayerController getVodPlayerController() {
        return mVodPlayer;
    }

    public VideoController getVideoController() {
        return mVideoController;
    }

    public IMController getIMController() {
        return mIMController;
    }

    public void pause() {
        // Only the players that have been created are touched; one never created is skipped.
        if (mLivePlayer != null) {
            mLivePlayer.pause();
        }
        if (mVodPlayer != null) {
            mVodPlayer.pause();
        }
    }

    public void resume() {
        if (mLivePlayer != null) {
            mLivePlayer.resume();
        }
        if (mVodPlayer != null) {
            mVodPlayer.resume();
        }
    }

    public void switchCamera() {
        VideoManager.getInstance().switchCamera();
    }

    /** Leaves the room: players stop, the chat is left, an anchor leaves the real-time room. */
    public void stop() {
        // The vod player is stopped with stopPlay(true), while the live player uses the form with
        // no argument.
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay();
        }
        if (mVodPlayer != null) {
            mVodPlayer.stopPlay(true);
        }
        mIMController.quitRoom();
        // This controller enters the real-time room only for anchors, so only anchors exit it
        // here.
        if (mParams.isAnchor()) {
            VideoManager.getInstance().exitRoom();
        }
    }

    /** Ends this controller: its requests are cancelled and it leaves the room; it reports nothing more. */
    public void onRelease() {
        // Set first, so answers already posted to the main thread find it and return.
        mReleased = true;
        // Cancels each tracked call and clears the list; node listeners registered for the room
        // stay in the static map until unregisterLiveNodeListener removes them.
        for (HttpCall<?> call : mCalls) {
            call.cancel();
        }
        mCalls.clear();
        stop();
    }
}
