package com.ke.libcore.base.support.net.bean.bkjf;

/**
 * What the wallet SDK reports when one of its flows ends (JSON): code "1" when it ran, and the
 * flow's result ("success" when the user completed it).
 */
public class BKJFResultBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String result;

        public String getResult() {
            return result;
        }
    }
}
