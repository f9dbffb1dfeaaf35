/*
 * Plain holder for the settings used to initialise the video SDK.
 */
package com.cydetec.jinggong.onlineworksite.ezplayer;

public class EZSdkInitParams {
    public String appKey;
    public String accessToken;
    public int serverAreaId;
    public String openApiServer;
    public String openAuthApiServer;
}
