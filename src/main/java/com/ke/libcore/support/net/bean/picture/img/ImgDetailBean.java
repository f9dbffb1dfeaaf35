/*
 * Describes one album image for its detail view: url, size, praise and collect state and counts,
 * space name, positioned labels, share info, description, original url and author. source names
 * the case album the image belongs to and lists that album's images, each with its own size and
 * display resources.
 */
package com.ke.libcore.support.net.bean.picture.img;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.net.bean.user.AuthorBean;

import java.util.List;

public class ImgDetailBean extends BaseItemDto {

    /**
     * height : 110
     * width : 900
     * isPraise : false
     * code : 0
     * labels : [{"value":"1111","na_right_half":true,"positionX":44,"positionY":44}]
     * spaceName : 书房
     */

    public String albumImageId;
    public String imageUrl;
    public int height;
    public int width;
    public boolean isPraise;
    public SourceBean source;
    public int code;
    public String spaceName;
    /**
     * Each label has a value, an x/y position and an na_right_half flag.
     */
    public List<LabelsBean> labels;
    public ShareBean shareInfo;
    public ImgDisplayBean displayResources;


    public String description; //描述信息
    public String imageType;
    /**
     * Kept apart from imageUrl, so the original can differ from the image shown.
     */
    public String originImageUrl; // 原图
    public int praiseAmount; // 点赞总数
    public int collectAmount;//收藏总数
    public boolean isCollected;//是否收藏
    public AuthorBean author; // 作者

    /**
     * Album-level data; it extends BaseItemDto, while its image entries do not.
     */
    public static class SourceBean extends BaseItemDto {
        /**
         * title : 验收案例集
         */
        public String albumCaseId;
        public String title;
        public List<ImagesBean> images;

        public static class ImagesBean {
            /**
             * width : 900
             * height : 110
             */

            public int width;
            public String albumImageId;
            public String imageUrl;
            public int height;
            public ImgDisplayBean displayResources;
        }
    }

    public static class LabelsBean {
        /**
         * value : 1111
         * na_right_half : true
         * positionX : 44
         * positionY : 44
         */

        public String value;
        public boolean na_right_half;
        public int positionX;
        public int positionY;
    }
}
