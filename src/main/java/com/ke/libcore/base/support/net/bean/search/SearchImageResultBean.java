/*
 * Models a page of picture search results with a hot list. Each ListBean has the same feed id,
 * type, strategy attribute, author and scheme fields as PicListBean.PicBean, but its image card
 * also carries a URL, width and height.
 */
package com.ke.libcore.base.support.net.bean.search;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.base.support.net.bean.user.AuthorBean;
import com.ke.libcore.support.net.bean.base.BaseListBean;

import java.util.List;

public class SearchImageResultBean extends BaseListBean {

    public List<ListBean> list;
    public List<SearchHotTagBean> hot;

    public static class ListBean {

        public String feedId;
        public String type;
        public String strategyAttribute;
        public ImageCardBean imageCard;
        public AuthorBean author;
        public String schema;

        public static class ImageCardBean {

            public String imageUrl;
            public String title;
            public int width;
            public int height;
            public ImgDisplayBean displayResources;
        }

    }
}
