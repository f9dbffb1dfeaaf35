/*
 * Stores tracking data in DbCache and uploads it from the database only when UpLoadEventManager
 * signals an upload. For policies 1 and 3, storeData first fills blank network, first-day and
 * user-id fields of each private item, using the current network state and MySensorsDataAPI.
 * sendData only asks HomeDelayedSendEventManager for a 10-second delayed send, while the actual
 * upload runs in onUpLoadEvent. An instance built with uploadDataFlag false never registers with
 * UpLoadEventManager, so it is not called back from it.
 */
package com.cydetec.common.dig;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.cydetec.common.dig.sensors.MySensorsDataAPI;
import com.cydetec.common.utils.ContextHolder;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.java.Objects;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import okhttp3.Interceptor;

/**
 * 埋点数据先存入数据库，收到上传事件后再从数据库上传
 *
 */
public class DigHomeSendApiClient extends DigApiClient implements UpLoadEventManager
        .UpLoadEventCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = DigHomeSendApiClient.class.getSimpleName();
    private Context mContext;
    private int mUploadPolicy;

    /**
     * Always 10 000 ms; unlike the delayed client, there is no clamping and no setter.
     */
    private long mDelayedTime = 10 * 1000;
    private boolean mUpLoadDataFlag;

    public DigHomeSendApiClient(Context context, List<Interceptor> interceptorList,
                                DigConfig digConfig) {
        this(context, interceptorList, digConfig, true);
    }

    public DigHomeSendApiClient(Context context,
                                List<Interceptor> interceptorList,
                                DigConfig digConfig,
                                boolean uploadDataFlag) {
        super(interceptorList, digConfig);
        // Fails fast on a null context before getApplicationContext would be called on it.
        Objects.requireNonNull(context);
        if (context instanceof Application) {
            this.mContext = context;
        } else {
            this.mContext = context.getApplicationContext();
        }
        mUploadPolicy = DigUtils.getUploadPolicyByServerType(digConfig.getServerType());
        mUpLoadDataFlag = uploadDataFlag;
        DbCache.getInstance().init(mContext);
        // UpLoadEventManager is initialised and this client registered only when uploads are
        // enabled; DbCache is initialised either way.
        if (mUpLoadDataFlag) {
            UpLoadEventManager.getInstance().init(mContext);
            UpLoadEventManager.getInstance().registerEventCallBack(this);
        }
    }

    @Override
    public void storeData(DataWrapper dataWrapper) {
        if (PatchProxy.proxy(new Object[]{dataWrapper}, this, changeQuickRedirect, false, 8116, new Class[]{DataWrapper.class}, Void.TYPE).isSupported) {
            return;
        }
        // dataWrapper is not null-checked here, so a null wrapper throws at this line.
        dataWrapper.mUpLoadPolicy = mUploadPolicy;
        if (mUploadPolicy == 1 || mUploadPolicy == 3) {
            Context context = ContextHolder.appContext();
            // Only blank fields are filled, so values the caller already set on an item are kept.
            for (DigPostItemData dataItem : dataWrapper.mPrivateData) {
                //补齐神策需要的数据
                if (TextUtils.isEmpty(dataItem.getNetProvider())) {
                    dataItem.setNetProvider(DigUtils.getNetworkProvider(context));
                }
                if (TextUtils.isEmpty(dataItem.getIsWifi())) {
                    // Set to "1" when the current connection type is TYPE_WIFI, otherwise "0".
                    dataItem.setIsWifi(NetworkUtil.getConnectionType(context) == ConnectivityManager.TYPE_WIFI ? "1" : "0");
                }
                if (TextUtils.isEmpty(dataItem.getIsFirstDay())) {
                    dataItem.setIsFirstDay(MySensorsDataAPI.getInstance().isFirstDay() ? "1" : "0");
                }
                if (TextUtils.isEmpty(dataItem.getDistinctId())) {
                    // The login id wins; for example, with an empty login id and distinct id "d1",
                    // the item gets "d1".
                    String loginId = MySensorsDataAPI.getInstance().getLoginId();
                    if (TextUtils.isEmpty(loginId)) {
                        loginId = MySensorsDataAPI.getInstance().getDistinctId();
                    }
                    dataItem.setDistinctId(loginId);
                }
            }
        }
        DbCache.getInstance().saveAllData(dataWrapper);
    }

    @Override
    public void sendData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8117, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        HomeDelayedSendEventManager.getInstance().delayedSend(mDelayedTime);
    }

    private void sendDataInternal() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8118, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Passes true as the third argument, where the delayed client passes false.
        DigUtils.uploadDatafromDB(mUploadPolicy, mUploadApi, true);
    }

    @Override
    public void onUpLoadEvent() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8119, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Uploads directly, without the buffer flush that the delayed client performs first.
        sendDataInternal();
    }
}
