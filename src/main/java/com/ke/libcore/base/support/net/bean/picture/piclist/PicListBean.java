/*
 * Models a page of picture feed entries. Each PicBean extends BaseItemDto and carries a feed id, a
 * type string, an image card with title and display resources, a request id, a jump scheme, an
 * author and a strategy attribute.
 */
package com.ke.libcore.base.support.net.bean.picture.piclist;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.base.support.net.bean.user.AuthorBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;

import java.util.List;

public class PicListBean extends BaseListBean {

    public List<PicBean> list;

    public static class PicBean extends BaseItemDto {

        public String feedId;
        public String type;
        public ImageCardBean imageCard;
        public String request_id;
        public String schema;
        public AuthorBean author;
        public String strategyAttribute;

        /**
         * The card holds only a title and display resources, with no explicit width or height.
         */
        public static class ImageCardBean {

            public String title;
            public ImgDisplayBean displayResources;

        }
    }
}
