/*
 * Parameters handed to the payment SDK: order signature, token, cashier order number, and a flag
 * for paying from balance alone.
 */
package com.ke.libcore.base.support.net.bean.pay;

public class SdkPayBean {

    public String middleEndSN;//订单签名
    public String accessToken;
    public String cashierOrderNo;  // 支付宝支付使用
    public boolean useExtraBalanceOnly;//是否使用余额，如果使用余额，则不受支付宝的限制

}
