/*
 * Filter options grouped by key, where each group is a list of label and value items.
 */
package com.cydetec.jinggong.sdk.base.net.bean.admin;

import java.util.List;

public class AdminFilterBean {
    public List<ListBean> list;

    public static class ListBean {
        public String key;
        public List<ItemsBean> items;

        public static class ItemsBean {
            public String label;
            public String value;
            /**
             * False unless the data sets it.
             */
            public boolean isSelected;
        }
    }
}
