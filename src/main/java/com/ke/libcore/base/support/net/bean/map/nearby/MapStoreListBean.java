/*
 * Holds the nearby-store headline, prompts, phone and store list, with the same fields as
 * MapStoreBean except that shopTotal is a string.
 */
package com.ke.libcore.base.support.net.bean.map.nearby;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class MapStoreListBean extends BaseItemDto {
    /**
     * shopTitle : 您附近23公里内有美家门店11家
     * phoneCallTitle : 您还可以拨打
     * constructionTitle : 也可以看看工地
     * shopList : [{"storeName":"门店美洋洋洋","area":"北京 通州","distance":10191,"latitude":"39.6363513999","longitude":"116.6629876347"},{"storeName":"门店露口","area":"北京 大兴","distance":20191,"latitude":"39.2973513999","longitude":"116.2697536347"}]
     */

    public String shopTitle;
    public String phoneCallTitle;
    public String phoneNum;
    public String constructionTitle;
    /**
     * This is a String here while MapStoreBean.shopTotal is an int, so code that reads both must
     * handle the two types separately.
     */
    public String shopTotal;
    public List<MapStoreItem> shopList;
}
