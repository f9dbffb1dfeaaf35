/*
 * Holds a three-level tree read from a response: categories, each holding items, each holding grid
 * entries with picture, title, schema and specialId. Each level extends BaseItemDto and overrides
 * getItemType with its own constant, so the three levels report the distinct types 1, 2 and 3.
 */
package com.ke.libcore.base.support.net.bean.beiwokonw;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class BeiwoKnowBean {

    /**
     * Item type codes: 1 for categories, 2 for their items and 3 for grid entries. Each nested
     * class returns one fixed code whatever its fields hold.
     */
    public static final int TYPE_LEFT = 1;
    public static final int TYPE_RIGHT = 2;
    public static final int TYPE_GRID = 3;

    public String name;
    public String desc;

    public List<BeiwoKnowCategoryBean> list;

    public static class BeiwoKnowCategoryBean extends BaseItemDto {
        public String title;
        public List<BeiwoKnowCategoryItemBean> list;
        public int rightStartIndex;
        public boolean selected = false; // 是否选中项

        @Override
        public int getItemType() {
            return TYPE_LEFT;
        }
    }

    public static class BeiwoKnowCategoryItemBean extends BaseItemDto {
        public String title;
        public int leftIndex;
        public List<BeiwoKnowCategorySecondBean> list;

        @Override
        public int getItemType() {
            return TYPE_RIGHT;
        }
    }

    public static class BeiwoKnowCategorySecondBean extends BaseItemDto {
        public String pic;
        public String title;
        public String schema;
        public String specialId;
        @Override
        public int getItemType() {
            return TYPE_GRID;
        }
    }
}
