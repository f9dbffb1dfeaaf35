/*
 * Payment SDK result, parsed only for tracking: a top-level code, plus a pay status, an error code
 * and extra order and amount data.
 */
package com.ke.libcore.base.support.net.bean.pay;

/**
 * 仅用于埋点
 *
 */
public class SdkPayResultBean {

    public String code;
    public DataBean data;

    public static class DataBean {

        public String payStatus;
        public String errorCode;
        public ExtraDataBean extraData;

        public static class ExtraDataBean {

            public String tradeOrderId;
            public String payOrderId;
            public String payAmount;
        }
    }
}
