/*
 * Wraps the style list, reusing DemandFilterBean.DemandFilterItem so style choices share that
 * filter item type.
 */
package com.ke.libcore.base.support.net.bean.style;

import com.ke.libcore.support.net.bean.designforme.demand.DemandFilterBean;
import com.ke.libcore.support.net.bean.base.BaseListBean;

import java.util.List;

public class StyleListBean extends BaseListBean {
    // 查询所有风格一级风格列表 第一个是 不限
    public List<DemandFilterBean.DemandFilterItem> list;
}
