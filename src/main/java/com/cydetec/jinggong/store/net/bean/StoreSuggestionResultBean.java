/*
 * Extends BaseListBean with a ProductBean list, which stays null unless assigned.
 */
package com.cydetec.jinggong.store.net.bean;

import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.cydetec.jinggong.store.net.bean.index.ProductBean;

import java.util.List;

public class StoreSuggestionResultBean extends BaseListBean {

    public List<ProductBean> list;
}
