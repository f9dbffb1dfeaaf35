/*
 * Models a page of home recommendation feed items plus hot search tags. Each RecommendItemBean has
 * a type string and one payload field per content kind, all subclasses of
 * RecommendItemBaseDataBean. getDataByType uses type to return the matching field, so callers can
 * handle every kind through the base class. getItemType maps "filter-item" and
 * "recommend-designer" to TYPE_FILTER_ITEM and everything else to TYPE_CASE_RECOMEND. Author, tag,
 * designer and image beans sit at the top level, so all payload kinds share the same shapes.
 */
package com.ke.libcore.base.support.net.bean.main;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.base.support.net.bean.search.SearchHotTagBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 类描述：首页推荐列表
 */
public class NewHomeRecommendBean extends BaseListBean {
    public List<RecommendItemBean>  list;
    /**
     * Hot search tags sent alongside the feed list.
     */
    public List<SearchHotTagBean>   hot;

    public static final int TYPE_CASE_RECOMEND = 0;     //案例推荐
    public static final int TYPE_FILTER_ITEM   = 1;    //筛选（推荐设计师）
    public static final int CONSTRUCTION_SITE  = 2;    //工地

    public static class RecommendItemBean extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Chooses both the view type and which payload field getDataByType returns; the values are
         * hyphenated, such as "vr-case".
         */
        public String         type;       //类型
        public ConstructionSite                    constructionSite;//工地动销
        public SingleVideo                         singleVideo;//视频
        public VrCase                              vrCase;//VR案例
        public LiveCase                            live;//直播
        public AlbumCase                           albumCase;//效果精选
        public DesignArticle                       designArticle;//设计文章
        public AlbumImage                          albumImage;//单图
        public BrandPackage                        brandPackage;//品牌套餐
        /**
         * The field is named activity while its class is RecommendActivity; getDataByType returns
         * it for type "activity".
         */
        public RecommendActivity                              activity;//推荐活动
        public Advertising                         advertising;//广告
        /**
         * Returned for type "filter-item", which also selects TYPE_FILTER_ITEM in getItemType.
         */
        public FilterItem                          filterItem;
        public RecommendDesigner                   recommendDesigner;//推荐设计师
        public CustomerActivity                    customerActivity;//客服活动
        public KnowledgeCategory                   knowledgeCategory;//知识百科分类
        public KnowledgeItem                       knowledgeItem;//知识百科单条

        @Override
        public int getItemType() {
            // A patch registered on changeQuickRedirect may answer first; when it reports support,
            // its result is returned and the check below is skipped.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2074,
                    new Class[0], int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Only two values give 1; any other value, null included, gives 0. For example "live"
            // or "construction-site" gives 0.
            return ("filter-item".equals(type) || "recommend-designer".equals(type)) ? TYPE_FILTER_ITEM : TYPE_CASE_RECOMEND;
        }

        /**
         * Returns the payload field named by type as the base class. Each of the fifteen payload
         * fields has one matching string. The result is null when type is null or unknown, or when
         * the matching field was never set.
         */
        public RecommendItemBaseDataBean getDataByType() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2075,
                    new Class[0], RecommendItemBaseDataBean.class);
            if (result.isSupported) {
                return (RecommendItemBaseDataBean) result.result;
            }
            // Each branch calls equals on the literal, so a null type falls through every check to
            // the final null without throwing.
            if ("single-video".equals(type)) {
                return singleVideo;
            } else if ("vr-case".equals(type)) {
                return vrCase;
            } else if ("live".equals(type)) {
                // The "live" value returns the field named live, whose class is LiveCase.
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
                // "construction-site" returns a ConstructionSite; its extra fields need a cast
                // from the base type.
                return constructionSite;
            } else if ("customer-activity".equals(type)) {
                return customerActivity;
            } else if ("knowledge-item".equals(type)) {
                return knowledgeItem;
            } else if ("knowledge-category".equals(type)) {
                return knowledgeCategory;
            }
            // Reached when type is null or matches none of the strings above; callers must handle
            // null.
            return null;
        }
    }

    /**
     * Holds the fields common to every payload kind; subclasses add only kind-specific fields.
     * getDataByType returns this type, so reading subclass fields requires a cast.
     */
    public static class RecommendItemBaseDataBean {
        public String                   feedId;
        public String                   strategyAttribute;
        public String                   price;
        public String                   feedType;
        public String                   title;
        public String                   request_id;
        public String                   feature;
        public AuthorBean               author;
        public CardTagsBean             cardTags;
        public List<TagsBean>           tags;
        public List<ContentTagsBean>    contentTags;
        public List<DesignerBean>       designers;
        public ImageBean                image;
        public String                   schema;

    }

    //单视频
    public static class SingleVideo extends RecommendItemBaseDataBean {

    }

    //VR
    public static class VrCase extends RecommendItemBaseDataBean {

    }

    //直播
    public static class LiveCase extends RecommendItemBaseDataBean {
        public int    liveStatus;//1：直播状态  2：预约状态  3：回放状态
        public String noticeText;//预约文案
        public String statusText;//状态文案
    }

    //图集
    public static class AlbumCase extends RecommendItemBaseDataBean {

    }

    //文章
    public static class DesignArticle extends RecommendItemBaseDataBean {

    }

    //单图
    public static class AlbumImage extends RecommendItemBaseDataBean {

    }
    //品牌套餐
    public static class BrandPackage extends RecommendItemBaseDataBean {

    }

    //推荐活动
    public static class RecommendActivity extends RecommendItemBaseDataBean {

    }

    //推荐设计师
    public static class RecommendDesigner extends RecommendItemBaseDataBean {

    }

    //广告
    public static class Advertising extends RecommendItemBaseDataBean {

    }

    //筛选
    public static class FilterItem extends RecommendItemBaseDataBean {

    }

    //客服活动
    public static class CustomerActivity extends RecommendItemBaseDataBean {

    }

    //工地数据
    public static class ConstructionSite extends RecommendItemBaseDataBean {
        /**
         * latitude and longitude are primitive doubles, so a value never set stays 0.0 rather than
         * null.
         */
        public double                                   latitude;
        public double                                   longitude;
        public String                                   brandName;
        public String                                   brandNameColor;
        public String                                   area;
        public String                                   pvCount;
        public int                                      width;
        public int                                      height;
        public String                                   projectOrderId;
        public int                                      liveStatus;//1：直播中  3：预约状态
        /**
         * Reuses HomeConstructionBean.ListBean.StageInfoBean, so changes to that class change this
         * field's shape.
         */
        public HomeConstructionBean.ListBean.StageInfoBean stageInfo;
    }

    //知识百科单条
    public static class KnowledgeItem extends RecommendItemBaseDataBean {
        /**
         * KnowledgeItem and KnowledgeCategory each add only keyword but stay separate classes,
         * matched by different type strings.
         */
        public String   keyword;
    }

    //知识百科分类
    public static class KnowledgeCategory extends RecommendItemBaseDataBean {
        public String   keyword;
    }


    /**
     * The AuthorBean used by RecommendItemBaseDataBean. It has the same fields as
     * HomeRecommendBean's nested AuthorBean but is a different class.
     */
    public static class AuthorBean {
        public boolean isCertified;
        public String  imUserId;
        public String  name;
        public String  id;
        public String  avatar;
        public String  schema;
        public String  type;//用户标识
    }

    /**
     * Adds iconUrl to the fields of HomeRecommendBean's CardTagsBean.
     */
    public static class CardTagsBean {
        public String bgColor;
        public String color;
        public String key;
        public String value;
        public String iconUrl;
    }

    /**
     * Same fields as HomeRecommendBean's TagsBean: colors, avatar tag and level, a key and value
     * pair, and an action URL.
     */
    public static class TagsBean {
        public String bgColor;
        public String color;
        public String avatarTag;
        public String avatarTagLevel;
        public String key;
        public String value;
        public String actionUrl;
    }

    public static class DesignerBean {
        public String avatar;
        public String avatarTag;
        public String designerName;
        public String designerUserId;
        public String detailSchema;
    }

    /**
     * Adds imageUrl beside displayResources; HomeRecommendBean's ImageBean has no such field.
     */
    public static class ImageBean {
        public String          title;
        public ImgDisplayBean  displayResources;
        public String          imageUrl;
        public int             width;
        public int             height;
    }
}
