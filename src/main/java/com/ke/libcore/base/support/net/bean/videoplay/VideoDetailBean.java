/*
 * Detail of one video for the player page: praise and collect state with their counts, video info,
 * description, consult text, author and share data. The detail and its video info both extend
 * BaseItemDto, so each can be used as a list item.
 */
package com.ke.libcore.base.support.net.bean.videoplay;

import com.ke.libcore.base.support.net.bean.user.AuthorBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;

public class VideoDetailBean extends BaseItemDto {
    public boolean isPraise;    // 是否被当前设备点赞
    public boolean isCollected; // 是否被当前设备被收藏
    /**
     * Plain ints; nothing in this class limits them to 10000.
     */
    public int praiseAmount;    // 点赞数量 上限10000+
    public int collectAmount;   // 收藏数量 上限10000+
    public VideoInfoBean videoInfo;
    public String description; // 视频描述
    public String consultText; // 当前魔镜设跳转文案
    public AuthorBean author; // 设计师信息
    public ShareBean shareInfo;

    public static class VideoInfoBean extends BaseItemDto {
        public String videoId;
        public String videoTitle; // 视频标题
        public String videoCoverImageUrl; //视频占位图(封面)
        public String videoUrl;
        public String videoTotalTime; // 视频时长
        public int width;
        /**
         * Unlike width, height is a String, so code that compares or scales the two must parse
         * height first.
         */
        public String height;
        public boolean autoPlay; // 是否自动播放
    }
}
