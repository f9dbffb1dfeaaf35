/*
 * One page of recommended products, with paging data from BaseListBean.
 */
package com.cydetec.jinggong.store.net.bean.index;

import com.ke.libcore.support.net.bean.base.BaseListBean;

import java.util.List;

public class IndexRecommendResponse extends BaseListBean {
   public List<ProductBean> list;
}
