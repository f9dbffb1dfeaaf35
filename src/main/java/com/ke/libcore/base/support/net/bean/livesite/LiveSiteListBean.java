/*
 * Holds a total count and a list of live sites. Each entry is an adapter item with the site's
 * title, image, stage, camera type, live status, 3D flag and schema.
 */
package com.ke.libcore.base.support.net.bean.livesite;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class LiveSiteListBean {
    public int total;
    public List<ListBean> list;

    /**
     * Each ListBean row returns this value from getItemType, whatever its data.
     */
    public static final int TYPE_ITEM = 1;

    public static class ListBean extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String projectOrderId;
        public String title;
        public String subTitle;
        public String imageUrl;
        public String stageName;
        public String stageType;
        public String lookText;
        public String cameraType;//gun:枪机，cloud:云台
        public int liveStatus;//1:表示直播，2:表示回放
        public int tag3D;//是否展示3D标，1:是，0：否
        public String schema;

        @Override
        public int getItemType() {
            // Returns the outer constant, so no field of the row changes its view type.
            return TYPE_ITEM;
        }
    }
}
