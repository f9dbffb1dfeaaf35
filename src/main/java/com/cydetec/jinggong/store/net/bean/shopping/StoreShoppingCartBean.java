/*
 * Groups a whole cart: valid and invalid lines as two separate ShoppingBusinessBean lists, item
 * counts and their display texts, and string totals for the checked lines. It also holds a
 * coupon-entry flag, a settle schema and a delivery area.
 */
package com.cydetec.jinggong.store.net.bean.shopping;

import java.util.List;

public class StoreShoppingCartBean {
    public int cartId;
    public int totalItemTypeNumber;
    public List<ShoppingBusinessBean> items;
    public List<ShoppingBusinessBean> invalidItems;
    public String itemNumberText;
    public String invalidItemNumberText;
    public String checkedTotalDiscountPrice;
    public String checkedOriginPrice;
    public String checkedCouponPrice;
    public String checkedPrice;
    public int checkedNumber;
    public boolean showCouponEntry;
    public String settleSchema;
    public int totalItemNumber;
    public String deliveryArea;
}
