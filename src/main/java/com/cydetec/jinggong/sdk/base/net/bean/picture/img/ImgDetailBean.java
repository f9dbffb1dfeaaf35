/*
 * Describes one picture and what surrounds it: its URLs and pixel size, praise and collect state
 * with counts, the labels placed on it, share data, its author, and the group it comes from.
 * SourceBean lists that group's pictures as ImagesBean entries, each with its own id, URL, size
 * and small-image data.
 */
package com.cydetec.jinggong.sdk.base.net.bean.picture.img;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.base.support.net.bean.user.AuthorBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;

import java.util.List;

public class ImgDetailBean extends BaseItemDto {

    // 单图ID
    public String albumImageId;
    // 单图URL
    public String imageUrl;
    // 小图URL
    public ImgDisplayBean displayResources;
    // 原图URL
    public String originImageUrl;
    // 类型
    public String imageType;
    // 宽度
    public int width;
    // 高度
    public int height;
    // 描述
    public String description;
    // 是否点赞
    public boolean isPraise;
    // 是否收藏
    public boolean isCollected;
    // 点赞数
    public int praiseAmount;
    public int code;
    /**
     * An int, like praiseAmount, unlike the String counts in
     * SceneShopListBean.PraiseAndCollectBean.
     */
    public int collectAmount;
    public String spaceName;
    public List<LabelsBean> labels;
    public ShareBean shareInfo;
    public SourceBean source;
    public AuthorBean author;

    /**
     * Label positions are whole-number coordinates, and na_right_half is a separate flag that
     * nothing in this class computes.
     */
    public static class LabelsBean {
        // 打标位置 横
        public int positionX;
        // 打标位置 纵
        public int positionY;
        public String value;
        public boolean na_right_half;
    }

    public static class SourceBean extends BaseItemDto {

        // 单图组ID
        public String albumCaseId;
        // 标题
        public String title;

        // 图片数组
        public List<ImagesBean> images;

        public static class ImagesBean {
            // 单图ID
            public String albumImageId;
            // 单图URL
            public String imageUrl;
            // 宽度
            public int width;
            // 高度
            public int height;
            // 小图信息
            public ImgDisplayBean displayResources;
        }
    }
}
