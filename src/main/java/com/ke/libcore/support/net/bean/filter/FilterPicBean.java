/*
 * Holds the picture filter options; each option carries style, color and space item lists, all of
 * type FilterItemListBean.
 */
package com.ke.libcore.support.net.bean.filter;

import java.util.List;

public class FilterPicBean {

    public List<FilterOptionBean> list;

    public static class FilterOptionBean {
        public String name;
        public String type;

        public FilterItemListBean styleConfig;
        public FilterItemListBean colorConfig;
        public FilterItemListBean spaceConfig;
    }
}
