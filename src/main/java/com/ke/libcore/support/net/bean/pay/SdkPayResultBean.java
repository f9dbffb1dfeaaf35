/*
 * Models an SDK payment result as a top-level code plus data with an error code, pay status and
 * extra trade, pay-order and amount fields.
 */
package com.ke.libcore.support.net.bean.pay;

public class SdkPayResultBean {

    /**
     * code : access_token_error
     * data : {"errorCode":"","payStatus":"1","extraData":{}}
     */

    public String code;
    public DataBean data;
    public static class DataBean {
        /**
         * errorCode :
         * payStatus : 1
         * extraData : {}
         */

        public String errorCode;
        public String payStatus;
        public ExtraDataBean extraData;



        public static class ExtraDataBean {
            public String tradeOrderId;
            public String payOrderId;
            /**
             * payAmount is a String here, unlike the double in RequestPayBean.
             */
            public String payAmount;
        }
    }
}
