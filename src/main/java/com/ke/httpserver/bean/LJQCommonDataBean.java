package com.ke.httpserver.bean;

import java.util.List;

/**
 * The data every upload shares: device and session ids, channel and the SIM carriers.
 */
public class LJQCommonDataBean {
    public String udid;
    public String sid;
    public String ssid;
    public String channel;
    public List<LJQCarrierBean> carriers;

    /** A SIM card's carrier: its operator code (e.g. "46000") and name. */
    public static class LJQCarrierBean {
        public String name;
        public String code;
    }
}
