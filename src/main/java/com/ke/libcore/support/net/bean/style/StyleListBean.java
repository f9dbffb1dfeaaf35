/*
 * A paged list whose items reuse DemandFilterBean.DemandFilterItem, so style entries share that
 * filter item model.
 */
package com.ke.libcore.support.net.bean.style;

import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.ke.libcore.support.net.bean.designforme.demand.DemandFilterBean;

import java.util.List;

public class StyleListBean extends BaseListBean {
    public List<DemandFilterBean.DemandFilterItem> list;
}
