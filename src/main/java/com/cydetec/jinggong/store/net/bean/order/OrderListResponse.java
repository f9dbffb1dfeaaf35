/*
 * One page of orders, with paging data from BaseListBean.
 */
package com.cydetec.jinggong.store.net.bean.order;

import com.ke.libcore.support.net.bean.base.BaseListBean;

import java.util.List;

public class OrderListResponse extends BaseListBean {
    public List<OrderBean> list;
}
