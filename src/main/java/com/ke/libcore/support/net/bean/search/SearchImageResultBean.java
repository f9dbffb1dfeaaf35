/*
 * Parses a page of image search results. Each ListBean links an author, a feed id, a type and a
 * schema to one image card.
 */
package com.ke.libcore.support.net.bean.search;

import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.ke.libcore.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.support.net.bean.user.AuthorBean;

import java.util.List;

public class SearchImageResultBean extends BaseListBean {
    public List<ListBean> list;
    public static class ListBean{
        public AuthorBean author;
        public String feedId;
        public String type;
        public ImageCardBean imageCard;
        public String schema;
        public String strategyAttribute;

        /**
         * Has the same fields as the case result card but is a separate type, so editing one does
         * not change the other.
         */
        public static class ImageCardBean{
            public String title;
            public String imageUrl;
            public ImgDisplayBean displayResources;

            public int height;
            public int width;
        }
    }
}
