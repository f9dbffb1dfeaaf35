/*
 * Body of a refund application response; result must be true, together with the envelope's success
 * flag, for success.
 */
package com.cydetec.jinggong.store.refund;

public class RefundApplyRespBean {
    public boolean result;
}
