/*
 * Parses a page of case search results. Each ListBean carries author, title, price, feature and
 * view-count text, an image card, a schema and two tag lists. price and pvCount are Strings, so
 * they are kept as text exactly as received.
 */
package com.ke.libcore.support.net.bean.search;

import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.ke.libcore.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.support.net.bean.user.AuthorBean;

import java.util.List;

public class SearchCaseResultBean extends BaseListBean {
    public List<ListBean> list;
    public static class ListBean{
        public AuthorBean author;
        public String title;
        public String price;
        public String feature;
        public String pvCount;
        public ImageCardBean image;
        public String feedType;
        public String feedId;
        public String schema;
        public List<TagBean> contentTags;
        public List<TagBean> cardTags;
        public String strategyAttribute;

        /**
         * A key/value label with its own background and text colour strings, used by both
         * contentTags and cardTags.
         */
        public static class TagBean{
            public String key;
            public String value;

            public String bgColor;
            public String color;
        }

        /**
         * Carries both a direct imageUrl and ImgDisplayBean resources, plus an integer width and
         * height.
         */
        public static class ImageCardBean{
            public String  imageUrl;
            public ImgDisplayBean displayResources;
            public String  title;
            public int width;
            public int height;
        }
    }
}
