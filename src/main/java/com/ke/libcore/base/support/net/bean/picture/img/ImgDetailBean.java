/*
 * Describes one picture's detail: ids, URLs for the display and original image, space name, praise
 * and collect counts with the current user's flags, and size. It also holds positioned labels, the
 * source space with its images, and share data.
 */
package com.ke.libcore.base.support.net.bean.picture.img;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.base.support.net.bean.user.AuthorBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;

import java.util.List;

public class ImgDetailBean extends BaseItemDto {

    /**
     * 图片ID
     */
    public String albumImageId;
    /**
     * 图片描述
     */
    public String description;
    /**
     * 查看原图链接
     */
    public String originImageUrl;
    /**
     * 图片url
     */
    public String imageUrl;
    /**
     * 空间名称
     */
    public String spaceName;

    /**
     * collectAmount is an int here, while PriseAndCollectCommonBean carries the same count as a
     * String, so values moving between them need conversion.
     */
    public int collectAmount;

    /**
     * 点赞权益数
     */
    public int praiseAmount;

    /**
     * Both flags default to false when unset, so a missing value reads as not praised and not
     * collected.
     */
    public boolean isPraise;
    public boolean isCollected;

    public ImgDisplayBean displayResources;
    public AuthorBean author;

    /**
     * 原图宽或高，按照具备的数据返回
     */
    public int width;

    /**
     * height pairs with width, and only the dimension the data provides may be filled, which
     * leaves the other at 0.
     */
    public int height;

    public List<LabelsBean> labels;

    public SourceBean source;

    public ShareBean shareInfo;

    public String imageType;

    public int code;

    public static class LabelsBean {

        /**
         * 标签名称
         */
        public String value;

        /**
         * 坐标x
         */
        public int positionX;

        /**
         * 坐标y
         */
        public int positionY;

        /**
         * true:标注靠右
         * false:标注靠左 默认
         */
        public boolean na_right_half;

    }

    public static class SourceBean extends BaseItemDto {

        /**
         * 空间名称
         */
        public String title;

        /**
         * 空间ID
         */
        public String albumCaseId;
        public List<ImagesBean> images;

        public static class ImagesBean {

            /**
             * 图片ID
             */
            public String albumImageId;
            public ImgDisplayBean displayResources;
            public String imageUrl;

            /**
             * 宽度
             */
            public int width;

            /**
             * 高度
             */
            public int height;


        }
    }
}
