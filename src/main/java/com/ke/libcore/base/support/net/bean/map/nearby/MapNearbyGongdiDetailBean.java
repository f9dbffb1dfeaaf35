/*
 * Detail of one nearby construction site: stage, area, room and parlor counts, image with its
 * size, coordinates, titles, status, order id, view count, schema, brand and VR flag.
 */
package com.ke.libcore.base.support.net.bean.map.nearby;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class MapNearbyGongdiDetailBean extends BaseItemDto {
    public StageInfo stageInfo;
    public String area;
    public String title;
    public int height;
    public int room;
    public String imageUrl;
    public int parlor;
    public double latitude;
    public String verticleTitle;
    public String acrossTitle;
    public int liveStatus;
    public String mapTitle;
    public int width;
    public double longitude;
    public String projectOrderId;
    public String pvCount;
    public String schema;
    public String brandLogoUrl;
    public String brandName;
    public String brandNameColor;
    public int brandId;
    public int hasVr;


    /**
     * StageInfo is an inner, non-static class, so creating one with new needs an enclosing
     * MapNearbyGongdiDetailBean instance.
     */
    public class StageInfo {
        public int stageType;
        public String stageName;
    }
}
