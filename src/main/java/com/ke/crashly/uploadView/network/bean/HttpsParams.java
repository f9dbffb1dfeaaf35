/*
 * Holds the request parameters for the record ID fetch: a device ID, an app identifier, a start
 * and end time range, an expiry time and a platform. All are set once in the constructor and can
 * be read through getters only.
 */
package com.ke.crashly.uploadView.network.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class HttpsParams implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    //设备ID
    String udid;
    //应用类型
    String appIdentifier;
    //时间范围起始值
    Number startTime;
    //时间范围终止值
    Number endTime;
    //到期时间
    Number expireTime;
    //平台（iOS/android)
    String platform;

    /**
     * Accepts any values without checks, nulls included. The time fields are plain Number values,
     * and this code fixes no unit for them.
     */
    public HttpsParams(String udid, String appIdentifier, Number startTime, Number endTime, Number expireTime,  String platform){
        this.udid = udid;
        this.appIdentifier = appIdentifier;
        this.startTime = startTime;
        this.endTime = endTime;
        this.expireTime = expireTime;
        this.platform = platform;
    }

    public String getUdid() {
        return udid;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public Number getStartTime() {
        return startTime;
    }

    public Number getEndTime() {
        return endTime;
    }

    public Number getExpireTime() {
        return expireTime;
    }

    public String getPlatform() {
        return platform;
    }

}
