/*
 * Plain data holder for a construction price result: a title, a default search text and a list of
 * tabs. Each tab holds TabData groups, whose lists hold priced PackageItemBean entries. TabItem
 * and PackageItemBean report their view type through getItemType using the constants at the end.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.construction.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class PersonalizedConstructionResultBean {

    public String title;

    public String searchDefault;

    public List<TabItem> list;

    public static class PackageItemBean extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String title;

        public String schema;

        public String price;

        public String unit;

        @Override
        public int getItemType() {
            // Shares code 3 with PersonalizedConstructionRightItemBean.
            return PersonalizedConstructionResultBean.TYPE_RIGHT_ITEM;
        }
    }

    public static class TabData {
        public String type;

        public String title;

        public String desc;

        public String subTitle;

        public List<PackageItemBean> list;
    }

    public static class TabItem extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String type;

        public String icon;

        public String desc;
        public int rightStartIndex;

        /**
         * Starts false, so a tab counts as unselected until code sets it.
         */
        public boolean selected = false;

        public String name;
        public List<TabData> list;

        @Override
        public int getItemType() {
            return PersonalizedConstructionResultBean.TYPE_TAB;
        }
    }

    /**
     * View-type codes 0 to 3 returned by the getItemType overrides of the beans in this package.
     */
    public static final int TYPE_TAB = 0;
    public static final int TYPE_RIGHT_TITLE = 1;
    public static final int TYPE_RIGHT_PACKAGE = 2;
    public static final int TYPE_RIGHT_ITEM = 3;
}
