/*
 * Paged list response that extends BaseListBean with a list of DemandFilterBean.DemandFilterItem
 * entries.
 */
package com.cydetec.jinggong.sdk.base.net.bean.style;

import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.cydetec.jinggong.sdk.base.net.bean.designforme.demand.DemandFilterBean;

import java.util.List;

public class StyleListBean extends BaseListBean {
    public List<DemandFilterBean.DemandFilterItem> list;
}
