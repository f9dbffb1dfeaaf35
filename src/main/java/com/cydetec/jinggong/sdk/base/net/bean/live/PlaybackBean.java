/*
 * Playback section: a flag for whether playback exists, a prompt title and image, a total count
 * and the list of items.
 */
package com.cydetec.jinggong.sdk.base.net.bean.live;

import java.util.List;

public class PlaybackBean {

    public boolean playback;                //是否存在回放
    public String toastTitle;               //提示标题
    public String toastImageUrl;            //动图
    public int total;                       //总条数
    public List<PlaybackItemBean> list;     //回放列表

}
