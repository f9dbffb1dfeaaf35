/*
 * Wraps a single list of FilterItemBean, and both filter option beans use it for every config
 * group.
 */
package com.ke.libcore.base.support.net.bean.filter;

import com.ke.libcore.support.net.bean.filter.FilterItemBean;

import java.util.List;

public class FilterItemListBean {
    public List<FilterItemBean> list;
}
