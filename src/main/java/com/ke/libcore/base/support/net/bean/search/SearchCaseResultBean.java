/*
 * Models a page of case search results plus a hot list of SearchHotTagBean. Each ListBean holds
 * feed fields as strings, including price and page-view count. It also has an image card with its
 * size, an author, card tags, content tags and a jump scheme.
 */
package com.ke.libcore.base.support.net.bean.search;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.base.support.net.bean.user.AuthorBean;
import com.ke.libcore.support.net.bean.base.BaseListBean;

import java.util.List;

public class SearchCaseResultBean extends BaseListBean {

    public List<ListBean> list;
    public List<SearchHotTagBean> hot;

    public static class ListBean {

        public String feedId;
        public String title;
        public String feedType;
        public String feature;
        /**
         * price and pvCount are Strings here, unlike the int price in CaseListBean.
         */
        public String price;
        public String pvCount;
        public String strategyAttribute;
        public ImageCardBean image;
        public AuthorBean author;
        public List<TagBean> cardTags;
        public List<TagBean> contentTags;//卡片下方标签，格式化后，竖向排列5个组件
        public String schema;


        public static class ImageCardBean {

            public String imageUrl;
            public String title;
            public int width;
            public int height;
            public ImgDisplayBean displayResources;
        }

        public static class TagBean {
            public String key;
            public String value;
            public String color;
            /**
             * Both colors are kept as strings and are not parsed or checked here.
             */
            public String bgColor;//背景色
        }
    }

}
