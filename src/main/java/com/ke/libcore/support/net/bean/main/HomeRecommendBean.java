/*
 * Models a paged recommendation feed whose items are BaseItemDto entries, split into two view
 * types by feedType. Each item carries one flat set of optional fields: image, author, tags, card
 * tag and designers. The nested beans these fields use are declared inside the item class, so they
 * are distinct from same-named types elsewhere.
 */
package com.ke.libcore.support.net.bean.main;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.ke.libcore.support.net.bean.img.ImgDisplayBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class HomeRecommendBean extends BaseListBean {

    /**
     * The two values getItemType can return on its unpatched path.
     */
    public static final int TYPE_CASE_RECOMEND = 0;
    public static final int TYPE_FILTER_ITEM = 1;

    /**
     * feedType : 资源卡片样式
     * feedId : 资源id
     * schema : 跳转地址
     * strategyAttribute : 埋点使用
     * image : {"width":750,"height":360,"title":"","displayResources":{"origin":{"url":"原图","width":750,"height":360},"thumbnail":{"url":"缩略图","width":150,"height":75}}}
     * author : {"id":"作者id","imUserId":"45454545","name":"名字","avatar":"头像url"}
     */

    public List<RecommendItemBean> list;

    public static class RecommendItemBean extends BaseItemDto {

        /**
         * A patched result from PatchProxy wins when supported. Otherwise feedType "filter_item"
         * or "recommend_designer" gives 1, and any other value, null included, gives 0. These keys
         * use underscores, so a hyphenated value such as "filter-item" yields 0 here.
         */
        @Override
        public int getItemType() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3604,
                    new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return !"filter_item".equals(this.feedType) && !"recommend_designer".equals(
                    this.feedType) ? 0 : TYPE_FILTER_ITEM;
        }

        public String feedType;
        public String feedId;
        public String request_id;
        public String schema;
        public String strategyAttribute;
        /**
         * The declared types resolve to the nested ImageBean and AuthorBean of RecommendItemBean,
         * not to the user package AuthorBean that HomePicBean uses.
         */
        public ImageBean image;
        public AuthorBean author;
        public String title;
        public String feature;
        public String price;
        /**
         * contentTags and tags are lists of differently shaped tags, while cardTags is a single
         * object; any of them may be null.
         */
        public List<ContentTagsBean> contentTags;
        public List<TagsBean> tags;
        public CardTagsBean cardTags;
        public List<DesignerBean> designers;
        /**
         * Static, so every RecommendItemBean shares the one value that PatchProxy.proxy reads in
         * getItemType.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public static class ImageBean {
            /**
             * width : 宽
             * height : 高
             * title :
             * displayResources : {"origin":{"url":"原图","width":750,"height":360},"thumbnail":{"url":"缩略图","width":150,"height":75}}
             */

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

        public static class CardTagsBean {
            public String color;
            /**
             * #F0F0E6
             */
            public String bgColor;
            public String value;
            public String key;
        }

        public static class DesignerBean {
            public String designerUserId;
            public String avatar;
            public String designerName;
            public String avatarTag;
            public String detailSchema;
        }


    }

}
