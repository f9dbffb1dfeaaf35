/*
 * Describes one cart line as a list item. It carries product and SKU ids, display text, an image
 * URL, price strings, quantity counters (current, min, max, modify), group-buy info, status and
 * tips, and a checked flag. Prices are strings, so any arithmetic on them needs parsing first.
 */
package com.cydetec.jinggong.store.net.bean.shopping;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class ShoppingBusinessBean extends BaseItemDto {
    public int productId;
    public String productName;
    public String skuName;
    public String imageUrl;
    public String specValueText;
    public String price;
    public int number;
    public int minNumber;
    public int maxNumber;
    public int modifyNumber;
    public int skuId;
    public int itemId;
    public String schema;
    public String addTime;
    public String useCouponPrice;
    public boolean isManager;
    public int showStatus;
    public CartGroupBuyInfo groupBuyInfo;
    public String tips;
    public String colorCode;
    public String customSpecValue;
    public boolean checked;
}
