/*
 * Stores the local image path of each message in a private SharedPreferences file, through a
 * singleton created on first use; each key joins the conversation id and the local message id.
 */
package com.cydetec.sdk.chatui.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydetec.sdk.chatui.init.ContextHolder;

/** The chat UI's small stored values, e.g. the local file of a sent image until it is uploaded. */
public final class ChatUiSp {
    /**
     * volatile makes the double-checked creation below publish a fully built instance to other
     * threads.
     */
    private static volatile ChatUiSp sInstance;
    private final SharedPreferences mSp;

    private ChatUiSp(Context context) {
        mSp = context.getSharedPreferences("chatui_sp", Context.MODE_PRIVATE);
    }

    public static ChatUiSp getInstance() {
        if (sInstance == null) {
            synchronized (ChatUiSp.class) {
                if (sInstance == null) {
                    // The instance is built from ContextHolder's context, so ContextHolder.init
                    // must have run before the first call.
                    sInstance = new ChatUiSp(ContextHolder.appContext());
                }
            }
        }
        return sInstance;
    }

    public String getImageLocalCache(long convId, long localMsgId) {
        // Key example: conversation 12 and local message 5 give image_12_5; null when nothing was
        // stored.
        return mSp.getString("image_" + convId + "_" + localMsgId, null);
    }

    public void setImageLocalCache(long convId, long localMsgId, String path) {
        // apply writes to disk asynchronously, but the new value can be read at once through this
        // instance.
        mSp.edit().putString("image_" + convId + "_" + localMsgId, path).apply();
    }
}
