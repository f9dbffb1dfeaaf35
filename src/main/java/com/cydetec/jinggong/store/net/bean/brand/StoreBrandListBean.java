/*
 * Paged brand list: BaseListBean plus a list of Brand, not StoreBrandBean.
 */
package com.cydetec.jinggong.store.net.bean.brand;

import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.cydetec.jinggong.store.net.bean.index.Brand;

import java.util.List;

/**
 * 品牌列表页
 *
 *
 */
public class StoreBrandListBean extends BaseListBean {

    public List<Brand> list;
}
