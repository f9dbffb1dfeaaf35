package com.cydetec.sdk.im.bean.msg;

/** A location message: the place's name, address, map image and position. */
public class LocationMsgBean {
    public String name;
    public String address;
    public String url;
    public double latitude;
    public double longitude;
}
