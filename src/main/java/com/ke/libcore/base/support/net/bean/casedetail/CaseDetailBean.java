/*
 * Plain data holder for one case detail: title, tags, price, area, room counts, media, author,
 * share info and recommended cases. Nested holders cover the video, owner appeal, design ideas,
 * advisor, before and after frame images, and the image list of each space. It has no logic, and
 * every field is public and keeps Java's default (null, zero or false) until it is filled.
 */
package com.ke.libcore.base.support.net.bean.casedetail;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.base.support.net.bean.user.AuthorBean;
import com.ke.libcore.support.net.bean.share.ShareBean;

import java.util.List;

public class CaseDetailBean {

    public String albumCaseId;
    public String title;
    public List<String> tags;
    public Advisor advisor;
    public String imageUrl;
    public VideoInfo videoInfo;
    public String imageId;
    public String city;
    /**
     * ctime is kept as a String, not as a number.
     */
    public String ctime;
    public AuthorBean author;
    /**
     * Area is a float, unlike the int room counts, and newPrice and priceUnit are kept as separate
     * strings.
     */
    public float area;
    public String priceUnit;
    public String newPrice;
    public String style;
    public String intro;
    public int roomCount;
    public int parlorCount;
    public int collectAmount;
    public int praiseAmount;
    public boolean isPraise;
    public boolean isCollected;
    public String declare;
    public String moreSchema;
    public FrameImageBean frameImage;
    public int cookroomCount;
    public List<SpacesBean> spaces;
    public int toiletCount;
    public ShareBean shareInfo;
    public List<CaseItemBean> recommendCases;
    public List<CaseImageBean> coverImages; // 封面图集合
    public OwnerAppeal ownerAppeal; // 业主诉求
    public DesignIdeas designIdeas; // 设计理念
    public String imPhoto;

    public static class VideoInfo {
        public String videoUrl;
        public String videoCoverImageUrl;
        public boolean autoPlay;
        public int coverWidth;
        public int coverHeight;
        public String appSchema;
    }

    public static class OwnerAppeal {
        public String title;
        public String content;
    }

    public static class DesignIdeas {
        public String title;
        public String content;
    }

    public static class Advisor {
        public String name;
        public String avatar;
    }

    public static class FrameImageBean {
        public String name;
        /**
         * The before and after lists share ImagesBean, the same type SpacesBean.images uses, so
         * one image holder serves both views.
         */
        public List<ImagesBean> beforeImages;
        public List<ImagesBean> afterImages;
    }

    public static class ImagesBean {

        public String albumImageId;
        public String desc;
        public String imageUrl;
        public String imageType;
        public int width;
        public int height;
        public ImgDisplayBean displayResources;
    }

    public static class SpacesBean {
        public float area;
        public String name;
        public String type;
        public List<ImagesBean> images;
    }
}
