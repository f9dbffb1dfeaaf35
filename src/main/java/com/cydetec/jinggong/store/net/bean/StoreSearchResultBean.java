/*
 * Search result page: BaseListBean plus a hot-tag list and a product list, both null until
 * assigned.
 */
package com.cydetec.jinggong.store.net.bean;

import com.ke.libcore.base.support.net.bean.search.SearchHotTagBean;
import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.cydetec.jinggong.store.net.bean.index.ProductBean;

import java.util.List;

public class StoreSearchResultBean extends BaseListBean {

    /** 热词列表 */
    public List<SearchHotTagBean> hot;

    /**
     * 列表数据
     */
    public List<ProductBean> list;
}
