/*
 * Wraps a list of filter items, reused by the case and picture filter options.
 */
package com.ke.libcore.support.net.bean.filter;

import java.util.List;

public class FilterItemListBean {

    public List<FilterItemBean> list;

}
