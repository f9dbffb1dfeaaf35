/*
 * Brand row for an adapter list; isError starts false and onSale is a raw int.
 */
package com.cydetec.jinggong.store.net.bean.brand;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

/**
 * 单个品牌
 *
 *
 */
public class StoreBrandBean extends BaseItemDto {

    public String brandId;
    public String brandName;
    public String logo;
    public String slogan;
    public String desc;
    public String imgUrl;
    public int onSale;

    public boolean isError = false;
}
