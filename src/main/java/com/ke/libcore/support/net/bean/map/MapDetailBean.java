/*
 * Holds a map detail response: totals, titles and rates for nearby shops and construction sites, a
 * phone entry, and the raw lists of both kinds. It can also turn single list entries into
 * MapDetailItem rows for one shared list. The two static converters copy fields into a new
 * MapDetailItem and tag it with STORE or CONSTRUCTION_SITE, so isStore and isConstructionSite can
 * tell the rows apart later. Each converter first calls PatchProxy; when the result is supported,
 * that result is returned and the copy is skipped.
 */
package com.ke.libcore.support.net.bean.map;

import com.ke.libcore.support.net.bean.map.nearby.MapNearbyGongdiDetailBean;
import com.ke.libcore.support.net.bean.map.nearby.MapNearbyMendianDetailBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class MapDetailBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int constructionTotal;
    public String constructionTitle;
    public int constructionRate;
    public int shopTotal;
    public String shopTitle;
    public String phoneNum;
    public String phoneCallTitle;
    public int shopRate;
    public List<MapNearbyMendianDetailBean> shopList;
    public List<MapNearbyGongdiDetailBean> constructionList;

    /**
     * Maps a shop entry: storeName becomes title and imgUrl becomes image. The int hasVr becomes
     * true only when it equals 1, so 0, 2 or any other value gives false. A null bean throws,
     * since its fields are read without a check.
     */
    public static MapDetailItem mendianBean2MapDetailItem(MapNearbyMendianDetailBean bean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, 3607,
                new Class[]{MapNearbyMendianDetailBean.class}, MapDetailItem.class);
        if (result.isSupported) {
            return (MapDetailItem) result.result;
        }
        MapDetailItem item = new MapDetailItem();
        item.image = bean.imgUrl;
        item.title = bean.storeName;
        item.longitude = bean.longitude;
        item.latitude = bean.latitude;
        item.detailDes = bean.acrossTitle;
        item.mapDes = bean.mapTitle;
        item.schema = bean.schema;
        item.appointSchema = bean.appointSchema;
        if (bean.hasVr == 1) {
            item.hasVr = true;
        } else {
            item.hasVr = false;
        }
        item.setItemType(MapDetailItem.STORE);
        return item;
    }

    /**
     * Maps a construction-site entry: hasVr is always false, appointSchema stays null, and pvCount
     * is shown as imageCoverTips.
     */
    public static MapDetailItem gongdiBean2MapDetailItem(MapNearbyGongdiDetailBean bean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, 3608,
                new Class[]{MapNearbyGongdiDetailBean.class}, MapDetailItem.class);
        if (result.isSupported) {
            return (MapDetailItem) result.result;
        }
        MapDetailItem item = new MapDetailItem();
        item.image = bean.imageUrl;
        item.title = bean.title;
        item.longitude = bean.longitude;
        item.latitude = bean.latitude;
        item.detailDes = bean.acrossTitle;
        item.mapDes = bean.mapTitle;
        item.schema = bean.schema;
        item.hasVr = false;
        item.imageCoverTips = bean.pvCount;
        item.setItemType(MapDetailItem.CONSTRUCTION_SITE);
        return item;
    }
}
