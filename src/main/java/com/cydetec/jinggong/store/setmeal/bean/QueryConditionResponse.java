/*
 * Groups the filter options for a query into four lists; category entries extend FilterItemBean
 * with their own nested option list and a background type.
 */
package com.cydetec.jinggong.store.setmeal.bean;

import com.ke.libcore.support.net.bean.filter.FilterItemBean;

import java.util.List;

public class QueryConditionResponse {
    public List<FilterItemBean> sort;
    public List<CategoryBean> category;
    public List<FilterItemBean> space;
    public List<FilterItemBean> brand;

    public static class CategoryBean extends FilterItemBean {
        public static final int BACKGROUND_TYPE_BOTTOM = 1;
        public static final int BACKGROUND_TYPE_TOP = 2;
        public static final int BACKGROUND_TYPE_SELECTED = 3;
        public static final int BACKGROUND_TYPE_NORMAL = 4;

        public List<FilterItemBean> list;

        /**
         * Pairs with the BACKGROUND_TYPE constants above (1 to 4); nothing here checks the value.
         */
        public int background_type;
    }
}
