/*
 * Paged construction feed extending BaseListBean. Each entry carries image size, coordinates,
 * author, brand, view count and stage info, and picks its view type from feedType.
 */
package com.cydetec.jinggong.sdk.base.net.bean.main;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;

import java.util.List;

public class HomeConstructionBean extends BaseListBean {

    public static final int TYPE_CONSTRUCTION_VIDEO = 0;  //视频
    public static final int TYPE_CONSTRUCTION_LOCATION = 1;//地理位置
    public List<ListBean> list;

    public static class ListBean extends BaseItemDto {
        public String title;
        public int width;
        public int height;
        public String imageUrl;
        public double longitude;
        public double latitude;
        public String schema;//点击跳转链接
        public String projectOrderId;
        public String authorName;
        public String authorAvatar;
        public String brandName;
        public String brandNameColor;
        public String pvCount;
        public StageInfoBean stageInfo;
        public String feedType;
        public String request_id;
        public String area;//面积

        /**
         * Only feedType "single-video" yields TYPE_CONSTRUCTION_VIDEO (0). Any other value, null
         * included, yields TYPE_CONSTRUCTION_LOCATION (1), because equals is called on the
         * literal.
         */
        @Override
        public int getItemType() {
            if (!"single-video".equals(feedType)) {
                return TYPE_CONSTRUCTION_LOCATION;
            }
            return TYPE_CONSTRUCTION_VIDEO;
        }

        /**
         * Also reused by NewHomeRecommendBean.ConstructionSite.
         */
        public static class StageInfoBean {
            public String stageName;
            public int stageType;
        }
    }
}
