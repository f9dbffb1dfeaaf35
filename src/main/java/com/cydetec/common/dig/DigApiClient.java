/*
 * Base client for dig events: postMethod hands a batch to the dig executor, which tells listeners,
 * stores it and schedules upload in that order; subclasses choose storage and upload.
 */
package com.cydetec.common.dig;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

/**
 * 埋点客户端：postMethod 在埋点线程把事件通知给监听者（DigEventManager）、存入缓存（storeData），
 * 再安排上传（sendData）。缓存与上传方式由子类决定。
 */
public abstract class DigApiClient {
    private static final String TAG = "DigApiClient";
    protected final DigConfig mDigConfig;
    protected final DigUploadApi mUploadApi;

    public DigApiClient(List<Interceptor> interceptorList, DigConfig digConfig) {
        mDigConfig = digConfig;
        // The upload API gets the same config plus the given OkHttp interceptors.
        mUploadApi = new DigUploadApi(digConfig, interceptorList);
    }

    public void postMethod(final List<DigPostItemData> eventList, final DigCallBack callBack, final DigParams params) {
        if (eventList == null || eventList.isEmpty()) {
            // A null or empty list returns without calling the callback.
            return;
        }
        // Copied so the caller may change its list after this returns without changing the batch.
        final List<DigPostItemData> events = new ArrayList<>(eventList);
        DigExecutorManager.getInstance().processEvent(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mDigConfig.isPrintLogCat()) {
                        DigLog.d(TAG, "post " + new Gson().toJson(events) + " " + params);
                    }
                    DigEventManager.notify(events, params);
                    storeData(new DataWrapper(events, params));
                    sendData();
                    if (callBack != null) {
                        // Success is reported once storeData and sendData return; a Throwable from
                        // any step goes to error instead.
                        callBack.success();
                    }
                } catch (Throwable t) {
                    DigLog.release_w(TAG, "postMethod failed:" + t);
                    if (callBack != null) {
                        callBack.error(t);
                    }
                }
            }
        }, false);
    }

    /**
     * 把一次提交存入待上传缓存
     */
    public abstract void storeData(DataWrapper dataWrapper);

    /**
     * 安排上传
     */
    public abstract void sendData();
}
