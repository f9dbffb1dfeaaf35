/*
 * Data for one nearby construction site as received. MapDetailBean.gongdiBean2MapDetailItem reads
 * its title, imageUrl, coordinates, mapTitle, acrossTitle, schema and pvCount.
 */
package com.ke.libcore.support.net.bean.map.nearby;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class MapNearbyGongdiDetailBean extends BaseItemDto {
    public String projectOrderId;
    public String title;
    public String imageUrl;
    public double longitude;
    public double latitude;
    public String mapTitle;
    public String acrossTitle;
    public String verticleTitle;

    public String schema;
    public String area;
    public int room;
    public int parlor;
    public int height;
    public int width;

    public String brandName;
    public String brandNameColor;
    public int brandId;
    public String brandLogoUrl;
    public String pvCount;

    public StageInfo stageInfo;

    /**
     * StageInfo is an inner, non-static class, so creating one by hand needs an enclosing
     * MapNearbyGongdiDetailBean instance.
     */
    public class StageInfo {
        public String stageName;
        public int stageType;
    }
}
