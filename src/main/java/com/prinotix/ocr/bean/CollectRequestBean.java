package com.prinotix.ocr.bean;

/**
 * One trace log entry: the device and app it comes from, what happened (action) and its data.
 */
public class CollectRequestBean {
    public String sdkName;
    public String sdkVersion;
    public String packageName;
    public String appVersion;
    public String deviceModel;
    public String osVersion;
    public String deviceId;
    public String action;
    public String data;
}
