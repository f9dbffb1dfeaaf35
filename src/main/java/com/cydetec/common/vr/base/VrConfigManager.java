/*
 * Lazily created singleton that holds the last SdkConfig fetched by ApiRequest. reInitConfig
 * stores a successful result, or clears it to null on failure, before forwarding to the optional
 * callback, so getSdkConfig returns null until a fetch succeeds.
 */
package com.cydetec.common.vr.base;

import com.cydetec.common.vr.net.api.request.ApiRequest;
import com.cydetec.common.vr.net.api.response.SdkConfig;

/**
 * 获取静态配置管理类
 */

public class VrConfigManager {

    private SdkConfig mSdkConfig;

    private VrConfigManager() {
    }

    public static VrConfigManager getInstance() {
        return Holder.mInstance;
    }

    /**
     * 重新获取配置
     */
    public void reInitConfig(ApiRequest.RequestCallBack<SdkConfig> requestCallBack) {
        ApiRequest.fetchConfig(new ApiRequest.RequestCallBack<SdkConfig>() {
            @Override
            public void onSuccess(SdkConfig sdkConfig) {
                mSdkConfig = sdkConfig;
                if (requestCallBack != null) {
                    requestCallBack.onSuccess(sdkConfig);
                }
            }

            @Override
            public void onFail(Throwable err) {
                // A failed refresh discards any earlier config, so VrBaseInProcess.initKeepService
                // returns without starting.
                mSdkConfig = null;
                if (requestCallBack != null) {
                    requestCallBack.onFail(err);
                }
            }
        });
    }

    public SdkConfig getSdkConfig() {
        return mSdkConfig;
    }

    /**
     * The JVM creates the instance once, during class initialisation, when getInstance first
     * touches Holder.
     */
    public static class Holder {
        private static VrConfigManager mInstance = new VrConfigManager();

        private Holder() {
        }
    }
}
