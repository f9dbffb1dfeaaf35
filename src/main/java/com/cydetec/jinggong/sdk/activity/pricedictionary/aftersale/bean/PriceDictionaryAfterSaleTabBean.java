/*
 * Holds the after-sale page header data: a title, default search text, a top banner (icon,
 * description and schema) and the list of tabs given by code and name.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.aftersale.bean;

import java.util.List;

public class PriceDictionaryAfterSaleTabBean {
    public String title;
    public String searchDefault;
    public TopDataBean topData;
    public List<TabBean> list;

    public static class TopDataBean {
        public String icon;
        public String desc;
        public String schema;
    }

    public static class TabBean {
        public String tabCode;
        public String tabName;
    }
}
