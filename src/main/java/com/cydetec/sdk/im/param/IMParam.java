package com.cydetec.sdk.im.param;

/**
 * What the host gives the IM SDK when it opens: the account (ucid), the server environment
 * (serverEnv: 1 online, 3 test; isDebugEnv), the host's token, app id/key, user agent, device
 * id and the IM token.
 */
public class IMParam {
    public String ucid;
    public boolean isDebugEnv;
    public int serverEnv;
    public String token;
    public String appId;
    public String appKey;
    public String ua;
    public String deviceId;
    public OauthInfo oauthInfo;

    public IMParam(String ucid, boolean isDebugEnv, int serverEnv, String token, String appId, String appKey,
                   String ua, String deviceId, OauthInfo oauthInfo) {
        this.ucid = ucid;
        this.isDebugEnv = isDebugEnv;
        this.serverEnv = serverEnv;
        this.token = token;
        this.appId = appId;
        this.appKey = appKey;
        this.ua = ua;
        this.deviceId = deviceId;
        this.oauthInfo = oauthInfo;
    }
}
