/*
 * Describes one product page as a tree of plain holders: head info, two package groups, a brand
 * pavilion list, a customer service card, and service process, promise and guarantee sections,
 * plus a price schema and share info. Several nested holders extend BaseItemDto, but none of them
 * overrides getItemType here. The guarantee, promise and process holders are reused by
 * CompleteProductJingGongBean and DesignerDetailBean.
 */
package com.ke.libcore.base.support.net.bean.completeproduct;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;

import java.util.List;

public class CompleteProductBean {
    public String priceSchema;
    public ShareBean share;
    public ImBean im;
    public HeadInfoBean headInfo;
    public BureauPackageBean bureauPackage;
    public OutfitPackageBean outfitPackage;
    public List<BrandPavilionBean> brandPavilion;
    public ServiceProcessBean serviceProcess;
    public ServicePromiseBean servicePromise;
    public ServiceGuaranteeBean serviceGuarantee;

    /**
     * Same shape as BureauPackageBean (title, subtitle and a PackageListBean list), but only this
     * one extends BaseItemDto.
     */
    public static class OutfitPackageBean extends BaseItemDto {
        public String title;
        public String subTitle;
        public List<PackageListBean> packageList;
    }

    public static class BureauPackageBean {
        public String title;
        public String subTitle;
        public List<PackageListBean> packageList;
    }

    public static class PackageListBean extends BaseItemDto{
        public String coverPicture;
        public String pictureUrl;
        /**
         * hasModelRoom, hasVr and isNewProduct are ints, not booleans, so each defaults to zero
         * when absent.
         */
        public int decorateType;
        public int hasModelRoom;
        public int hasVr;
        public int isNewProduct;

        public int brandId;
        public String packageId;
        public String brandName;
        public String packageName;
        public String tag;
        /**
         * packagePrice is an int and priceUnit is a separate string. brandId is an int while
         * packageId is a string.
         */
        public int packagePrice;
        public List<String> packageTag;
        public String schema;
        public List<String> imageList;
        /**
         * vrModelList uses a wildcard element type, so its entries can only be read as Object.
         */
        public List<?> vrModelList;
        public int statusToB;
        public int statusToC;
        public String priceUnit;
        public List<String> featureTag;
        public String appTag;
        public String mHomeProduct;

    }

    // 厂商品牌馆
    public static class BrandPavilionBean {
        public int id;
        public String icon;
        public String name;
        public String desc;
        public int brandId;
        public String brandName;
        public String brandLogo;
        public String copyWriting;
        public String introduceContent;
    }

    // 客服卡片
    public static class ImBean {
        /**
         * A customer card plus a list of entries, each with an icon, the shown text and a
         * defaultText.
         */
        public CustomerBean customer;
        public List<ImListBean> list;

        public static class CustomerBean {
            public String title;
            public String image;
        }


        public static class ImListBean {
            public String icon;
            public String text;
            public String defaultText;
        }


    }

    public static class HeadInfoBean extends BaseItemDto{
        public String title;
        public String imgUrl;
        public SubTitleBean subTitle;
        public String schema;
        public String textLink;

        /**
         * The subtitle arrives as an object with a single field, first, not as a plain string.
         */
        public static class SubTitleBean {
            public String first;
        }
    }

    /**
     * Unlike the promise and process sections, this one does not extend BaseItemDto. Its list
     * items carry desc where PromiseListBean carries info.
     */
    public static class ServiceGuaranteeBean{
        public String title;
        public String subtitle;
        public String schema;
        public List<GuaranteeListBean> list;

        public static class GuaranteeListBean{
            public String icon;
            public String title;
            public String desc;
        }
    }

    public static class ServicePromiseBean extends BaseItemDto {
        public String title;
        public String subtitle;
        public String schema;
        public List<PromiseListBean> list;

        public static class PromiseListBean {
            public String icon;
            public String title;
            public String info;
        }


    }

    public static class ServiceProcessBean extends BaseItemDto {
        public String title;
        public String subTitle;
        public String schema;
        public String jumpText;
        public List<ProcessListBean> list;

        public static class ProcessListBean {
            public String icon;
            public String title;
        }
    }
}
