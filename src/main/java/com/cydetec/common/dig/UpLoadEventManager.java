/*
 * Keeps a list of registered upload callbacks. Whenever notifyUpLoad fires, it calls each of them
 * on the thread that called notifyUpLoad.
 */
package com.cydetec.common.dig;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 上传时机的分发：到了该上传的时候（HomeDelayedSendEventManager 的延时到期），通知注册的客户端从缓存上传
 */
public class UpLoadEventManager {
    private static final UpLoadEventManager INSTANCE = new UpLoadEventManager();
    /**
     * Copy-on-write lets a callback register or unregister while notifyUpLoad is iterating,
     * without a ConcurrentModificationException; the running loop keeps its own snapshot.
     */
    private final List<UpLoadEventCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private Context mContext;

    public interface UpLoadEventCallback {
        void onUpLoadEvent();
    }

    public static UpLoadEventManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (mContext == null && context != null) {
            // Only the first non-null context is kept, and it is stored as its application
            // context.
            mContext = context.getApplicationContext();
        }
    }

    public void registerEventCallBack(UpLoadEventCallback callback) {
        // A second registration of an equal callback is ignored, so each notification reaches it
        // once.
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void unregisterEventCallBack(UpLoadEventCallback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * 通知所有客户端上传（上传本身在埋点线程进行）
     */
    public void notifyUpLoad() {
        for (UpLoadEventCallback callback : mCallbacks) {
            callback.onUpLoadEvent();
        }
    }
}
