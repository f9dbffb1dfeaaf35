/*
 * Singleton holding the live service's base URL and the four credentials that
 * LiveServiceGenerator's interceptor sends as headers. Every field is read and written under the
 * instance lock. setBaseUrl calls LiveServiceGenerator.reset only after leaving that lock.
 * createService holds the generator's class lock while it calls getBaseUrl, so taking the two
 * locks in the opposite order here could deadlock.
 */
package com.ke.live.controller.network;

/**
 * The live service's address and this user's credentials for it. The credentials come from the
 * room's prepare answer (setToken) and go with every request as headers.
 */
public class LiveServiceGeneratorManager {
    public static final String HEADER_APP_KEY = "Live-App-Key";
    public static final String HEADER_TOKEN = "Live-User-Token";
    public static final String HEADER_USER_ID = "Live-User-Id";
    public static final String HEADER_ROOM_ID = "Live-Room-Id";

    /**
     * volatile so the double-checked getInstance never sees a half-built instance.
     */
    private static volatile LiveServiceGeneratorManager instance;
    private String mBaseUrl;
    private String mAppKey;
    private String mUserToken;
    private String mUserId;
    private String mRoomId;

    private LiveServiceGeneratorManager() {
    }

    public static LiveServiceGeneratorManager getInstance() {
        if (instance == null) {
            synchronized (LiveServiceGeneratorManager.class) {
                if (instance == null) {
                    instance = new LiveServiceGeneratorManager();
                }
            }
        }
        return instance;
    }

    /** The live service's base URL; services made after this call use it. */
    public void setBaseUrl(String baseUrl) {
        boolean changed = false;
        synchronized (this) {
            // A null or unchanged URL keeps the cached Retrofit; setting the same URL twice builds
            // it only once.
            if (baseUrl != null && !baseUrl.equals(mBaseUrl)) {
                mBaseUrl = baseUrl;
                changed = true;
            }
        }
        if (changed) {
            LiveServiceGenerator.reset();
        }
    }

    public synchronized String getBaseUrl() {
        return mBaseUrl;
    }

    /**
     * All four are replaced together; a null value leaves that header off the requests sent
     * afterwards.
     */
    public synchronized void setToken(String appKey, String userToken, String userId, String roomId) {
        mAppKey = appKey;
        mUserToken = userToken;
        mUserId = userId;
        mRoomId = roomId;
    }

    public synchronized String getAppKey() {
        return mAppKey;
    }

    public synchronized String getUserToken() {
        return mUserToken;
    }

    public synchronized String getUserId() {
        return mUserId;
    }

    public synchronized String getRoomId() {
        return mRoomId;
    }
}
