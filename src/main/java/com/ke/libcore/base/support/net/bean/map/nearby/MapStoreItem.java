/*
 * Store item for map lists, reporting TYPE (1) as the item type of every instance. It carries the
 * store's name, hours, image, address, coordinates and distance, plus schemas, VR and appointment
 * flags and selection state.
 */
package com.ke.libcore.base.support.net.bean.map.nearby;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;

public class MapStoreItem extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TYPE = 1;
    public String verticleTitle;
    public String mapTitle;
    public String storeName;
    public String businessHours;
    public String imgUrl;
    public String storeAddress;
    public double longitude;
    public double distance;
    public double latitude;
    public String schema;
    public String vr;
    public int hasVr;
    public int isAppointmentStore;
    public String acrossTitle;
    public String appointSchema;
    public String storeAddressapp;//区域1.区域2.区长+地址
    /**
     * A mutable selection flag, shared by every holder of this instance.
     */
    public boolean isSelected;


    @Override
    public int getItemType() {
        return TYPE;
    }
}
