/*
 * Paged list of live sites with a total count and share data. Each entry extends BaseItemDto and
 * always reports TYPE_ITEM as its view type.
 */
package com.cydetec.jinggong.sdk.base.net.bean.livesite;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;

import java.util.List;

public class LiveSiteListBean {

    /**
     * Value 1, shared by every ListBean; LiveSiteTotalBean uses 2, so both can sit in one list
     * without their view types colliding.
     */
    public static final int TYPE_ITEM = 1;

    public int total;
    public List<ListBean> list;
    public ShareBean share;

    public static class ListBean extends BaseItemDto {

        public String imageUrl;

        public String title;
        public String subTitle;
        public String lookText;
        public String schema;
        public int liveStatus;
        public String projectOrderId;
        public int tag3D;
        public String stageName;
        public String stageType;
        public String cameraType;       //视频是否云台相机


        @Override
        public int getItemType() {
            return TYPE_ITEM;
        }
    }
}
