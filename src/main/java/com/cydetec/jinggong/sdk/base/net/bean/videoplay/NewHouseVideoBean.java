/*
 * Response model for videos tied to a new housing project. An outer item holds the video info,
 * author, praise and collect counters and flags, share data, and display texts, while a nested
 * item holds the playback details. Both levels extend BaseItemDto, so either can serve as a list
 * item. No field is checked or kept in step with another.
 */
package com.cydetec.jinggong.sdk.base.net.bean.videoplay;

import com.ke.libcore.base.support.net.bean.user.AuthorBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;

/**
 * 获取新楼盘相关视频接口返回数据
 */
public class NewHouseVideoBean extends BaseItemDto {
    public VideoInfoBean videoInfo;
    public AuthorBean author;
    /**
     * isPraise and praiseAmount are separate fields; nothing here updates the count when the flag
     * changes.
     */
    public boolean isPraise;
    public int praiseAmount;
    public int collectAmount;
    public boolean isCollected;
    public ShareBean shareInfo;
    public String description;
    public String consultText;  // 在线咨询按钮旁的文案

    public static class VideoInfoBean extends BaseItemDto {
        /**
         * URL
         */
        public String videoUrl;
        /**
         * 视频封面图片URL
         */
        public String videoCoverImageUrl;
        /**
         * 播放图片宽度
         */
        public int coverWidth;
        /**
         * 播放图片高度
         */
        public int coverHeight;
        /**
         * 是否自动播放
         */
        public boolean autoPlay;
        /**
         * 视频ID
         */
        public String videoId;

    }

}
