/*
 * Refund page data: amount, method and notice as display strings, plus selectable reasons that
 * each hold display text and a value.
 */
package com.cydetec.jinggong.store.refund;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class RefundApplyPageBean extends BaseItemDto {
    public static class RefundReasons {
        public String text;
        public String value;
    }

    public String refundAmount;
    public String refundMethod;
    public List<RefundReasons> refundReasons;
    public String notice;

}
