/*
 * Describes a bill for one payment order: status, amounts held as strings, an extra-account block,
 * a refund entrance, and lists of to-be-paid funds, paid funds and payment records. The row types
 * extend BaseItemDto; FundBean and RefundEntranceBean are plain holders.
 */
package com.cydetec.jinggong.sdk.base.net.bean.mine.bill;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

/**
 * 查询账单头部三段：待支付、已支付、支付记录列表
 */
public class BillBean extends BaseItemDto {
    public String decoratePaymentOrderId;
    public int decoratePaymentOrderStatus;
    public String decoratePaymentOrderStatusBizDesc;
    // 全款
    public String totalAmount;
    // 已付
    public String paidAmount;
    // 待付
    public String toBePaidAmount;
    /**
     * All amounts and balances are Strings, so any arithmetic on them needs parsing first.
     */
    public String extraAccountBalance;
    public boolean existExtraAccount;
    public String extraBalanceTips;
    public String extraSerialUrl;
    public RefundEntranceBean refundEntrance;
    public List<ToBePaidFundListBean> toBePaidFundList;
    public List<PaidFundListBean> paidFundList;
    public List<PaymentRecordListBean> paymentRecordList;


    /**
     * One unpaid fund row. It repeats decoratePaymentOrderId and the order status, so each row
     * carries its order context without the parent.
     */
    public static class ToBePaidFundListBean extends BaseItemDto {
        public String decorateFundId;
        public String decoratePaymentOrderId;
        public String fundName;
        public String fundAmount;
        public String paidAmount;
        public String extraAccountBalance;
        public String extraBalanceTips;
        public String toBePaidAmount;
        public boolean enableExtraBalance;
        public boolean supportMergedFundPay;
        public int decoratePaymentOrderStatus;
        /**
         * na_selected and na_merge_pay are extra booleans on the row beside the fund flags above.
         */
        public boolean na_selected;
        public boolean na_merge_pay;
    }

    public static class PaidFundListBean extends BaseItemDto {
        public String fundName;
        public String fundAmount;
        public String extraAmount;
    }

    /**
     * Also the element type of BillWaterResponse.list, so changing it changes both responses.
     */
    public static class PaymentRecordListBean extends BaseItemDto {
        public boolean na_show_divider;
        // 交易时间
        public String tradeTime;
        // 记录类型
        public int recordType;
        public String payAmount;
        /**
         * paymentStatus is an int paired with paymentStatusDesc; the shown code maps no values.
         */
        public int paymentStatus;
        public String paymentStatusDesc;
        public String fundName;
        public String receiptUrl;
        public String paymentCategoryDesc;
        // 是否是合并支付
        public boolean mergedFundPay;
        // 合并支付列表
        public List<FundBean> mergedFundList;

        public String middleEndSN;

        // 退款款项
        public List<FundBean> refundFundList;

    }

    /**
     * Shared by both mergedFundList and refundFundList of a payment record.
     */
    public static class FundBean {
        public String fundName;
        public String fundAmount;
    }


    /**
     * show is a plain boolean carried with the title and url.
     */
    public static class RefundEntranceBean {
        public boolean show;
        public String title;
        public String url;
    }
}
