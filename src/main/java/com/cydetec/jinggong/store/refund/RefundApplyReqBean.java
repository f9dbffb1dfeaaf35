/*
 * Request body for a refund application: note, order number, reason value and amount as text.
 */
package com.cydetec.jinggong.store.refund;

public class RefundApplyReqBean {
    public String note;

    public String orderNo;

    public String reason;

    public String refundAmount;
}
