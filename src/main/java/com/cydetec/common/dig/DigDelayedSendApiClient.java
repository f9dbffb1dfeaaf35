/*
 * Buffers tracking data in DbCache and uploads it after a delay held between 5 and 15 seconds.
 * storeData stamps each wrapper with the upload policy, which is derived from the configured
 * server type, and then saves it. postMethod and postInTime record the delay before handing the
 * events to the parent client, and sendData asks DelayedSendEventManager to fire after that delay.
 * When the manager calls back onDelayedSendEvent, DbCache flushes its buffered data, and then
 * uploadDatafromDB sends the stored rows through mUploadApi whether that flush succeeded or
 * failed.
 */
package com.cydetec.common.dig;

import android.app.Application;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import okhttp3.Interceptor;

/**
 * 一个周期触发一次
 *
 */
public class DigDelayedSendApiClient extends DigApiClient implements DelayedSendEventManager
        .DelayedSendEventCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = DigDelayedSendApiClient.class.getSimpleName();

    private Context mContext;
    /**
     * Fixed at construction from the server type, copied into every stored wrapper and passed as
     * the policy when uploading from the database.
     */
    private int mUploadPolicy;

    /**
     * 单位ms
     * 上限15s
     */
    private static final long MAX_DELAYED_TIME = 15 * 1000;
    /**
     * 单位ms
     * 下限5s
     */
    private static final long MIN_DELAYED_TIME = 5 * 1000;

    /**
     * 延时多少毫秒发出去
     */
    private long mDelayedTime;

    /**
     * Only an application-level Context is kept, so an Activity passed in is not retained by this
     * client or by DbCache.
     */
    public DigDelayedSendApiClient(Context context, List<Interceptor> interceptorList,
                                   DigConfig digConfig) {
        super(interceptorList, digConfig);
        if (context instanceof Application) {
            this.mContext = context;
        } else {
            this.mContext = context.getApplicationContext();
        }
        mUploadPolicy = DigUtils.getUploadPolicyByServerType(digConfig.getServerType());
        DbCache.getInstance().init(mContext);
        // Registering here means every instance gets the manager's delayed-send callback from
        // construction onward.
        DelayedSendEventManager.getInstance().registerEventCallBack(this);
    }

    @Override
    public void storeData(DataWrapper dataWrapper) {
        // When PatchProxy reports the call as handled through changeQuickRedirect, the rest of the
        // body is skipped; the same guard opens the other methods here.
        if (PatchProxy.proxy(new Object[]{dataWrapper}, this, changeQuickRedirect, false, 8101, new Class[]{DataWrapper.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null wrapper is dropped without saving anything.
        if (dataWrapper == null) {
            return;
        }
        dataWrapper.mUpLoadPolicy = this.mUploadPolicy;
        DbCache.getInstance().saveAllData(dataWrapper);
    }

    @Override
    public void postMethod(List<DigPostItemData> eventList, DigCallBack callBack, DigParams params) {
        if (PatchProxy.proxy(new Object[]{eventList, callBack, params}, this, changeQuickRedirect, false, 8102, new Class[]{List.class, DigCallBack.class, DigParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // The fixed 10 000 ms lies inside the 5 000–15 000 ms range, so postInTime keeps it
        // unchanged.
        postInTime(eventList, callBack, params, 10 * 1000);
    }

    /**
     * 所有事件，在这延时多长时间之后发送事件
     * 延时时间会被限制在上下限之间
     *
     * @param delayedTime 单位ms
     */
    public void postInTime(List<DigPostItemData> eventList, DigCallBack callBack,
                           DigParams params, long delayedTime) {
        if (PatchProxy.proxy(new Object[]{eventList, callBack, params, new Long(delayedTime)},
                this, changeQuickRedirect, false, 8103, new Class[]{
                        List.class, DigCallBack.class, DigParams.class, long.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Clamping example: 2 000 becomes 5 000, 20 000 becomes 15 000 and 8 000 stays 8 000. The
        // value is shared instance state, so the most recent call decides the delay used by the
        // next sendData.
        if (delayedTime < MIN_DELAYED_TIME) {
            mDelayedTime = MIN_DELAYED_TIME;
        } else if (delayedTime > MAX_DELAYED_TIME) {
            mDelayedTime = MAX_DELAYED_TIME;
        } else {
            mDelayedTime = delayedTime;
        }
        // The delay is stored before the parent runs, so any sendData reached during this call
        // already sees the new value.
        super.postMethod(eventList, callBack, params);
    }

    @Override
    public void sendData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8104, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // sendData only schedules the upload. If postInTime has never run, mDelayedTime still
        // holds the long default of 0.
        DelayedSendEventManager.getInstance().delayedSend(mDelayedTime);
    }

    private void sendDataInternal() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8105, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        DigUtils.uploadDatafromDB(mUploadPolicy, mUploadApi, false);
    }

    @Override
    public void onDelayedSendEvent() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8106, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Both outcomes upload, so a failed buffer flush still sends whatever rows are already in
        // the database.
        DbCache.getInstance().saveDiffDataInBuffer(new DbCache.SaveDiffDataListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSaveDataSuccess() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8107, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                sendDataInternal();
            }

            @Override
            public void onSaveDataError() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8108, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                sendDataInternal();
            }
        });
    }
}
