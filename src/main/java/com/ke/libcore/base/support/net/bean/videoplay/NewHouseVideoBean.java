package com.ke.libcore.base.support.net.bean.videoplay;

import com.ke.libcore.base.support.net.bean.user.AuthorBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;

/**
 * Public fields describe a video post: share and author data, nested video details, text, and
 * praise and collect flags with their counts.
 */
public class NewHouseVideoBean extends BaseItemDto {
    public ShareBean shareInfo;
    public AuthorBean author;
    public VideoInfoBean videoInfo;
    public String description;
    public boolean isPraise;
    public boolean isCollected;
    public int praiseAmount;
    public int collectAmount;
    public String consultText;
    /**
     * Nested static holder, itself a BaseItemDto, for the video URL, cover image and its width and
     * height, id and an auto-play flag.
     */
    public static class VideoInfoBean extends BaseItemDto {
        public String videoUrl;
        public String videoCoverImageUrl;
        public String videoId;
        public int coverWidth;
        public int coverHeight;
        public boolean autoPlay;
    }
}
