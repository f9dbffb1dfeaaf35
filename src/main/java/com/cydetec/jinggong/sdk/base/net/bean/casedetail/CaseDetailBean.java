/*
 * Holds one case detail as public fields: headline data such as area, room counts, price and
 * counters, the author and the current user's collect and praise state, plus nested types for
 * header images, floor-plan before/after images, room spaces, design ideas, owner appeal, advisor,
 * video, package and price hints. The only behavior is HeadImageItemBean.isVr, which first offers
 * the call to PatchProxy and otherwise compares the image type with "vr".
 */
package com.cydetec.jinggong.sdk.base.net.bean.casedetail;

import com.ke.libcore.base.support.net.bean.casedetail.CaseItemBean;
import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.base.support.net.bean.user.AuthorBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 案例详情:
 */

public class CaseDetailBean {
    public String albumCaseId;//相册id
    public String title;//主标题
    /**
     * Kept as a float, unlike the int area in DesignerDetailBean.AlbumCaseBean, so fractional
     * areas are kept.
     */
    public float area;//房屋面积
    public int roomCount;//几室
    public int parlorCount;//几厅
    public int cookroomCount;//几厨
    public int toiletCount;//几卫
    public String style;//风格
    public String imageUrl;//封面图
    public String imageId;//图Id
    public int collectAmount;//被收藏数
    public int praiseAmount;//被点赞数
    public String priceUnit;//单位:元
    /**
     * Price text is kept as a String next to priceUnit, so the amount is never parsed or computed
     * here.
     */
    public String newPrice;
    public String priceSchema;//查看报价跳转，schema
    public String intro;// 案例简介
    public String city;//地理位置
    public String moreSchema;
    public String declare;//广告图声明

    public AuthorBean author;//相册创建用户信息
    public boolean isCollected;
    public boolean isPraise;//当前用户是否点赞
    public String imPhoto;//当前用户照片

    public String ctime;

    public SiteContentInfoBean siteContentInfo;

    public PriceHintBean priceHint;

    public PackageInfoBean packageInfo;

    public VideoInfo videoInfo;

    /**
     * The only nested type in this class that extends BaseItemDto.
     */
    public static class SiteContentInfoBean extends BaseItemDto {
        public String orderTitle;
        public String imageUrl;
        public String title;
        public String subtitle;
        public String orderId;
        public String pvInfo;
        public String schema;
    }

    public static class PackageInfoBean {
        public String content;
        public String title;
        public String schema;
        public String packageId;
        public int brandId;
    }

    public static class PriceHintBean {
        public String title;
        public String content;
        public String schema;

    }

    /**
     * 案例图片详情
     */
    public static class ImagesBean {
        public String imageType; //空间or户型
        public String albumImageId;//图片Id
        public String imageUrl;//图片地址
        public int width;//图片宽度
        public int height;//图片高度
        public String desc; //图片描述
        public ImgDisplayBean displayResources;
    }

    /**
     * Adds a space name, a type, a schema and a category index to the image fields of ImagesBean;
     * HeadImagesBean groups these per header entry.
     */
    public static class HeadImageItemBean extends ImagesBean {
        /**
         * Static, so one value is shared by every instance and passed to PatchProxy.proxy in isVr.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public String name;// 头图空间类型
        public String type;// vr
        public String schema;
        public int categoryIndex;

        /**
         * Returns the PatchProxy result when it reports isSupported; otherwise true only when type
         * equals "vr" exactly.
         */
        public boolean isVr() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19598,
                    new Class[0], boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Calling equals on the literal makes a null type return false without a null check;
            // the match is case-sensitive, so "VR" gives false.
            return "vr".equals(type);
        }
    }

    /**
     * 案例头图
     */
    public static class HeadImagesBean {
        public String name;// 头图空间类型
        public String type;// APP
        public float area;//空间面积
        public List<HeadImageItemBean> images;
    }

    public static class FrameImageBean {
        public String name;// 户型空间类型


        /**
         * Before and after images of the floor plan are kept in two separate lists of the same
         * ImagesBean type.
         */
        public List<ImagesBean> beforeImages;

        public List<ImagesBean> afterImages;
    }

    public static class SpacesBean {
        public String name;// 户型空间类型
        public float area;//空间面积
        public String type;// APP
        public List<ImagesBean> images;
    }

    /**
     * 设计理念等
     */
    public static class DesignIdeas {
        public String content;

        public String title;
    }

    /**
     * 屋主诉求等
     */
    public static class OwnerAppeal {
        public String content;

        public String title;
    }

    /**
     * 顾问
     */
    public static class Advisor {
        public String name;

        public String avatar;
    }

    public static class VideoInfo {
        public String videoUrl;

        public String videoCoverImageUrl;

        public String appSchema;

        public int coverWidth;

        public int coverHeight;

        public boolean autoPlay;
    }

    /**
     * Each HeadImagesBean carries a name, type and area plus its own list of HeadImageItemBean
     * entries.
     */
    public List<HeadImagesBean> headImages;
    public FrameImageBean frameImage;
    public List<SpacesBean> spaces;
    public DesignIdeas designIdeas;
    public OwnerAppeal ownerAppeal;
    public Advisor advisor;
    public ShareBean shareInfo;
    public List<CaseItemBean> recommendCases;
    public List<String> tags;
}
