/*
 * Models a decoration payment bill: amounts as strings, an order status code with its text, an
 * extra account balance with tips and a link, and a refund entry. The bill carries three kinds of
 * rows, each its own nested type: payment records, paid funds and funds still to be paid. The
 * record and fund rows extend BaseItemDto so they can sit in an item list. Fields prefixed na_ are
 * not in the sample JSON and hold display state: a divider flag, a selected flag and a merge-pay
 * mark.
 */
package com.ke.libcore.base.support.net.bean.mine.bill;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class BillBean extends BaseItemDto {

    /**
     * decoratePaymentOrderId : 12345
     * totalAmount : 12300
     * paidAmount : 15400
     * toBePaidAmount : 1500
     * decoratePaymentOrderStatus : 1
     * decoratePaymentOrderStatusBizDesc : 待支付
     * extraAccountBalance : 95832.27
     * extraBalanceTips : 当前余额不足
     * extraSerialUrl : 跳转地址
     * existExtraAccount : true
     * paymentRecordList : []
     */
    public String decoratePaymentOrderId;
    /**
     * Amounts are kept as strings, so they are shown as sent and must be parsed before any
     * arithmetic. The sample extraAccountBalance of 95832.27, for example, carries two decimals.
     */
    public String totalAmount;
    public String paidAmount;
    public String toBePaidAmount;
    /**
     * The bill sample pairs status 1 with a pending-payment description, while the to-be-paid fund
     * sample shows status 10.
     */
    public int decoratePaymentOrderStatus;
    public String decoratePaymentOrderStatusBizDesc;
    public String extraAccountBalance;
    public String extraBalanceTips;
    public String extraSerialUrl;
    public boolean existExtraAccount;
    public List<PaymentRecordListBean> paymentRecordList;
    public List<PaidFundListBean> paidFundList;
    public List<ToBePaidFundListBean> toBePaidFundList;
    public RefundEntranceBean refundEntrance;

    /**
     * show flags whether the refund entry is offered, title names it and url is its target.
     */
    public static class RefundEntranceBean {

        /**
         * show : true
         * title : 退款进度
         */

        public boolean show;
        public String title; // 菜单名称

        public String url;
    }

    /**
     * One payment or refund record, told apart by recordType. When mergedFundPay is true,
     * mergedFundList lists the funds paid together, and refundFundList holds rows of the same
     * FundBean shape.
     */
    public static class PaymentRecordListBean extends BaseItemDto {
        /**
         * middleEndSN : 12345
         * payAmount : 123
         * paymentCategoryDesc : 款项选择
         * paymentStatus : 1
         * paymentStatusDesc : 待确认
         * tradeTime : 2000-01-01 00:00:00
         * recordType 0-支付；1一退款
         * receiptUrl 支付凭证地址（目前仅退款类有该字段）
         */

        public String middleEndSN;
        public String payAmount;
        public int paymentStatus;
        public String paymentStatusDesc;
        public String tradeTime;
        public String paymentCategoryDesc;
        public int recordType;
        public String receiptUrl;
        public boolean mergedFundPay;      //是否为合并打款
        public List<FundBean> mergedFundList;  //打款列表
        public String fundName; //款项名
        public List<FundBean> refundFundList;
        /**
         * A client-side flag that is not in the sample JSON; it is kept on each row so the divider
         * can be decided per record.
         */
        public boolean na_show_divider; // 用于控制是否需要显示底部分割线


    }

    /**
     * A name and amount pair, reused by both mergedFundList and refundFundList.
     */
    public static class FundBean {
        public String fundAmount;  //合并打款款项对应的费用
        public String fundName;  //合并打款款项对应的名称
    }

    /**
     * A paid fund row. extraAmount sits beside fundAmount as a separate string and is not added to
     * it here.
     */
    public static class PaidFundListBean extends BaseItemDto {
        /**
         * fundName : 坐坊对坐避难
         * fundAmount : 3000.00
         * extraAmount:""
         */
        public String fundAmount;
        public String fundName;
        public String extraAmount;
    }

    /**
     * A fund still to be paid, identified by decorateFundId together with its
     * decoratePaymentOrderId, with its own status, balance and amounts. The client-side flags
     * na_selected and na_merge_pay sit beside supportMergedFundPay, which comes from the response.
     */
    public static class ToBePaidFundListBean extends BaseItemDto{

        public String decorateFundId;
        public String decoratePaymentOrderId;

        /**
         * decoratePaymentOrderStatus : 10
         * extraAccountBalance : 27878.21
         * extraBalanceTips : 当前余额不足
         * fundAmount : 100.00
         * fundName : 业主任务确认提醒
         * paidAmount : 11.99
         * toBePaidAmount : 0.00
         * supportMergedFundPay 是否支持合并打款
         */
        public int decoratePaymentOrderStatus;
        public String extraAccountBalance;
        public String extraBalanceTips;
        public String fundAmount;
        public String fundName;
        public String paidAmount;
        public String toBePaidAmount;
        public boolean na_selected;//是否被选中
        public boolean supportMergedFundPay;
        public boolean na_merge_pay;//是否显示合并打款标示
    }
}
