/*
 * Models a bill page response: paid, total and pending amounts, paid fund lines, payment records
 * and pending fund lines. It also carries the payment order status and an extra account balance.
 * Each list item class extends BaseItemDto so it can be a row in a list. All amounts are kept as
 * strings, so any arithmetic needs parsing first.
 */
package com.ke.libcore.support.net.bean.mine.bill;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

/**
 * "默认主载入数据"bean
 */

public class BillBean extends BaseItemDto {
    public String paidAmount;
    public String totalAmount;
    public String toBePaidAmount;
    public List<PaidFundListBean> paidFundList;
    public String decoratePaymentOrderId;
    public int decoratePaymentOrderStatus;
    public String decoratePaymentOrderStatusBizDesc;
    public List<PaymentRecordListBean> paymentRecordList;
    public List<ToBePaidFundListBean> toBePaidFundList;
    public String extraAccountBalance;
    public boolean existExtraAccount;
    public String extraSerialUrl;
    // 统一账户中英文转译的："预定多余款"和"余额"
    public String extraBalanceTips;

    public static class PaidFundListBean extends BaseItemDto {
        public String fundName;
        public String fundAmount;
        public String extraAmount;
    }

    public static class PaymentRecordListBean extends BaseItemDto {
        public String payAmount;
        public String paymentCategoryDesc;
        public String tradeTime;
        public String paymentStatusDesc;
        public String middleEndSN;
        public int paymentStatus;
        // 标识是"退款"或者"付款"
        public int recordType;
        public String fundName;
        /**
         * refundFundList and mergedFundList both reuse FundBean, a plain name and amount pair
         * without an item type.
         */
        public List<FundBean> refundFundList;
        public List<FundBean> mergedFundList;
        public boolean mergedFundPay;
        public boolean na_show_divider;
    }

    public static class FundBean {
        public String fundName;
        public String fundAmount;
    }

    public static class ToBePaidFundListBean extends BaseItemDto {
        public String fundName;
        public String fundAmount;
        public String decorateFundId;
        public String decoratePaymentOrderId;
        public String paidAmount;
        public String toBePaidAmount;
        // 0：未支付<br>1：部分支付<br>100：已支付
        public int decoratePaymentOrderStatus;
        public boolean supportMergedFundPay;
        public String extraAccountBalance;
        public String extraBalanceTips;
        /**
         * na_selected and na_merge_pay are plain booleans kept next to the server fields, and they
         * start false on a new object.
         */
        public boolean na_selected;
        public boolean na_merge_pay;
    }

}
