/*
 * Three-level category tree with a desc and a name. BeiwoKnowCategoryBean groups hold
 * BeiwoKnowCategoryItemBean entries, and those hold BeiwoKnowCategorySecondBean tiles. Each level
 * is a BaseItemDto, and getItemType returns 1, 2 or 3, so every level reports a distinct item
 * type.
 */
package com.cydetec.jinggong.sdk.base.net.bean.beiwokonw;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class BeiwoKnowBean {

    public static final int TYPE_LEFT = 1;
    public static final int TYPE_RIGHT = 2;
    public static final int TYPE_GRID = 3;

    public String desc;
    public String name;
    public List<BeiwoKnowCategoryBean> list;

    public static class BeiwoKnowCategoryBean extends BaseItemDto {

        public static ChangeQuickRedirect changeQuickRedirect;

        public String title;
        public List<BeiwoKnowCategoryItemBean> list;
        /**
         * Defaults to 0 until assigned, and nothing in this class reads or writes it.
         */
        public int rightStartIndex;

        /**
         * Starts false for every category until something sets it.
         */
        public boolean selected = false;

        @Override
        public int getItemType() {
            return TYPE_LEFT;
        }
    }

    public static class BeiwoKnowCategoryItemBean extends BaseItemDto {

        public static ChangeQuickRedirect changeQuickRedirect;

        public String title;
        public List<BeiwoKnowCategorySecondBean> list;
        public int leftIndex;

        @Override
        public int getItemType() {
            return TYPE_RIGHT;
        }
    }

    public static class BeiwoKnowCategorySecondBean extends BaseItemDto {

        public static ChangeQuickRedirect changeQuickRedirect;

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
