package com.ke.trafficstats.bean;

import java.util.Map;

/**
 * One recorded HTTP exchange. Url and status are always set; headers, method and bodies only while
 * feedback or push salvage is on.
 */
public class LJTSDetailBean {
    public String requestId;
    public String url;
    public int status;
    public String method;
    public Map<String, String> reqHeader;
    public String reqBody;
    public Map<String, String> respHeader;
    public String respBody;
    public LJTSBizBodyBean respBodyBaseInfo;
}
