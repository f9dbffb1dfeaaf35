/*
 * Extends the shared list base with a page of CouponBean entries, held in list.
 */
package com.cydetec.jinggong.store.net.bean.shopping;

import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.cydetec.jinggong.store.net.bean.index.CouponBean;

import java.util.List;

public class StoreCouponListBean extends BaseListBean {
    public List<CouponBean> list;
}
