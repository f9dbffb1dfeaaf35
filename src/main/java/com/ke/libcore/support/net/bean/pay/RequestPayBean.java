/*
 * Carries a payment request: fund and order ids, amount, cashier type, reserve-balance options and
 * merged-fund settings.
 */
package com.ke.libcore.support.net.bean.pay;

public class RequestPayBean {
    public String decorateFundId;
    public String decoratePaymentOrderId;
    public double payAmount;
    public String cashierType;
    /**
     * 是否勾选了准备金
     */
    public boolean useExtraBalance;
    public String extraBalanceAmount;
    public String extraBalanceTip;
    public String mergedFundIdList;
    public boolean mergedFundPay;

}
