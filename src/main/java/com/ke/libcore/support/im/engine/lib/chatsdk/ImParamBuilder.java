/*
 * Collects IM login settings through chained setters and turns them into an IMParam with build.
 * Setters only store values, so any order works, unset fields stay null, false or 0, and the same
 * builder can be built again after more setters to get another IMParam.
 */
package com.ke.libcore.support.im.engine.lib.chatsdk;

import com.cydetec.sdk.im.param.IMParam;
import com.cydetec.sdk.im.param.OauthInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ImParamBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String appId;
    private String appKey;
    private String deviceId;
    private boolean isDebugEnv;
    private OauthInfo oauthInfo;
    private int serverEnv;
    private String token;
    private String ua;
    private String ucid;

    public IMParam build() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4467, new Class[0], IMParam.class);
        // Fields go to the IMParam constructor by position: ucid, debug flag, server env, token,
        // app id, app key, UA, device id, OAuth info; reordering this list would silently swap
        // same-typed strings.
        return proxy.isSupported ? (IMParam) proxy.result : new IMParam(this.ucid, this.isDebugEnv, this.serverEnv, this.token, this.appId, this.appKey, this.ua, this.deviceId, this.oauthInfo);
    }

    public ImParamBuilder setServerEnv(int serverEnv) {
        this.serverEnv = serverEnv;
        return this;
    }

    public ImParamBuilder setDebugEnv(boolean debugEnv) {
        this.isDebugEnv = debugEnv;
        return this;
    }

    public ImParamBuilder setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public ImParamBuilder setUa(String ua) {
        this.ua = ua;
        return this;
    }

    public ImParamBuilder setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public ImParamBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public ImParamBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public ImParamBuilder setUcid(String ucid) {
        this.ucid = ucid;
        return this;
    }

    public ImParamBuilder setOauthInfo(OauthInfo oauthInfo) {
        this.oauthInfo = oauthInfo;
        return this;
    }
}
