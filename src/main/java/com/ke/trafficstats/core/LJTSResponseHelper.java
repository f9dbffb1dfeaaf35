package com.ke.trafficstats.core;

import com.ke.trafficstats.bean.LJTSBizBodyBean;

import org.json.JSONObject;

public final class LJTSResponseHelper {
    private LJTSResponseHelper() {
    }

    /**
     * Reads the envelope of a JSON body: the code from "code" or "errno", the message from
     * "message", "msg" or "errmsg", the request id from "request_id". Null when the body has no
     * code.
     */
    public static LJTSBizBodyBean parseResponseBody(JSONObject json) {
        String code = first(json, "code", "errno");
        if (code == null) {
            return null;
        }
        LJTSBizBodyBean bean = new LJTSBizBodyBean();
        bean.code = code;
        bean.message = first(json, "message", "msg", "errmsg");
        bean.requestId = first(json, "request_id");
        return bean;
    }

    private static String first(JSONObject json, String... keys) {
        for (String key : keys) {
            if (json.has(key) && !json.isNull(key)) {
                return json.optString(key);
            }
        }
        return null;
    }
}
