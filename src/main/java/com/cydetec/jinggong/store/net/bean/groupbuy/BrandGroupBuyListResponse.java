/*
 * One page of group-buy products, with paging data inherited from BaseListBean.
 */
package com.cydetec.jinggong.store.net.bean.groupbuy;

import com.ke.libcore.support.net.bean.base.BaseListBean;

import java.util.List;

public class BrandGroupBuyListResponse extends BaseListBean {
    public List<BrandGroupBuyProductBean> list;
}
