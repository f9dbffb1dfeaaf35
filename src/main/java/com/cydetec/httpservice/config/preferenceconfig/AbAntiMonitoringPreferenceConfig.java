/*
 * Base for an app-wide item registered under its own class name. getKey is final, so all
 * subclasses share one key and AppPreferenceConfig holds at most one of them. Its interceptor hook
 * leaves both builders untouched; subclasses supply the two identifiers.
 */
package com.cydetec.httpservice.config.preferenceconfig;

import com.cydetec.httpservice.config.AppPreferenceConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * 反抓包监控：发现代理时上报（CustomerErrorReportUtil.uploadProxyInfo），上报带用户与设备标识
 */
public abstract class AbAntiMonitoringPreferenceConfig implements AppPreferenceConfig.IPreferenceConfig {
    public static final String TAG = AbAntiMonitoringPreferenceConfig.class.getName();

    @Override
    public final String getKey() {
        return TAG;
    }

    /**
     * 只用于上报，不改动请求
     */
    @Override
    public void interceptor(Retrofit.Builder retrofitBuilder, OkHttpClient.Builder clientBuilder) {
    }

    public abstract String getUCID();

    public abstract String getDUID();
}
