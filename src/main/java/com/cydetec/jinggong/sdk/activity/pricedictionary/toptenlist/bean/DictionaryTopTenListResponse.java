/*
 * Holds the rank response, with header fields for the page top and the ranked items. Each item
 * reports type 1, which sends it to the row wrap registered under that constant.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.toptenlist.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class DictionaryTopTenListResponse {
    public static final int TYPE_DICTIONARY_TOP_TEN_LIST_ITEM = 1;

    public String backgroundImageUrl; //头部背景图
    public String title; //头部标题
    public String desc; //头部描述
    public List<CommonConstructionItemsBean> commonConstructionItems;

    public static class CommonConstructionItemsBean extends BaseItemDto {
        public String imgUrl;
        public String title;
        public String desc;
        public String price;
        public String unit;
        public String schema;
        public String code;
        /**
         * Shown as a sold count; a negative value leaves the sales text unchanged.
         */
        public int saleNum;
        public String iconUrl; //热选Icon
        /**
         * Not read from the payload; refreshContentView sets it to the enclosing response.
         */
        public DictionaryTopTenListResponse topListContent;

        @Override
        public int getItemType() {
            return TYPE_DICTIONARY_TOP_TEN_LIST_ITEM;
        }
    }
}
