/*
 * Group-buy info from CartGroupBuyInfo plus an int remindStatus.
 */
package com.cydetec.jinggong.store.net.bean.business.detail;

import com.cydetec.jinggong.store.net.bean.shopping.CartGroupBuyInfo;

public class BuildBusinessDetailGroupbuyBean extends CartGroupBuyInfo {

    public int remindStatus;
}
