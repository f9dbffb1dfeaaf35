/*
 * Top-level holder for a live page: status, role, title and project id, with nested site, live,
 * playback and share data.
 */
package com.cydetec.jinggong.sdk.base.net.bean.live;

import com.ke.libcore.support.net.bean.share.ShareBean;

public class LiveDetailBean {
    /**
     * The status constants are strings while liveStatus is an int, so comparing them needs a
     * conversion such as String.valueOf(liveStatus).
     */
    public static final String STATUS_LIVE = "1";                   //直播状态
    public static final String STATUS_PLAYBACK = "2";               //回放状态
    /**
     * No field in this class holds a camera type to match against this value;
     * LiveSiteListBean.ListBean.cameraType is one such field.
     */
    public static final String CAMERA_TYPE_CLOUD = "cloud";         //视频是否云台
    public int liveStatus;                                          //当前直播相机状态：1-直播中；2-回放中
    public int roleType;                                            //用户角色 1-普通用户， 2-特定人群
    public String title;                                            //标题
    public String projectOrderId;                                   //多项目
    public SiteInfoBean siteInfo;                                   //工地信息
    public LiveInfoBean liveInfo;                                   //直播信息
    public PlaybackBean playbackInfo;                               //回放信息
    public ShareBean share;                                         //直播间分享数据
}
