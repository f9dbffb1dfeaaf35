/*
 * Models a paged picture feed: BaseListBean holds the paging part, and each HomePicItem holds ids,
 * a link, an author and an image card.
 */
package com.ke.libcore.support.net.bean.main;

import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.ke.libcore.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.support.net.bean.user.AuthorBean;

import java.util.List;

public class HomePicBean extends BaseListBean {

    public List<HomePicItem> list;

    public static class HomePicItem {

        public String feedId;
        public String type;
        public String schema;
        public String request_id;
        public AuthorBean author;
        public ImageCardBean imageCard;
        public String strategyAttribute;


        /**
         * width and height are ints that start at 0, so a card without size data reports 0 by 0.
         */
        public static class ImageCardBean {
            public String title;
            public int width;
            public int height;
            public ImgDisplayBean displayResources;
        }
    }


}
