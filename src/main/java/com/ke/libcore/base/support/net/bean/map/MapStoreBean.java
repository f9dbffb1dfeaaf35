/*
 * Describes nearby stores for the map: headline, phone prompt and number, construction prompt, the
 * store count as an int, and the MapStoreItem list.
 */
package com.ke.libcore.base.support.net.bean.map;

import com.ke.libcore.base.support.net.bean.map.nearby.MapStoreItem;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class MapStoreBean extends BaseItemDto {
//    "shopTitle": "您附近23公里内拥有美家门店11家",
//    "phoneCallTitle": "您还可以拨打",
//    "constructionTitle": "也可以看看工地哦",

    public String shopTitle;
    public String phoneCallTitle;
    public String phoneNum;
    public String constructionTitle;
    public int shopTotal;
    public List<MapStoreItem> shopList;
}
