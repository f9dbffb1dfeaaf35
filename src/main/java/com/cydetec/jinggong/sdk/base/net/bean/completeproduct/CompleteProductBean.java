/*
 * Holds the complete-product page data: bureau and outfit package lists, header info, brand
 * pavilions, service promise, guarantee and process sections, share data, a price schema and IM
 * entries. All members are public fields with explicit empty constructors and no logic. Both
 * package sections list the same PackageListBean type, and the service sections are reused by
 * CompleteProductJingGongBean and DesignerDetailBean.
 */
package com.cydetec.jinggong.sdk.base.net.bean.completeproduct;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;

import java.util.List;

public class CompleteProductBean {

    public BureauPackageBean bureauPackage;
    public OutfitPackageBean outfitPackage;
    public ShareBean share;
    public HeadInfoBean headInfo;
    public List<BrandPavilionBean> brandPavilion;
    public ServicePromiseBean servicePromise;
    public ServiceGuaranteeBean serviceGuarantee;
    public ServiceProcessBean serviceProcess;
    public String priceSchema;
    public ImBean im;

    /**
     * Extends BaseItemDto, as do HeadInfoBean, ServicePromiseBean, ServiceProcessBean and
     * OutfitPackageBean; BrandPavilionBean, ImBean, ServiceGuaranteeBean and BureauPackageBean do
     * not.
     */
    public static class PackageListBean extends BaseItemDto {
        public String packageId;
        public String packageName;
        public String coverPicture;
        public String schema;
        /**
         * Declared with a wildcard, so elements can only be read as Object without a cast.
         */
        public List<?> vrModelList;
        public String pictureUrl;
        /**
         * Whole-number price kept apart from priceUnit, so any unit handling happens outside this
         * class.
         */
        public int packagePrice;
        public String priceUnit;
        public String brandName;
        public String mHomeProduct;
        public List<String> imageList;
        public List<String> packageTag;
        public List<String> featureTag;
        public int brandId;
        public String appTag;
        public String tag;
        /**
         * These status and flag fields are plain ints, not booleans; their allowed values are not
         * defined here.
         */
        public int statusToB;
        public int statusToC;
        public int decorateType;
        public int hasModelRoom;
        public int hasVr;
        public int isNewProduct;

        /**
         * Explicit no-argument constructor with the same effect as the implicit default; if
         * another constructor were added, this one would still let instances be created without
         * arguments.
         */
        public PackageListBean() {
        }
    }

    public static class BrandPavilionBean {
        public String name;
        /**
         * Both id and brandId are carried; nothing here ties one to the other.
         */
        public int id;
        public String desc;
        public String copyWriting;
        public String brandLogo;
        public String introduceContent;
        public String brandName;
        public String icon;
        public int brandId;

        public BrandPavilionBean() {
        }
    }

    /**
     * Groups the IM entry list with a customer block of title and image.
     */
    public static class ImBean {
        public List<ImListBean> list;
        public CustomerBean customer;

        public ImBean() {
        }

        public static class ImListBean {
            public String icon;
            public String text;
            public String defaultText;

            public ImListBean() {
            }
        }

        public static class CustomerBean {
            public String title;
            public String image;

            public CustomerBean() {
            }
        }
    }

    public static class HeadInfoBean extends BaseItemDto {
        public String imgUrl;
        public String title;
        public SubTitleBean subTitle;
        public String schema;
        public String textLink;

        public HeadInfoBean() {
        }

        /**
         * Carries a single line, first, rather than a plain subtitle string.
         */
        public static class SubTitleBean {
            public String first;

            public SubTitleBean() {
            }
        }
    }

    public static class ServicePromiseBean extends BaseItemDto {
        public String title;
        public String subtitle;
        public String schema;
        public List<PromiseListBean> list;

        public ServicePromiseBean() {
        }

        public static class PromiseListBean {
            public String icon;
            public String title;
            public String info;

            public PromiseListBean() {
            }
        }
    }

    public static class ServiceGuaranteeBean {
        public String title;
        public String subtitle;
        public String schema;
        public List<GuaranteeListBean> list;

        public ServiceGuaranteeBean() {
        }

        public static class GuaranteeListBean {
            public String icon;
            public String title;
            public String desc;

            public GuaranteeListBean() {
            }
        }
    }

    public static class ServiceProcessBean extends BaseItemDto {
        public String title;
        public String subTitle;
        public String schema;
        public String jumpText;
        public List<ProcessListBean> list;

        public ServiceProcessBean() {
        }

        public static class ProcessListBean {
            public String icon;
            public String title;

            public ProcessListBean() {
            }
        }
    }

    /**
     * Uses the same item type as OutfitPackageBean, but this wrapper does not extend BaseItemDto.
     */
    public static class BureauPackageBean {
        public String title;
        public String subTitle;
        public List<PackageListBean> packageList;

        public BureauPackageBean() {
        }

    }

    public static class OutfitPackageBean extends BaseItemDto {
        public String title;
        public String subTitle;
        public List<PackageListBean> packageList;

        public OutfitPackageBean() {
        }
    }
}
