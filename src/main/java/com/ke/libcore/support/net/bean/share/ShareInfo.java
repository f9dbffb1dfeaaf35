package com.ke.libcore.support.net.bean.share;

/**
 * What a web page asks to share (see RouteNavigator's share method): shareType "3" is a mini
 * program (appId, path), "5" shares data.
 */
public class ShareInfo {
    public String title;
    public String description;
    public String webUrl;
    public String thumbUrl;
    public String text;
    public String appId;
    public String path;
    public String shareType;
    public int miniProgramType;
    public String data;
}
