/*
 * Process status response: a code string and a data object holding bizCode, status and bizFlowNo,
 * all of them strings.
 */
package com.ke.libcore.base.support.net.bean.bkjf;

/**
 * Description : 流程状态
 */
public class LftResultBean {

    /**
     * code : 200
     * data : {"bizCode":"","status":"","bizFlowNo":""}
     */

    public String code;
    public DataBean data;

    public static class DataBean {
        /**
         * bizCode :
         * status :
         * bizFlowNo :
         */

        public String bizCode;
        public String status;
        public String bizFlowNo;
    }
}
