/*
 * Response payload for the address list; list holds the entries the presenter turns into rows.
 */
package com.cydetec.jinggong.store.location;

import com.ke.libcore.support.net.bean.base.BaseListBean;

import java.util.List;

/**
 * 收货地址列表
 */
public class ReceiverAddressListBean extends BaseListBean {

    public List<ReceiverAddressBean> list;
}
