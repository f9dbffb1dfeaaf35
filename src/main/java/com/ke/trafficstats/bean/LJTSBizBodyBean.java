package com.ke.trafficstats.bean;

/**
 * The business envelope of a JSON response: its code, message and request id, as far as the body
 * carries them.
 */
public class LJTSBizBodyBean {
    public String code;
    public String message;
    public String requestId;
}
