/*
 * Parses a page of picture feed cards. Each PicBean pairs an author, a schema string and tracking
 * strings with an ImageCardBean that holds a title and ImgDisplayBean display data. PicBean
 * extends BaseItemDto, so it can act as an adapter row.
 */
package com.ke.libcore.support.net.bean.picture.piclist;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.ke.libcore.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.support.net.bean.user.AuthorBean;

import java.util.List;

public class PicListBean extends BaseListBean {
    public List<PicBean> list;

    public static class PicBean extends BaseItemDto{
        public String type;
        public String feedId;
        public ImageCardBean imageCard;
        public String schema;
        public AuthorBean author;
        public String strategyAttribute;
        public String request_id;

        /**
         * A plain nested holder. Unlike PicBean, it does not extend BaseItemDto, so it is not a
         * list row by itself.
         */
        public static class ImageCardBean{
            public String title;
            public ImgDisplayBean displayResources;
        }
    }
}
