/*
 * Holds the AB test client settings; server url and app id are fixed at construction, while the
 * setters return the config so calls can be chained.
 */
package com.cydetec.common.abtest;

/**
 * AB 实验客户端配置：拉取地址、应用标识、用户与设备标识和缓存有效期
 */
public class ABTestConfig {
    private final String serverUrl;
    private final String appId;
    private String ucid;
    private String deviceId;
    /**
     * 非强制拉取时，距上次成功拉取不足此时长（毫秒）则不再请求
     */
    private long refreshInterval = 10 * 60 * 1000L;

    public ABTestConfig(String serverUrl, String appId) {
        this.serverUrl = serverUrl;
        this.appId = appId;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getUcid() {
        return ucid;
    }

    /**
     * Optional; ABTestApi leaves an empty ucid or device id out of the request query.
     */
    public ABTestConfig setUcid(String ucid) {
        this.ucid = ucid;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public ABTestConfig setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }

    /**
     * The default is 10 * 60 * 1000 = 600000 ms, ten minutes; fetchABTestFlags skips a non-forced
     * fetch within it.
     */
    public ABTestConfig setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
        return this;
    }
}
