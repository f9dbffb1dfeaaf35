package com.cydetec.jinggong.store.net.bean.business.detail;

import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.cydetec.jinggong.store.net.bean.index.ProductBean;

import java.util.List;

/**
 * 推荐商品列表
 */
public class RecommendListBean extends BaseListBean {

    /**
     * 列表数据
     */
    public List<ProductBean> list;
}
