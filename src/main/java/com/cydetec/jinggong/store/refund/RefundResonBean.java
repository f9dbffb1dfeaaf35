/*
 * Holds one refund reason as a text label and a value.
 */
package com.cydetec.jinggong.store.refund;

public class RefundResonBean {

    // 退款原因
    public String text;
    public String value;
}
