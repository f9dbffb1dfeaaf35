/*
 * Recommendation feed extending BaseListBean, plus a list of hot search tags. Each
 * RecommendItemBean carries a type string and one nullable field per content kind. getItemType
 * maps type to a view type, and getDataByType returns the field that matches type. Every content
 * kind extends RecommendItemBaseDataBean, so callers can read shared fields such as title, image
 * and schema without knowing the kind. A few kinds add fields of their own.
 */
package com.cydetec.jinggong.sdk.base.net.bean.main;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.base.support.net.bean.main.ContentTagsBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.cydetec.jinggong.sdk.base.net.bean.search.SearchHotTagBean;

import java.util.List;

public class NewHomeRecommendBean extends BaseListBean {

    /**
     * 0 and 1 are the two values getItemType returns.
     */
    public static final int TYPE_CASE_RECOMEND = 0;
    public static final int TYPE_FILTER_ITEM = 1;
    public static final int CONSTRUCTION_SITE = 2;//工地类型

    public List<RecommendItemBean> list;
    public List<SearchHotTagBean> hot;

    /**
     * Holds one field per content kind; type decides which of them getDataByType hands back.
     */
    public static class RecommendItemBean extends BaseItemDto {
        public String type;
        public SingleVideo singleVideo;
        public VrCase vrCase;
        public LiveCase live;
        public AlbumCase albumCase;
        public DesignArticle designArticle;
        public AlbumImage albumImage;
        public BrandPackage brandPackage;
        public RecommendActivity activity;
        public Advertising advertising;
        public FilterItem filterItem;
        public RecommendDesigner recommendDesigner;
        public ConstructionSite constructionSite;
        public CustomerActivity customerActivity;
        public KnowledgeItem knowledgeItem;
        public KnowledgeCategory knowledgeCategory;


        /**
         * Both "filter-item" and "recommend-designer" map to TYPE_FILTER_ITEM (1). Every other
         * type, unknown values and null included, maps to TYPE_CASE_RECOMEND (0).
         */
        @Override
        public int getItemType() {
            if ("filter-item".equals(type) || ("recommend-designer".equals(type))) {
                return TYPE_FILTER_ITEM;
            }
            return TYPE_CASE_RECOMEND;
        }

        /**
         * Compares type against fifteen literals in order and returns the matching field as the
         * shared base type. For example, type "live" returns the LiveCase, which callers can cast
         * back to reach statusText. An unknown or null type returns null. A known type whose field
         * was never set also returns null, so callers must check the result.
         */
        public RecommendItemBaseDataBean getDataByType() {
            // Literals sit on the left so a null type falls through every branch instead of
            // throwing.
            if ("single-video".equals(type)) {
                return singleVideo;
            } else if ("vr-case".equals(type)) {
                return vrCase;
            } else if ("live".equals(type)) {
                return live;
            } else if ("album-case".equals(type)) {
                return albumCase;
            } else if ("design-article".equals(type)) {
                return designArticle;
            } else if ("album-image".equals(type)) {
                return albumImage;
            } else if ("brand-package".equals(type)) {
                return brandPackage;
            } else if ("activity".equals(type)) {
                return activity;
            } else if ("advertising".equals(type)) {
                return advertising;
            } else if ("filter-item".equals(type)) {
                return filterItem;
            } else if ("recommend-designer".equals(type)) {
                return recommendDesigner;
            } else if ("construction-site".equals(type)) {
                return constructionSite;
            } else if ("customer-activity".equals(type)) {
                return customerActivity;
            } else if ("knowledge-item".equals(type)) {
                return knowledgeItem;
            } else if ("knowledge-category".equals(type)) {
                return knowledgeCategory;
            }
            // Reached for any type outside the fifteen names above.
            return null;
        }

    }

    /**
     * Fields common to every content kind; the subclasses below add fields only where a kind needs
     * them.
     */
    public static class RecommendItemBaseDataBean {
        public String feedId;
        public String feedType;
        public String title;
        public String price;                //价格
        public String feature;              //优选
        public String schema;               //路由
        public ImageBean image;
        public String strategyAttribute;
        public String request_id;           //用于丰富数据
        /**
         * Resolves to the nested NewHomeRecommendBean.AuthorBean below, not the library AuthorBean
         * that HomePicBean imports.
         */
        public AuthorBean author;
        public CardTagsBean cardTags;
        public List<TagsBean> tags;
        public List<DesignerBean> designers;

        public List<ContentTagsBean> contentTags;
    }

    /**
     * KnowledgeCategory and KnowledgeItem each add only a keyword string.
     */
    public static class KnowledgeCategory extends RecommendItemBaseDataBean {
        public String keyword;
    }

    public static class KnowledgeItem extends RecommendItemBaseDataBean {
        public String keyword;
    }

    /**
     * Adds location, size, area, view count, brand and liveStatus. It reuses
     * HomeConstructionBean's StageInfoBean, so stage data has one shape in both feeds.
     */
    public static class ConstructionSite extends RecommendItemBaseDataBean {
        public String projectOrderId;
        public double latitude;
        public double longitude;
        public int width;
        public int height;
        public String area;//面积
        public String pvCount;
        public HomeConstructionBean.ListBean.StageInfoBean stageInfo;
        public String brandName;
        public String brandNameColor;
        public int liveStatus;
    }

    /**
     * This class and the empty subclasses after it add no fields, so they carry only the shared
     * base fields. Each gives RecommendItemBean a distinct field type.
     */
    public static class CustomerActivity extends RecommendItemBaseDataBean {
    }

    public static class RecommendDesigner extends RecommendItemBaseDataBean {
    }

    public static class RecommendActivity extends RecommendItemBaseDataBean {
    }

    public static class Advertising extends RecommendItemBaseDataBean {
    }

    public static class FilterItem extends RecommendItemBaseDataBean {
    }

    public static class BrandPackage extends RecommendItemBaseDataBean {
    }

    public static class DesignArticle extends RecommendItemBaseDataBean {
    }

    public static class SingleVideo extends RecommendItemBaseDataBean {
    }

    public static class AlbumImage extends RecommendItemBaseDataBean {
    }

    public static class AlbumCase extends RecommendItemBaseDataBean {
    }

    public static class VrCase extends RecommendItemBaseDataBean {
    }

    /**
     * LiveCase adds status and notice text plus an int liveStatus.
     */
    public static class LiveCase extends RecommendItemBaseDataBean {
        public String statusText;
        public String noticeText;
        public int liveStatus;
    }

    /**
     * Image with a URL, display resources, int width and height, and a title.
     */
    public static class ImageBean {
        public String imageUrl;
        public ImgDisplayBean displayResources;
        public int width;
        public int height;
        public String title;      //照片文件名
    }

    /**
     * Declared here, so inside this file the name AuthorBean refers to this class.
     */
    public static class AuthorBean {
        public String type;
        public String id;
        public String name;
        public String avatar;
        public boolean isCertified;
        public String imUserId;
        public String schema;
    }

    /**
     * A single tag with colours and an icon. TagsBean entries in the tags list add actionUrl and
     * avatar tag fields.
     */
    public static class CardTagsBean {
        public String key;
        public String value;
        public String bgColor;
        public String color;
        public String iconUrl;
    }

    public static class TagsBean {
        public String key;
        public String color;
        public String value;
        public String bgColor;
        public String actionUrl;
        public String avatarTag;
        public String avatarTagLevel;
    }

    /**
     * Designer entry with a name, user id, detail route, avatar and avatarTag.
     */
    public static class DesignerBean {
        public String designerName;
        public String designerUserId;
        public String detailSchema;
        public String avatarTag;
        public String avatar;
    }

}
