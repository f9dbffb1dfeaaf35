/*
 * Describes one design case in a single object. It holds scalar facts such as area and room
 * counts, praise and collect totals with the viewer's own flags, text blocks, a before/after floor
 * plan, per-space image lists, optional video, author and advisor, and recommended cases. The
 * nested classes are plain public-field holders, and ImagesBean is shared by the floor plan and
 * the spaces.
 */
package com.ke.libcore.support.net.bean.casedetail;

import com.ke.libcore.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.net.bean.user.AuthorBean;

import java.util.List;

public class CaseDetailBean {
    public String imageId;
    public String albumCaseId;
    public String imageUrl;
    public String title;
    public String style;
    public String city;
    public float area;
    public int roomCount;
    public int parlorCount;
    public int cookroomCount;
    public int toiletCount;
    public int praiseAmount;
    public int collectAmount;
    /**
     * isPraise and isCollected are the viewer's own state, kept apart from the totals praiseAmount
     * and collectAmount.
     */
    public boolean isPraise;
    public boolean isCollected;
    /**
     * The price is a unit string plus a String amount, so any arithmetic on newPrice needs parsing
     * first.
     */
    public String priceUnit;
    public String newPrice;
    public String declare;
    public String intro;
    public FrameImageBean frameImage;
    public OwnerAppeal ownerAppeal;
    public DesignIdeas designIdeas;
    public String ctime;
    public List<String> tags;
    public String imPhoto;
    public ShareBean shareInfo;
    public VideoInfo videoInfo;
    public List<CaseImageBean> coverImages;
    public List<SpacesBean> spaces;
    public Advisor advisor;
    public String moreSchema;
    public AuthorBean author;
    public List<CaseItemBean> recommendCases;

    /**
     * Holds the floor plan as two image lists, before and after, built from the same ImagesBean
     * used by the spaces.
     */
    public static class FrameImageBean {
        public String name;
        public List<ImagesBean> afterImages;
        public List<ImagesBean> beforeImages;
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
        public String avatar;
        public String name;
    }

    public static class SpacesBean {
        public String type;
        public String name;
        public float area;
        public List<ImagesBean> images;
    }

    /**
     * Image entry whose int width and height stay 0 when never set; displayResources holds its
     * sized variants.
     */
    public static class ImagesBean {
        public String imageUrl;
        public String imageType;
        public ImgDisplayBean displayResources;
        public String desc;
        public int width;
        public int height;
        public String albumImageId;
    }

    public static class VideoInfo {
        public String videoCoverImageUrl;
        public String videoUrl;
        public boolean autoPlay;
        public int coverWidth;
        public int coverHeight;
        public String appSchema;
    }
}
