/*
 * Holds a category page: a header with name, description and picture, a list of ListBean groups,
 * and a list of ItemListBean entries in each group. Both nested types extend BaseItemDto and
 * return TYPE_WRAP or TYPE_ITEM from getItemType, so groups and entries can share one adapter
 * list. The leftIndex, rightStartIndex and selected fields are plain mutable fields that other
 * code must fill in.
 */
package com.cydetec.jinggong.store.net.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class StoreClassifyBean {

    public static final int TYPE_WRAP = 1;
    public static final int TYPE_ITEM = 2;

    public String name;
    public String desc;
    public String picUrl;
    
    public List<ListBean> list;

    public static class ListBean extends BaseItemDto {

        public String categoryId;
        public String categoryName;
        public String picUrl;

        /** 此分类在左侧列表所处位置 */
        public int leftIndex;

        /** 此分类在右侧列表起始位置 */
        public int rightStartIndex;

        public List<ItemListBean> list;

        /** 当前分类在左侧列表是否被选中 */
        public boolean selected = false;


        @Override
        public int getItemType() {
            return TYPE_WRAP;
        }
    }


    public static class ItemListBean extends BaseItemDto {

        public String picUrl;
        public String categoryName;

        public String roomName;
        public String roomId;

        public String categoryId;
        public String schema;

        @Override
        public int getItemType() {
            return TYPE_ITEM;
        }
    }
}
