/*
 * A brand entry usable as a list item, carrying its id, name, logo, slogan, image and link.
 */
package com.cydetec.jinggong.store.net.bean.index;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class Brand extends BaseItemDto {
    public String logo;
    public String slogan;
    public String brandName;
    public String schema;
    public String brandId;
    public String imgUrl;
}
