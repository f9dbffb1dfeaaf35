package com.ke.libcore.base.support.net.bean.mine.bill;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

/**
 * 新版账单信息
 */

public class NewBillBean extends BaseItemDto {

    /**
     * All amount fields here are Strings, so arithmetic on them needs parsing first.
     */
    public String paidTotalAmount;//已缴纳总额（原 paidTotalAmount）
    public int decoratePaymentOrderStatus;//账单 h5 支付状态 1:待支付(未付全额)；10：已支付
    public String decoratePaymentOrderId;//账单ID
    public String address;//房产地址
    public int canSwitchSite;//是否拥有多个地址，1为有
    public String projectTotalAmount;//流程合计金额
    public String projectTotalAmountExplain;//流程合计金额说明
    public String tobeRefundTotalAmount;//待结算总额（原 refundTotalAmount）
    public String tobeRefundTotalAmountExplain;//待结算总额说明
    public String refundTitle;//签约赔偿金标题
    public String refundUrl;//签约赔偿金跳转地址
    public String extraSerialUrl;//自由余额明目跳转链接（余额跳转）
    public List<FundList> fundList;//已缴纳费用列表（原：paymentRecordList）
    public List<FundList> toPaidFundList;//待结算费用列表
    public List<Site> siteList; //地址列表
    public boolean existExtraAccount;//老带新余额 数量>0 展示同时可使用，否则不显示
    public String decoratePaymentOrderStatusDesc;//订单状态描述
    public EarnestRefundEntrance earnestRefundEntrance;//签约赔偿金模块（原 earnestRefundEntrance）

    /**
     * A non-static inner class. Code creating one by hand needs an enclosing NewBillBean, e.g.
     * bill.new EarnestRefundEntrance(). FundList has the same rule.
     */
    public class EarnestRefundEntrance {
        public String title; // 菜单名称

        public String url;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public class FundList extends BaseItemDto {
        //公用属性
        public String fundName;//款项名称
        public String fundAmount;//款项金额
        public String paidAmount;//已缴纳总额 toPaidFundList 不存在
        public String fundStatusDesc;//款项状态说明
        public int fundStatus;//款项状态 1：待打款；

        public boolean isFirst;//是否第一个隐藏虚线
        public String extraAmount;//老带新抵扣金额 用于已缴纳费用列表展示 缴纳金+优惠抵扣
        //已缴纳费用专用属性paidFundList
        public String fundPaidTime;//缴费时间
        public String fundCreateTime;//缴费时间 用于线上账单调账明细列表展示缴纳时间
        //待结算费用专用属性toPaidFundList
        public String fundCreateDate;//延申支出创建时间
        public String toBePaidAmount;//待结算金额
        public String decorateFundId;//支持合并支付的款项ID
        public String decoratePaymentOrderId;//账单ID
        public boolean supportMergedFundPay;//是否支持合并打款
        public EarnestRefundEntrance ownerRefundEntrance;//业主端-款项详情（原 refundEntrance）
        public int fundType;//（1：正常的业主款项，2：调账的业主款项，3调账的平台款项）
        //款项详情，线上账单调账明细
        public String onlineChangeBillId;
    }

    /**
     * Static, unlike the other nested classes, so it can be created without a NewBillBean
     * instance.
     */
    public static class Site {
        public String address;
        public long id;
        public int isCurrentSite;//0:不是当前地址; 1:当前地址
        public String ownerName;
    }
}
