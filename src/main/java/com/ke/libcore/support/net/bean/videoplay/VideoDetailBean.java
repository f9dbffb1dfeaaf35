/*
 * Model for a video detail page. It holds the author, a nested VideoInfoBean for playback, praise
 * and collect counts with their boolean states, description and consult text, and ShareBean data.
 * Both this type and VideoInfoBean extend BaseItemDto, so each can serve as a list row.
 */
package com.ke.libcore.support.net.bean.videoplay;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.net.bean.user.AuthorBean;

public class VideoDetailBean extends BaseItemDto {
    public AuthorBean author;

    public VideoInfoBean videoInfo;

    public int praiseAmount;
    public boolean isPraise;
    public int collectAmount;
    public boolean isCollected;
    public String description;
    public String consultText;
    public ShareBean shareInfo;


    /**
     * Playback data: video id, URL, cover image URL, title, total-time text, size fields and an
     * autoPlay flag.
     */
    public static class VideoInfoBean extends BaseItemDto {
        public int width;
        public String height;
        public boolean autoPlay;
        public String videoId;
        public String videoUrl;
        public String videoCoverImageUrl;
        public String videoTitle;
        public String videoTotalTime;
    }
}
