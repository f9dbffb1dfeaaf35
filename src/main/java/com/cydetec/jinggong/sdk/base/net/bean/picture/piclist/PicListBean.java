/*
 * Holds one page of picture feed items. Each PicBean names its feed id, type and schema, and wraps
 * a small ImageCardBean with a title and display resources, plus author data.
 */
package com.cydetec.jinggong.sdk.base.net.bean.picture.piclist;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.base.support.net.bean.user.AuthorBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;

import java.util.List;

public class PicListBean extends BaseListBean {

    public int currentPage; // the page this answer is (1 for the first), as the list presenters read it

    public List<PicBean> list;

    public static class PicBean extends BaseItemDto {
        public String feedId;
        public String type;
        public String schema;
        public ImageCardBean imageCard;
        public String strategyAttribute;
        public String request_id;

        public AuthorBean author;

        /**
         * Holds only a title and display resources, while the search result cards add a URL, width
         * and height.
         */
        public static class ImageCardBean {

            public String title;

            public ImgDisplayBean displayResources;
        }
    }
}
