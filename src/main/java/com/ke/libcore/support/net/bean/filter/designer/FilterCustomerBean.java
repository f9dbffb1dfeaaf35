/*
 * Holds the designer customer filter options; unlike the case and picture filters, each option
 * holds its FilterItemBean list directly.
 */
package com.ke.libcore.support.net.bean.filter.designer;

import com.ke.libcore.support.net.bean.filter.FilterItemBean;

import java.util.List;

public class FilterCustomerBean {

    public List<FilterOptionBean> list;

    public static class FilterOptionBean {

        public String name;
        public String type;
        public List<FilterItemBean> list;

    }
}
