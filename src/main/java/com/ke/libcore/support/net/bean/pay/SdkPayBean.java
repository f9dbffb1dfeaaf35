/*
 * Holds the token, cashier and middle-platform order numbers, and reserve-only flag for an SDK
 * payment.
 */
package com.ke.libcore.support.net.bean.pay;

public class SdkPayBean {
    /**
     * accessToken
     */
    public String accessToken;
    /**
     * 收银台订单号
     */
    public String cashierOrderNo;
    /**
     * 中台订单号
     */
    public String middleEndSN;
    /**
     * 配合使用准备金跳转收银台所用
     */
    public boolean useExtraBalanceOnly;
}
