/*
 * Paged picture feed extending BaseListBean. Each item has a type, feed ids, a schema route, an
 * author, and an image card with width, height, title and ImgDisplayBean display resources.
 */
package com.cydetec.jinggong.sdk.base.net.bean.main;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.base.support.net.bean.user.AuthorBean;
import com.ke.libcore.support.net.bean.base.BaseListBean;

import java.util.List;

public class HomePicBean extends BaseListBean {
    public List<HomePicItem> list;

    public static class HomePicItem {
        public String type;
        public String request_id;
        public String schema;
        public ImageCardBean imageCard;
        public String feedId;
        public String strategyAttribute;
        /**
         * This AuthorBean is the library class imported above, not
         * NewHomeRecommendBean.AuthorBean.
         */
        public AuthorBean author;

        public static class ImageCardBean {
            public int height;
            public String title;
            public int width;
            public ImgDisplayBean displayResources;
        }
    }
}
