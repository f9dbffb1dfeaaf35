/*
 * Holds case filter options: each option has a name, a type and four item lists, for area, style,
 * room count and decoration price.
 */
package com.cydetec.jinggong.sdk.base.net.bean.filter;

import java.util.List;

public class FilterCaseBean {
    public List<FilterOptionBean> list;

    public static class FilterOptionBean {
        public String name;
        public String type;
        public FilterItemListBean areaConfig;
        public FilterItemListBean styleConfig;
        public FilterItemListBean roomCountConfig;
        public FilterItemListBean decorationPriceConfig;
    }
}
