/*
 * Request body that starts a payment with an amount, an order number and a cashier type.
 */
package com.ke.libcore.base.support.net.bean.pay;

public class PayRequest {

    public String amount;
    public int cashierType;//1：App内微信 2：H5微信
    public String orderNo;

    public PayRequest(String amount, int cashierType, String orderNo) {
        this.amount = amount;
        this.cashierType = cashierType;
        this.orderNo = orderNo;
    }

    /**
     * Shorthand that fixes cashierType to 1, the in-app WeChat cashier according to the field's
     * note.
     */
    public PayRequest(String amount, String orderNo) {
        this.amount = amount;
        this.orderNo = orderNo;
        this.cashierType = 1;
    }


}
