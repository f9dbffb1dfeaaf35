/*
 * Holds one receiver address as a list row: names, region names and codes, coordinates, default
 * flag and map-POI fields. getDisplayFullAddress joins the POI address and name, and the nested
 * RequestResult carries a result flag and an id.
 */
package com.cydetec.jinggong.store.location;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 收货地址Bean
 */
public class ReceiverAddressBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class RequestResult {
        public boolean result;
        public String id;
    }

    public String receiverName;
    public String fullAddress;
    public String addressAll;
    public String addressDetail;
    public String districtName;
    public String cityName;
    public String provinceName;
    public String localMapPoiName;
    public String localMapPoiAddress;
    public String receiverPhone;
    public int isDefault;
    public int provinceCode;
    public int cityCode;
    public int districtCode;
    public double longitude;
    public double latitude;
    public String id;
    public int type;
    public boolean empty;

    public String getDisplayFullAddress() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20438, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Concatenated with no separator: address "5 East Rd" and name "Plaza" give "5 East
        // RdPlaza".
        return localMapPoiAddress + localMapPoiName;
    }
}
