/*
 * Holds one page of case search results plus hot search terms. Each ListBean carries text fields,
 * an ImageCardBean with size and display resources, two lists of coloured tags and the author.
 * Price and view count arrive as Strings here, unlike the int price in CaseListBean.
 */
package com.cydetec.jinggong.sdk.base.net.bean.search;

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
        public String schema;
        public String feedType;
        public String price;
        public String strategyAttribute;
        public String feature;
        public String pvCount;

        public ImageCardBean image;
        public List<TagBean> cardTags;
        public List<TagBean> contentTags;
        public AuthorBean author;

        /**
         * Used for both cardTags and contentTags, with colour and background colour kept as raw
         * strings.
         */
        public static class TagBean {
            public String value;
            public String key;
            public String color;
            public String bgColor;
        }

        public static class ImageCardBean {
            public String imageUrl;
            public String title;
            public ImgDisplayBean displayResources;
            public int width;
            public int height;
        }
    }

}
