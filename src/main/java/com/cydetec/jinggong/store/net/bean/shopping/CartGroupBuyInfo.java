/*
 * Carries group-buy pricing for a cart item: current and original price as strings, an activity
 * id, and a validity window as two long values.
 */
package com.cydetec.jinggong.store.net.bean.shopping;

public class CartGroupBuyInfo {
    public String price;
    public String originPrice;
    public String activityId;
    public long validStartTime;
    public long validEndTime;
}
