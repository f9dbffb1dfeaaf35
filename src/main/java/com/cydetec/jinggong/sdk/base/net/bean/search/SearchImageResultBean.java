/*
 * Holds one page of picture search results plus hot search terms. Each ListBean has a feed id,
 * schema, type and author, with an ImageCardBean that adds a URL, width and height to the title
 * and display resources that PicListBean's card carries.
 */
package com.cydetec.jinggong.sdk.base.net.bean.search;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.base.support.net.bean.user.AuthorBean;
import com.ke.libcore.support.net.bean.base.BaseListBean;

import java.util.List;

public class SearchImageResultBean extends BaseListBean {

    public int currentPage; // the page this answer is (1 for the first), as the list presenters read it

    public List<ListBean> list;

    public List<SearchHotTagBean> hot;

    public static class ListBean {
        public String feedId;

        public String schema;
        public String type;
        public String strategyAttribute;

        public ImageCardBean imageCard;

        public AuthorBean author;

        public static class ImageCardBean {
            public String imageUrl;
            public String title;
            public ImgDisplayBean displayResources;
            public int width;
            public int height;
        }
    }
}
