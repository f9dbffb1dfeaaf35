/*
 * Finds the messages that replies quote in the local database, away from the main thread.
 * fetchMsgDetail runs the lookup on the IM executor, stores either the message or an error text in
 * one of two concurrent maps keyed by conversation and message id, then answers on the main
 * thread; getCache and getErrorCache read those maps directly. Nothing in this class removes an
 * entry.
 */
package com.cydetec.sdk.chatui.conv.chat;

import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.db.DBManager;
import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.net.response.BaseResponse;
import com.cydetec.sdk.im.util.IMExecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The messages that replies quote, by conversation and message id: found ones are kept
 * (getCache), and for those that cannot be had the reason is kept (getErrorCache).
 */
public class MsgReplyManager {
    private static final MsgReplyManager INSTANCE = new MsgReplyManager();
    private static final String ERROR_NOT_FOUND = "The original message is not available";

    private final Map<String, Msg> mCache = new ConcurrentHashMap<>();
    private final Map<String, String> mErrorCache = new ConcurrentHashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static MsgReplyManager getInstance() {
        return INSTANCE;
    }

    /**
     * Conversation 12 and message 345 give the key "12_345".
     */
    private static String key(long convId, long msgId) {
        return convId + "_" + msgId;
    }

    public Msg getCache(long convId, long msgId) {
        return mCache.get(key(convId, msgId));
    }

    public String getErrorCache(long convId, long msgId) {
        return mErrorCache.get(key(convId, msgId));
    }

    /** Looks up a quoted message (once) and keeps it, or the reason it cannot be had. */
    public void fetchMsgDetail(final long convId, final long msgId, final CallBackListener<BaseResponse<Msg>> callBackListener) {
        final String key = key(convId, msgId);
        // A key already in either map is not looked up again and callBackListener is not called at
        // all. Two calls made before the first lookup finishes both query, since the maps are
        // filled only on the executor.
        if (mCache.containsKey(key) || mErrorCache.containsKey(key)) {
            return;
        }
        IMExecutor.getIMExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final Msg msg = DBManager.getInstance().getMsgDaoHelper().getMsgById(convId, msgId);
                if (msg != null) {
                    mCache.put(key, msg);
                } else {
                    mErrorCache.put(key, ERROR_NOT_FOUND);
                }
                // The maps are filled before this post, so the callback can read getCache or
                // getErrorCache.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBackListener != null) {
                            // Code 0 carries the message; code 404 carries the error text and no
                            // message.
                            callBackListener.onResponse(msg != null ? new BaseResponse<>(0, null, msg)
                                    : new BaseResponse<Msg>(404, ERROR_NOT_FOUND, null));
                        }
                    }
                });
            }
        });
    }
}
