/*
 * Holds picture filter options; each option has a name, a type and item lists for space, style and
 * color.
 */
package com.cydetec.jinggong.sdk.base.net.bean.filter;

import java.util.List;

public class FilterPicBean {
    public List<FilterOptionBean> list;

    public static class FilterOptionBean {
        public String name;
        public String type;
        public FilterItemListBean spaceConfig;
        public FilterItemListBean styleConfig;
        public FilterItemListBean colorConfig;
    }
}
