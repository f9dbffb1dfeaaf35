/*
 * Brand row for an adapter list; unlike StoreBrandBean it has a schema link and no imgUrl or
 * isError.
 */
package com.cydetec.jinggong.store.net.bean.business.detail;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class BrandBean extends BaseItemDto {

    public String brandId;
    public String brandName;
    public String logo;
    public String slogan;
    public String desc;
    public int onSale;
    public String schema;
}
