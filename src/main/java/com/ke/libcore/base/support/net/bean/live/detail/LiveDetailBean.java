/*
 * Groups a live page's title, status, site info, stream info, playback info and share data. The
 * constants name the status values "1" and "2" and the cloud camera type.
 */
package com.ke.libcore.base.support.net.bean.live.detail;

import com.ke.libcore.support.net.bean.share.ShareBean;

public class LiveDetailBean {
    //直播状态
    public static final String STATUS_LIVE = "1";
    //回放状态
    public static final String STATUS_PLAYBACK = "2";

    public String projectOrderId;
    public String title;// 直播标题
    public int liveStatus;// 1:表示直播，2:表示回放
    public SiteInfoBean siteInfo;
    public LiveInfoBean liveInfo;
    public PlaybackBean playbackInfo;
    public ShareBean share;

    //直播间的摄像头类型  cloud:云台  gun:枪机
    public static final String CAMERA_TYPE_CLOUD = "cloud";
}
