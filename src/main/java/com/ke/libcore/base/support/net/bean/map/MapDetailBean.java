/*
 * Holds a map detail response with two nearby lists, one of shops and one of construction sites,
 * each with its total, rate and title, plus a phone entry. Two static converters each turn one
 * element of those lists into a MapDetailItem. Each converter first offers the call to the Robust
 * PatchProxy, then copies the shared fields such as image, title, coordinates and schemas, and
 * tags the item with a type: 2 for a shop, 1 for a site.
 */
package com.ke.libcore.base.support.net.bean.map;

import com.ke.libcore.base.support.net.bean.map.nearby.MapNearbyGongdiDetailBean;
import com.ke.libcore.base.support.net.bean.map.nearby.MapNearbyMendianDetailBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class MapDetailBean {
    /**
     * Read by PatchProxy.proxy in both converters to decide whether a loaded patch handles the
     * call instead of the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds a shop item. Unless a patch handles the call, a null argument throws
     * NullPointerException on the first field read. Differently named fields map by meaning:
     * storeName becomes title, acrossTitle becomes detailDes and mapTitle becomes mapDes.
     */
    public static MapDetailItem mendianBean2MapDetailItem(MapNearbyMendianDetailBean mapNearbyMendianDetailBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mapNearbyMendianDetailBean}, null, changeQuickRedirect, true, 2076, new Class[]{MapNearbyMendianDetailBean.class}, MapDetailItem.class);
        if (proxyResult.isSupported) {
            return (MapDetailItem) proxyResult.result;
        }
        MapDetailItem mapDetailItem = new MapDetailItem();
        mapDetailItem.image = mapNearbyMendianDetailBean.imgUrl;
        mapDetailItem.title = mapNearbyMendianDetailBean.storeName;
        mapDetailItem.longitude = mapNearbyMendianDetailBean.longitude;
        mapDetailItem.latitude = mapNearbyMendianDetailBean.latitude;
        mapDetailItem.detailDes = mapNearbyMendianDetailBean.acrossTitle;
        mapDetailItem.mapDes = mapNearbyMendianDetailBean.mapTitle;
        mapDetailItem.schema = mapNearbyMendianDetailBean.schema;
        mapDetailItem.appointSchema = mapNearbyMendianDetailBean.appointSchema;
        mapDetailItem.isAppointmentStore = mapNearbyMendianDetailBean.isAppointmentStore;
        // hasVr arrives as an int, and only exactly 1 gives true, so 0, 2 or -1 all give false.
        if (1 == mapNearbyMendianDetailBean.hasVr) {
            mapDetailItem.hasVr = true;
        } else {
            mapDetailItem.hasVr = false;
        }
        // The type code separates shop items (2) from site items (1, set in
        // gongdiBean2MapDetailItem), so a list holding both can tell them apart.
        mapDetailItem.setItemType(2);
        return mapDetailItem;
    }

    /**
     * Builds a site item. Unlike the shop converter, it fills imageCoverTips from pvCount and
     * carries liveStatus, while appointSchema and isAppointmentStore keep their defaults.
     */
    public static MapDetailItem gongdiBean2MapDetailItem(MapNearbyGongdiDetailBean mapNearbyGongdiDetailBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mapNearbyGongdiDetailBean}, null, changeQuickRedirect, true, 2077, new Class[]{MapNearbyGongdiDetailBean.class}, MapDetailItem.class);
        if (proxyResult.isSupported) {
            return (MapDetailItem) proxyResult.result;
        }
        MapDetailItem mapDetailItem = new MapDetailItem();
        mapDetailItem.image = mapNearbyGongdiDetailBean.imageUrl;
        mapDetailItem.title = mapNearbyGongdiDetailBean.title;
        mapDetailItem.longitude = mapNearbyGongdiDetailBean.longitude;
        mapDetailItem.latitude = mapNearbyGongdiDetailBean.latitude;
        mapDetailItem.detailDes = mapNearbyGongdiDetailBean.acrossTitle;
        mapDetailItem.mapDes = mapNearbyGongdiDetailBean.mapTitle;
        mapDetailItem.schema = mapNearbyGongdiDetailBean.schema;
        // Same rule as the shop converter: only a value of exactly 1 counts as having VR.
        mapDetailItem.hasVr = mapNearbyGongdiDetailBean.hasVr == 1;
        mapDetailItem.imageCoverTips = mapNearbyGongdiDetailBean.pvCount;
        mapDetailItem.liveStatus = mapNearbyGongdiDetailBean.liveStatus;
        mapDetailItem.setItemType(1);
        return mapDetailItem;
    }

    /**
     * Elements of this list fit gongdiBean2MapDetailItem, and those of shopList fit
     * mendianBean2MapDetailItem.
     */
    public List<MapNearbyGongdiDetailBean> constructionList;
    public int constructionRate;
    public String constructionTitle;
    public int constructionTotal;
    public String phoneCallTitle;
    public String phoneNum;
    public List<MapNearbyMendianDetailBean> shopList;
    public int shopRate;
    public String shopTitle;
    public int shopTotal;
}
