/*
 * Describes a bill with project, paid and to-be-refunded totals and explanations, the order id and
 * status, refund and invoice entries, sites, and two FundList lists. FundList and
 * EarnestRefundEntrance are inner, non-static classes, so each instance needs an enclosing
 * NewBillBean. Site is static.
 */
package com.cydetec.jinggong.sdk.base.net.bean.mine.bill;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class NewBillBean extends BaseItemDto {
    public String projectTotalAmount;
    public String projectTotalAmountExplain;
    public String paidTotalAmount;
    public String tobeRefundTotalAmount;
    public String tobeRefundTotalAmountExplain;
    public String address;
    public String decoratePaymentOrderId;
    public int decoratePaymentOrderStatus;
    public String decoratePaymentOrderStatusDesc;
    /**
     * canSwitchSite is an int, as is each Site's isCurrentSite, and the shown code maps no values
     * for either.
     */
    public int canSwitchSite;
    public String refundUrl;
    public String refundTitle;
    public boolean enableApplyInvoice;
    public boolean existExtraAccount;
    public String extraSerialUrl;
    public EarnestRefundEntrance earnestRefundEntrance;
    /**
     * fundList and toPaidFundList share the FundList type.
     */
    public List<FundList> fundList;
    public List<Site> siteList;
    public List<FundList> toPaidFundList;

    public static class Site {
        public long id;
        public int isCurrentSite;
        public String address;
        public String ownerName;
    }

    /**
     * Inner class: a FundList can only be created through an enclosing instance, e.g. bill.new
     * FundList().
     */
    public class FundList extends BaseItemDto {
        public String fundName;
        public String fundAmount;
        public String paidAmount;
        public String toBePaidAmount;
        public String fundStatusDesc;
        public String decorateFundId;
        public String decoratePaymentOrderId;
        public int fundStatus;
        public int fundType;
        public boolean isFirst;
        public boolean enableExtraBalance;
        public boolean supportMergedFundPay;
        public String extraAmount;
        /**
         * Creation date, creation time and paid time are all kept as strings.
         */
        public String fundCreateDate;
        public String fundCreateTime;
        public String fundPaidTime;
        public String onlineChangeBillId;
        /**
         * Reuses EarnestRefundEntrance for two more title-and-url links on each fund.
         */
        public EarnestRefundEntrance advancePaymentAgreementEntrance;
        public EarnestRefundEntrance ownerRefundEntrance;
    }

    public class EarnestRefundEntrance {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * These accessors read and write the public title and url fields, so assigning a field
         * directly has the same effect.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return this.title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return this.url;
        }

        public String title;
        public String url;
    }
}
