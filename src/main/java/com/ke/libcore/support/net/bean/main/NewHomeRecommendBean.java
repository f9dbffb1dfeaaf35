/*
 * Models a paged recommendation feed where each item is a tagged wrapper. RecommendItemBean holds
 * a hyphenated type string and one field per variant, and getDataByType returns the field that
 * string names. Each variant extends RecommendItemBaseDataBean, so callers can read the shared
 * card fields without knowing the variant. LiveCase and ConstructionSite add their own fields, and
 * the rest add none. getItemType maps the same type string to one of two view types.
 */
package com.ke.libcore.support.net.bean.main;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.ke.libcore.support.net.bean.img.ImgDisplayBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class NewHomeRecommendBean extends BaseListBean {
    /**
     * The unpatched path of getItemType yields only 0 or 1.
     */
    public static final int TYPE_CASE_RECOMEND = 0;
    public static final int TYPE_FILTER_ITEM = 1;
    public static final int CONSTRUCTION_SITE = 2;

    public List<RecommendItemBean> list;


    /**
     * These nested beans match those inside HomeRecommendBean.RecommendItemBean but are separate
     * classes, so instances cannot pass between the two models without copying.
     */
    public static class ImageBean {
        public int width;
        public int height;
        public String title;
        public ImgDisplayBean displayResources;
    }

    public static class AuthorBean {
        public String id;
        public boolean isCertified;
        public String imUserId;
        public String name;

        public String avatar;
        public String schema;
        public String type;
    }

    public static class TagsBean {
        // {"avatarTag":"","key":"equityTag","value":"金牌设计师","color":"green","bgColor":"#F0F0E6","actionUrl":""}
        public String value;
        public String key;
        public String color;
        public String bgColor;
        public String avatarTagLevel;
        public String actionUrl;
        public String avatarTag;
    }

    public static class DesignerBean {
        public String designerUserId;
        public String avatar;
        public String designerName;
        public String avatarTag;
        public String detailSchema;
    }

    /**
     * Adds iconUrl to the fields of the CardTagsBean in HomeRecommendBean.
     */
    public static class CardTagsBean {
        public String color;
        /**
         * #F0F0E6
         */
        public String bgColor;
        public String value;
        public String key;
        public String iconUrl;
    }

    /**
     * Common card fields for every variant. getDataByType returns this type, so callers cast to
     * LiveCase or ConstructionSite only when they need the extra fields.
     */
    public static class RecommendItemBaseDataBean {
        public String feedId;
        public String feedType;
        public String schema;
        public ImageBean image;
        public String request_id;
        public List<ContentTagsBean> contentTags;
        public CardTagsBean cardTags;
        public String title;
        public String price;
        public String strategyAttribute;
        public List<TagsBean> tags;
        public List<DesignerBean> designers;
        public String feature;
        public AuthorBean author;
    }

    public static class SingleVideo extends RecommendItemBaseDataBean {
    }

    public static class VrCase extends RecommendItemBaseDataBean {
    }

    /**
     * liveStatus is an int that is 0 on a new instance; statusText and noticeText are plain
     * strings.
     */
    public static class LiveCase extends RecommendItemBaseDataBean{
        public String statusText;
        public String noticeText;
        public int liveStatus;
    }

    public static class AlbumCase extends RecommendItemBaseDataBean{
    }

    public static class DesignArticle extends RecommendItemBaseDataBean{
    }

    public static class AlbumImage extends RecommendItemBaseDataBean{
    }

    public static class BrandPackage extends RecommendItemBaseDataBean{
    }

    public static class RecommendActivity extends RecommendItemBaseDataBean{
    }

    public static class Advertising extends RecommendItemBaseDataBean{
    }

    public static class FilterItem extends RecommendItemBaseDataBean{
    }

    public static class RecommendDesigner extends RecommendItemBaseDataBean{
    }

    /**
     * Adds location, size and stage fields. stageInfo reuses
     * HomeConstructionBean.ListBean.StageInfoBean, so a change to that class reaches this model
     * too.
     */
    public static class ConstructionSite extends RecommendItemBaseDataBean{
        public String area;

        public String brandName;
        public String brandNameColor;

        public HomeConstructionBean.ListBean.StageInfoBean stageInfo;

        public int width;
        public int height;

        public double longitude;
        public double latitude;

        public String pvCount;
        public String projectOrderId;
    }

    public static class CustomerActivity extends RecommendItemBaseDataBean{
    }

    public static class RecommendItemBean extends BaseItemDto {

        /**
         * A patched result comes first. Otherwise type "filter-item" or "recommend-designer" gives
         * 1, and anything else, null included, gives 0: for example "vr-case" gives 0 and
         * "recommend-designer" gives 1.
         */
        @Override
        public int getItemType() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3605, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return !"filter-item".equals(this.type) && !"recommend-designer".equals(this.type) ? 0 : 1;
        }

        /**
         * After any patched result, compares type against thirteen hyphenated keys in order and
         * returns the matching variant field; for example "live" returns live and "activity"
         * returns activity. An unknown or null type returns null, and so does a known type whose
         * field was never set, so callers must null-check the result.
         */
        public RecommendItemBaseDataBean getDataByType() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3606, new Class[0], RecommendItemBaseDataBean.class);
            if (result.isSupported) {
                return (RecommendItemBaseDataBean) result.result;
            } else if ("single-video".equals(this.type)) {
                return this.singleVideo;
            } else if ("vr-case".equals(this.type)) {
                return this.vrCase;
            } else if ("live".equals(this.type)) {
                return this.live;
            } else if ("album-case".equals(this.type)) {
                return this.albumCase;
            } else if ("design-article".equals(this.type)) {
                return this.designArticle;
            } else if ("album-image".equals(this.type)) {
                return this.albumImage;
            } else if ("brand-package".equals(this.type)) {
                return this.brandPackage;
            } else if ("activity".equals(this.type)) {
                return this.activity;
            } else if ("advertising".equals(this.type)) {
                return this.advertising;
            } else if ("filter-item".equals(this.type)) {
                return this.filterItem;
            } else if ("recommend-designer".equals(this.type)) {
                return this.recommendDesigner;
            } else if ("construction-site".equals(this.type)) {
                return this.constructionSite;
            } else if ("customer-activity".equals(this.type)) {
                return this.customerActivity;
            } else {
                return null;
            }
        }

        /**
         * The discriminator read by both getItemType and getDataByType. A new variant needs a
         * field here plus a branch in getDataByType.
         */
        public String type;
        public SingleVideo singleVideo;
        public LiveCase live;
        public VrCase vrCase;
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

        /**
         * Static and shared by all instances; PatchProxy.proxy reads it in both methods.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
