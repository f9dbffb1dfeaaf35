/*
 * Detail of one nearby store: name, hours, image, address, coordinates, distance, schemas,
 * appointment and VR flags, VR link and map titles.
 */
package com.ke.libcore.base.support.net.bean.map.nearby;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class MapNearbyMendianDetailBean extends BaseItemDto {
    public String storeName;
    public String businessHours;
    public String imgUrl;
    public String storeAddress;
    public double longitude;
    public double distance;
    public double latitude;
    public String schema;
    public int isAppointmentStore;
    public String appointSchema;
    public int hasVr;
    public String vr;
    public String verticleTitle;
    public String acrossTitle;
    public String mapTitle;
    public String storeAddressapp;
}
