package com.ke.libcore.base.support.net.bean.pay;

public class RequestPayBean {
    public String decorateFundId;//装修订金
    public String decoratePaymentOrderId;//装修订金订单号
    public int mergedFundPay;//是否需要使用混杂订单
    public String mergedFundIdList;//混杂订单列表
    public int useExtraBalance; //是否使用用户余额
    public String extraBalanceAmount;//使用余额金额
    public String extraBalanceTip;//使用余额文案
    public double payAmount;//需要支付的金额  decorateFundId对应的金额
    /**
     * A String here but an int in PayRequest, so convert it before passing it on.
     */
    public String cashierType;//收银台类型
}
