package com.ke.libcore.support.net.bean.flutter;

/** The user's location as handed to a Flutter or web page. */
public class LocationInfoBean {
    public String cityName;
    public String cityCode;
    public Double latitude;
    public Double longitude;
}
