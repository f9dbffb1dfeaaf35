/*
 * Holds one page of home recommendation items, extending BaseListBean. Each RecommendItemBean is
 * an adapter item holding feed ids, texts, price, author, tags, designers and an image. Its view
 * type is TYPE_FILTER_ITEM (1) when feedType is "filter_item" or "recommend_designer", and
 * TYPE_CASE_RECOMEND (0) for any other value, null included. Inside this class, author resolves to
 * the nested AuthorBean declared below.
 */
package com.ke.libcore.base.support.net.bean.main;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 类描述：首页推荐列表
 */
public class HomeRecommendBean extends BaseListBean {
    public List<RecommendItemBean> list;

    public static final int TYPE_CASE_RECOMEND = 0;      //案例推荐
    public static final int TYPE_FILTER_ITEM   = 1;    //筛选（推荐设计师）

    public static class RecommendItemBean extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String feedId;
        public String strategyAttribute;
        public String price;
        public String feedType;
        public String title;
        public String feature;
        public String schema;
        public String request_id;
        public AuthorBean author;
        public CardTagsBean cardTags;
        public List<TagsBean> tags;
        public List<ContentTagsBean> contentTags;
        public List<DesignerBean>     designers;
        public ImageBean              image;

        /**
         * Unlike NewHomeRecommendBean.ImageBean, this class has no imageUrl field.
         */
        public static class ImageBean {
            public String          title;
            public ImgDisplayBean  displayResources;
            public int             width;
            public int             height;

        }

        /**
         * Has the same fields as NewHomeRecommendBean.AuthorBean, but the two are distinct
         * classes.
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
         * Unlike NewHomeRecommendBean.CardTagsBean, this class has no iconUrl.
         */
        public static class CardTagsBean {
            public String bgColor;
            public String color;
            public String key;
            public String value;
        }

        public static class TagsBean {
            public String bgColor;
            public String color;
            public String avatarTag;
            public String avatarTagLevel;
            public String key;
            public String value;
            public String actionUrl;
        }

        /**
         * Each designer entry carries avatar, avatar tag, name, user id and a detail schema.
         */
        public static class DesignerBean {
            public String avatar;
            public String avatarTag;
            public String designerName;
            public String designerUserId;
            public String detailSchema;
        }

        @Override
        public int getItemType() {
            // A patch registered on changeQuickRedirect may answer first; when it reports support,
            // its result is returned and the check below is skipped.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2073,
                    new Class[0], int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // The values use underscores. For example "recommend_designer" gives 1, while
            // "filter-item" with a hyphen, "case" or null gives 0.
            return ("filter_item".equals(feedType) || "recommend_designer".equals(feedType)) ? TYPE_FILTER_ITEM : TYPE_CASE_RECOMEND;
        }
    }
}
