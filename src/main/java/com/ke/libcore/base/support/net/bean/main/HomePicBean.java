/*
 * Holds one page of home image-set feed items, extending BaseListBean. Each item carries ids, a
 * type, a schema, its author and an image card with a title, display resources and pixel width and
 * height.
 */
package com.ke.libcore.base.support.net.bean.main;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.base.support.net.bean.user.AuthorBean;
import com.ke.libcore.support.net.bean.base.BaseListBean;

import java.util.List;

/**
 * 类描述：首页图集数据组
 */
public class HomePicBean extends BaseListBean {
    public List<HomePicItem> list;

    public static class HomePicItem {
        public String     feedId;
        public String     strategyAttribute;
        public String     type;
        public String     schema;
        public String     request_id;
        /**
         * This AuthorBean is the class from the user package, not one of the nested AuthorBean
         * classes in the recommend beans.
         */
        public AuthorBean author;
        public ImageCardBean imageCard;

        public static class ImageCardBean {
            public String           title;
            public ImgDisplayBean   displayResources;
            public int              width;
            public int              height;
        }
    }
}
