/*
 * Holds a list of filter options, each with a name, a type and four FilterItemListBean groups for
 * area, room count, style and decoration price.
 */
package com.ke.libcore.base.support.net.bean.filter;

import java.util.List;

public class FilterCaseBean {

    public List<FilterOptionBean> list;

    public static class FilterOptionBean {
        public String name;
        public String type;
        public FilterItemListBean areaConfig;
        public FilterItemListBean roomCountConfig;
        public FilterItemListBean styleConfig;
        public FilterItemListBean decorationPriceConfig;
    }
}
