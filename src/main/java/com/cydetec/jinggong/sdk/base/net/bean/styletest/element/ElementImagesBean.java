/*
 * Holds one page of element images and a header for it: paging counters, share info, an InfoBean
 * header and a list of ListBean images. Both nested beans extend BaseItemDto and override
 * getItemType, InfoBean returning TYPE_ELEMENT_HEADER and each ListBean TYPE_ELEMENT_IMAGE, so a
 * header and its images can sit in one list of items and still be told apart.
 */
package com.cydetec.jinggong.sdk.base.net.bean.styletest.element;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.maintest.StyleTestResponse;

import java.util.List;

public class ElementImagesBean {

    /**
     * These two values only need to differ from each other within this class; the header reports 0
     * and every image reports 1.
     */
    public static final int TYPE_ELEMENT_HEADER = 0;
    public static final int TYPE_ELEMENT_IMAGE = 1;

    public int isMore;
    public int currentPage;
    public int pageSize;
    public int startIndex;
    public int totalPage;
    public int total;
    public ShareBean shareInfo;
    public InfoBean info;
    public List<ListBean> list;

    public static class ListBean extends BaseItemDto {

        @Override
        public int getItemType() {
            return TYPE_ELEMENT_IMAGE;
        }

        public String imageId;
        public String imageUrl;
        public ImgDisplayBean displayResources;
        public StyleTestResponse.StrategyInfo strategy_info;
        public String schema;

    }

    public static class InfoBean extends BaseItemDto {
        @Override
        public int getItemType() {
            return TYPE_ELEMENT_HEADER;
        }

        public String sectionTitle;
        public String contentId;
        public String collectType;
        public String image;
        public String title;
        public String desc;
        public boolean isCollected;
        public String collectImageUrl;
    }
}
