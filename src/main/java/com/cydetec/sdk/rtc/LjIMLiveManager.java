/*
 * Tracks a single call through idle, connecting and established, driving one registered engine.
 * Creating and joining both go through enter, which picks the engine by library version, claims
 * the connecting state under the monitor and lets the errno parsed from the engine's answer settle
 * the state. quitRoom and onDestory go back to idle, and mic and speaker actions go to whichever
 * engine is current. initApp must run before entering, and every answer, success included, reaches
 * LiveErrorCallback.onError as a JSON string.
 */
package com.cydetec.sdk.rtc;

import android.content.Context;

import com.cydetec.sdk.rtc.net.RtcIMParam;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The RTC manager of the calls: it drives the engine registered for a library version (e.g.
 * "tencent_trtc") through a call's room (idle, connecting, established) and answers each action
 * with a JSON message of an errno (makeErrorMsg): 0 done, 1 room created, 2 the room exists
 * (join it), 4 room joined, 5 entering failed, 6 no engine, 7 already in a call.
 */
public class LjIMLiveManager {
    /**
     * Sent through makeErrorMsg and read back by parseErrno; only 1 and 4 move a connecting call
     * to established.
     */
    public static final int ERRNO_OK = 0;
    public static final int ERRNO_ROOM_CREATED = 1;
    public static final int ERRNO_ROOM_EXISTS = 2;
    public static final int ERRNO_ROOM_JOINED = 4;
    public static final int ERRNO_ENTER_FAILED = 5;
    public static final int ERRNO_NO_ENGINE = 6;
    public static final int ERRNO_BUSY = 7;

    private static final int STATE_IDLE = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_ESTABLISHED = 2;

    private static final LjIMLiveManager INSTANCE = new LjIMLiveManager();

    /**
     * A later registration under the same version replaces the earlier engine.
     */
    private final Map<String, IRtcSdk> mSdks = new HashMap<>();
    private Context mContext;
    private RtcIMParam mParam;
    private IRtcSdk mCurrentSdk;
    private int mState = STATE_IDLE;
    private boolean mSpeakerMode;
    private LiveErrorCallback mGlobalCallback;
    private NetworkQualityCallback mNetworkQualityCallback;
    private TrtcStatisticsCallback mTrtcStatisticsCallback;
    private UserVoiceVolumeCallback mUserVoiceVolumeCallback;
    private int mVoiceVolumeIntervalMs;
    private int mAppId;

    public static LjIMLiveManager getInstance() {
        return INSTANCE;
    }

    /** The engine of a library version (the version the call names when it makes or joins a room). */
    public synchronized void registerSdkInterface(String avLibVersion, IRtcSdk sdk) {
        mSdks.put(avLibVersion, sdk);
    }

    public synchronized void initApp(Context context) {
        // Only the application context is kept; enter answers 6 while this is still null.
        mContext = context.getApplicationContext();
    }

    /** initApp with the engine's app id and account type; the app id is kept for the engines (getAppId). */
    public synchronized void initApp(Context context, int appId, int accountType) {
        mAppId = appId;
        initApp(context);
    }

    /** The engine's app id given to initApp (TRTC's sdkAppId); 0 when none was given. */
    public synchronized int getAppId() {
        return mAppId;
    }

    public synchronized void setRtcIMParam(RtcIMParam param) {
        mParam = param;
    }

    /** Told of what breaks a running call. */
    public void setGlobalCallback(LiveErrorCallback callback) {
        mGlobalCallback = callback;
    }

    public void createRoomWithIdentifier(String avLibVersion, String identifier, int roomId, LiveErrorCallback callback) {
        enter(avLibVersion, identifier, roomId, true, callback);
    }

    public void joinRoomWithIdentifier(String avLibVersion, String identifier, int roomId, LiveErrorCallback callback) {
        enter(avLibVersion, identifier, roomId, false, callback);
    }

    private void enter(String avLibVersion, String identifier, int roomId, boolean create, final LiveErrorCallback callback) {
        IRtcSdk sdk;
        synchronized (this) {
            sdk = mSdks.get(avLibVersion);
            // With exactly one engine registered, an unknown version still uses it; with two or
            // more, an unknown version finds none.
            if (sdk == null && mSdks.size() == 1) {
                sdk = mSdks.values().iterator().next();
            }
            // Checked before the busy test, so a call with no engine, or made before initApp, is
            // answered 6 even while another call runs.
            if (sdk == null || mContext == null) {
                answer(callback, ERRNO_NO_ENGINE);
                return;
            }
            if (mState != STATE_IDLE) {
                answer(callback, ERRNO_BUSY);
                return;
            }
            // State is claimed before init and enterRoom, so a concurrent enter already sees
            // CONNECTING and gets 7.
            mCurrentSdk = sdk;
            mState = STATE_CONNECTING;
            // mParam may still be null here if setRtcIMParam was never called.
            sdk.init(mContext, mParam);
        }
        // enterRoom runs outside the lock, so an answer coming from another thread does not wait
        // on this monitor.
        final IRtcSdk entered = sdk;
        sdk.enterRoom(identifier, roomId, create, new LiveErrorCallback() {
            @Override
            public void onError(String msg) {
                synchronized (LjIMLiveManager.this) {
                    int errno = parseErrno(msg);
                    // State changes only if this engine is still current and still connecting;
                    // after quitRoom or a newer call, a late answer is only passed on to the
                    // caller.
                    if (mCurrentSdk == entered && mState == STATE_CONNECTING) {
                        // Example: errno 1 or 4 gives ESTABLISHED; 5, or text that is not JSON
                        // (parsed as 5), gives IDLE and frees the manager for another enter.
                        mState = errno == ERRNO_ROOM_CREATED || errno == ERRNO_ROOM_JOINED ? STATE_ESTABLISHED : STATE_IDLE;
                        if (mState == STATE_IDLE) {
                            mCurrentSdk = null;
                        }
                    }
                }
                if (callback != null) {
                    callback.onError(msg);
                }
            }
        });
    }

    /** Leaves the call's room; the manager is idle again. */
    public void quitRoom(LiveErrorCallback callback) {
        IRtcSdk sdk;
        synchronized (this) {
            // Cleared under the lock while exitRoom runs outside it; quitting while idle still
            // answers 0.
            sdk = mCurrentSdk;
            mCurrentSdk = null;
            mState = STATE_IDLE;
        }
        if (sdk != null) {
            sdk.exitRoom();
        }
        answer(callback, ERRNO_OK);
    }

    public void enableMic(boolean enable, LiveErrorCallback callback) {
        // During CONNECTING the engine is already current, so this acts before the room is
        // entered; with no call it answers 6.
        IRtcSdk sdk = mCurrentSdk;
        if (sdk == null) {
            answer(callback, ERRNO_NO_ENGINE);
            return;
        }
        sdk.enableMic(enable);
        answer(callback, ERRNO_OK);
    }

    public void enableSpeaker(boolean enable, LiveErrorCallback callback) {
        mSpeakerMode = enable;
        IRtcSdk sdk = mCurrentSdk;
        if (sdk != null) {
            sdk.enableSpeaker(enable);
        }
        answer(callback, ERRNO_OK);
    }

    /** Answers {"errno":0,"mic":true|false}. */
    public void getMicState(LiveErrorCallback callback) {
        IRtcSdk sdk = mCurrentSdk;
        JsonObject json = new JsonObject();
        json.addProperty("errno", ERRNO_OK);
        json.addProperty("mic", sdk != null && sdk.isMicEnabled());
        if (callback != null) {
            // Sent through onError like every other answer, though errno is 0.
            callback.onError(json.toString());
        }
    }

    public boolean isSpeakerMode() {
        return mSpeakerMode;
    }

    public synchronized boolean isIdleState() {
        return mState == STATE_IDLE;
    }

    public synchronized boolean isConnectEstablished() {
        return mState == STATE_ESTABLISHED;
    }

    public void setNetworkQualityCallback(NetworkQualityCallback callback) {
        mNetworkQualityCallback = callback;
    }

    public void setTrtcStatisticsCallback(TrtcStatisticsCallback callback) {
        mTrtcStatisticsCallback = callback;
    }

    public void setUserVoiceVolumeCallback(int intervalMs, UserVoiceVolumeCallback callback) {
        mVoiceVolumeIntervalMs = intervalMs;
        mUserVoiceVolumeCallback = callback;
    }

    /** The app is in the background: the call goes on (nothing to pause for audio). */
    public void onPause() {
    }

    public void onResume() {
    }

    /** Ends any call and lets the engines go. */
    public void onDestory() {
        // quitRoom runs first so the current engine leaves its room before release reaches every
        // registered engine; the map of engines is kept.
        quitRoom(null);
        synchronized (this) {
            for (IRtcSdk sdk : mSdks.values()) {
                sdk.release();
            }
            mGlobalCallback = null;
            mNetworkQualityCallback = null;
            mTrtcStatisticsCallback = null;
            mUserVoiceVolumeCallback = null;
        }
    }

    /** The JSON message of an errno, as the callbacks get it. */
    public String makeErrorMsg(int errno) {
        // Example: makeErrorMsg(7) gives {"errno":7,"error":"already in a call"}.
        JsonObject json = new JsonObject();
        json.addProperty("errno", errno);
        json.addProperty("error", describe(errno));
        return json.toString();
    }

    private static String describe(int errno) {
        switch (errno) {
            case ERRNO_OK:
                return "ok";
            case ERRNO_ROOM_CREATED:
                return "room created";
            case ERRNO_ROOM_EXISTS:
                return "room exists";
            case ERRNO_ROOM_JOINED:
                return "room joined";
            case ERRNO_ENTER_FAILED:
                return "entering the room failed";
            case ERRNO_NO_ENGINE:
                return "no rtc engine";
            case ERRNO_BUSY:
                return "already in a call";
            default:
                return "error " + errno;
        }
    }

    private static int parseErrno(String msg) {
        try {
            // An unparsable or non-object message, or one without errno, throws a RuntimeException
            // and reads as 5, so the call falls back to idle.
            return new com.google.gson.JsonParser().parse(msg).getAsJsonObject().get("errno").getAsInt();
        } catch (RuntimeException e) {
            return ERRNO_ENTER_FAILED;
        }
    }

    private void answer(LiveErrorCallback callback, int errno) {
        // Null callbacks are skipped, so calls such as quitRoom(null) in onDestory need no answer.
        if (callback != null) {
            callback.onError(makeErrorMsg(errno));
        }
    }
}
