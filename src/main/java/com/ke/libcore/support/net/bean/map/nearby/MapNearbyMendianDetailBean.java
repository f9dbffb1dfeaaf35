/*
 * Data for one nearby shop. MapDetailBean.mendianBean2MapDetailItem copies its name, image,
 * coordinates, titles and both schemas into a STORE item.
 */
package com.ke.libcore.support.net.bean.map.nearby;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class MapNearbyMendianDetailBean extends BaseItemDto {
    public String acrossTitle;
    public String mapTitle;
    public String verticleTitle;

    public String storeAddress;
    public String storeAddressapp;
    public String storeName;
    public String imgUrl;

    public double distance;
    public String vr;
    public double latitude;
    public double longitude;
    public String schema;
    public String appointSchema ;
    /**
     * An int flag, not a boolean; the converter treats only 1 as true.
     */
    public int hasVr;
}
