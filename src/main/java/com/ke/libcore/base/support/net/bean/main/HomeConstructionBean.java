/*
 * Holds one page of home construction-site feed items, extending BaseListBean. Each ListBean is an
 * adapter item with site, author, brand, location and size data. Its view type comes from
 * feedType: "single-video" gives TYPE_CONSTRUCTION_VIDEO (0), and any other value, null included,
 * gives TYPE_CONSTRUCTION_LOCATION (1).
 */
package com.ke.libcore.base.support.net.bean.main;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 类描述：首页工地列表数据
 */
public class HomeConstructionBean extends BaseListBean {
    public List<ListBean> list;

    public static final int TYPE_CONSTRUCTION_VIDEO    = 0;
    public static final int TYPE_CONSTRUCTION_LOCATION = 1;

    public static class ListBean extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String         projectOrderId;
        public String         title;
        public String         imageUrl;
        public String         schema;
        public StageInfoBean  stageInfo;
        public String         authorAvatar;
        public String         authorName;
        public String         pvCount;
        public double         longitude;
        public double         latitude;
        public String         brandName;
        public String         brandNameColor;
        public String         area;
        public int            width;
        public int            height;
        public String         feedType;
        public String         request_id;

        /**
         * NewHomeRecommendBean.ConstructionSite reuses this class, so changing its fields changes
         * that bean too.
         */
        public static class StageInfoBean {
            public String stageName;
            public int    stageType;
        }

        @Override
        public int getItemType() {
            // A patch registered on changeQuickRedirect may answer in place of this method; when
            // it reports support, its result is returned and the code below is skipped.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2072,
                    new Class[0], int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // equals is called on the literal, so a null feedType gives 1 without throwing; for
            // example "single-video" gives 0, while "location" or null gives 1.
            return "single-video".equals(feedType) ? TYPE_CONSTRUCTION_VIDEO : TYPE_CONSTRUCTION_LOCATION;
        }
    }

}
