/*
 * Has the same shape as FilterCaseBean, but each option has only space, style and color groups.
 */
package com.ke.libcore.base.support.net.bean.filter;

import java.util.List;

public class FilterPicBean {

    public List<FilterOptionBean> list;

    /**
     * This is a separate type from FilterCaseBean.FilterOptionBean even though the two share a
     * name.
     */
    public static class FilterOptionBean {
        public String name;
        public String type;
        public FilterItemListBean spaceConfig;
        public FilterItemListBean styleConfig;
        public FilterItemListBean colorConfig;
    }
}
