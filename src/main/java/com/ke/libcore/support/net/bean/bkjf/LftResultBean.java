package com.ke.libcore.support.net.bean.bkjf;

public class LftResultBean {

    /**
     * code : SUCCESS
     * data : {"bizCode":"0803","status":"未激活","bizFlowNo":"3000020201011403153823645906382"}
     * message : 成功
     */

    public String code;
    /**
     * The sample's message key has no field here, so only code and data are kept.
     */
    public DataBean data;


    public static class DataBean {
        /**
         * bizCode : 0803
         * status : 未激活
         * bizFlowNo : 3000020201011403153823645906382
         */

        public String bizCode;
        public String status;
        public String bizFlowNo;

    }
}
