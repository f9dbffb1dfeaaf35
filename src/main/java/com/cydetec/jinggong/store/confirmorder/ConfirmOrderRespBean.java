/*
 * Order-submit reply read by handleResult, which pays only when result is 0 and payVo is present,
 * using the accessToken and cashierOrderNo of payVo.
 */
package com.cydetec.jinggong.store.confirmorder;

public class ConfirmOrderRespBean {
    public int result; //状态：0成功，其他失败
    public String orderDetailSchema;
    public String orderNo;
    public PayVo payVo;

    public static class PayVo {
        public String fullUrl;
        public String accessToken;
        public String url;
        public String wxData;
        public String cashierOrderNo;
        public int orderExpiresSec;
    }
}
