/*
 * Wraps one list of filter items, the shape used by every option list in both filter option beans.
 */
package com.cydetec.jinggong.sdk.base.net.bean.filter;

import com.ke.libcore.support.net.bean.filter.FilterItemBean;

import java.util.List;

public class FilterItemListBean {
    public List<FilterItemBean> list;
}
