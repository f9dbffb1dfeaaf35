package com.cydetec.sdk.im.param;

/** The IM sign-in token of the account, as the host got it (a null OauthInfo: none stored). */
public class OauthInfo {
    public String accessToken;
    public long updateTime;
    public long expiresIn;
    public String refreshToken;
    public String tokenType;
    public String userId;

    public OauthInfo(String accessToken, long updateTime, long expiresIn, String refreshToken, String tokenType, String userId) {
        this.accessToken = accessToken;
        this.updateTime = updateTime;
        this.expiresIn = expiresIn;
        this.refreshToken = refreshToken;
        this.tokenType = tokenType;
        this.userId = userId;
    }
}
