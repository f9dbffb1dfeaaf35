/*
 * Per-SKU entry: sale state, selectable flag, stock, min/max bounds and its spec values.
 */
package com.cydetec.jinggong.store.net.bean.business.detail;

import java.util.List;

public class SkuSpecValuesBean {

    public int skuId;

    // 1 在售，2 停售
    public int saleState;

    public boolean selectable;

    // 区间商品最小值
    public int minNumber;

    // 区间商品最大值
    public int maxNumber;

    public int stockNumber;

    public List<SpecValuesBean> specValues;
}
