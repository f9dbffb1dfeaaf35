/*
 * Holds a map-detail response with two nearby-item lists, their rates, totals and titles, and a
 * phone title and number. Two static converters each turn one list element into a MapDetailItem.
 * Each converter first asks PatchProxy for a replacement result. Only when none is supported does
 * it copy fields across, fold the integer hasVr into a boolean and set the item type: 2 for
 * MapNearbyMendianDetailBean and 1 for MapNearbyGongdiDetailBean.
 */
package com.cydetec.jinggong.sdk.base.net.bean.map;

import com.ke.libcore.base.support.net.bean.map.MapDetailItem;
import com.ke.libcore.base.support.net.bean.map.nearby.MapNearbyGongdiDetailBean;
import com.ke.libcore.base.support.net.bean.map.nearby.MapNearbyMendianDetailBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class MapDetailBean {
    /**
     * Shared by both converters and passed to PatchProxy.proxy on every call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int constructionRate;
    public int shopRate;
    public int constructionTotal;
    public int shopTotal;
    public String constructionTitle;
    public String shopTitle;
    public String phoneCallTitle;
    public String phoneNum;
    public List<MapNearbyGongdiDetailBean> constructionList;
    public List<MapNearbyMendianDetailBean> shopList;


    public static MapDetailItem mendianBean2MapDetailItem(MapNearbyMendianDetailBean bean) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, 19612, new Class[]{MapNearbyMendianDetailBean.class}, MapDetailItem.class);
        // When the proxy reports support, its result is returned as is and none of the copying
        // below runs.
        if (patchProxyResult.isSupported) {
            return (MapDetailItem) patchProxyResult.result;
        }
        // A null bean throws NullPointerException at the first field read after the proxy check.
        MapDetailItem mapDetailItem = new MapDetailItem();
        mapDetailItem.image = bean.imgUrl;
        mapDetailItem.title = bean.storeName;
        mapDetailItem.longitude = bean.longitude;
        mapDetailItem.latitude = bean.latitude;
        mapDetailItem.detailDes = bean.acrossTitle;
        mapDetailItem.mapDes = bean.mapTitle;
        mapDetailItem.schema = bean.schema;
        mapDetailItem.appointSchema = bean.appointSchema;
        mapDetailItem.isAppointmentStore = bean.isAppointmentStore;
        // Only exactly 1 gives true; 0, 2 or any other value gives false, so hasVr = 3 maps to
        // false.
        if (1 == bean.hasVr) {
            mapDetailItem.hasVr = true;
        } else {
            mapDetailItem.hasVr = false;
        }
        // Type 2 separates these items from the type 1 items built by gongdiBean2MapDetailItem.
        mapDetailItem.setItemType(2);
        return mapDetailItem;
    }

    public static MapDetailItem gongdiBean2MapDetailItem(MapNearbyGongdiDetailBean bean) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, 19613, new Class[]{MapNearbyGongdiDetailBean.class}, MapDetailItem.class);
        if (patchProxyResult.isSupported) {
            return (MapDetailItem) patchProxyResult.result;
        }
        MapDetailItem mapDetailItem = new MapDetailItem();
        // Reads imageUrl, not imgUrl as the other converter does. appointSchema and
        // isAppointmentStore are never set here, so they keep MapDetailItem's defaults.
        mapDetailItem.image = bean.imageUrl;
        mapDetailItem.title = bean.title;
        mapDetailItem.longitude = bean.longitude;
        mapDetailItem.latitude = bean.latitude;
        mapDetailItem.detailDes = bean.acrossTitle;
        mapDetailItem.mapDes = bean.mapTitle;
        mapDetailItem.schema = bean.schema;
        if (1 == bean.hasVr) {
            mapDetailItem.hasVr = true;
        } else {
            mapDetailItem.hasVr = false;
        }
        // Copies pvCount into imageCoverTips and also copies liveStatus; neither is set by the
        // other converter.
        mapDetailItem.imageCoverTips = bean.pvCount;
        mapDetailItem.liveStatus = bean.liveStatus;
        mapDetailItem.setItemType(1);
        return mapDetailItem;
    }
}
