/*
 * Holds ten device ids as strings. Every getter and setter is a bare read or write with no
 * validation, trimming or defaulting, so ids never set stay null and empty strings are kept as
 * given. Infos keeps one Device as its device.
 */
package com.ke.crashly.globalinfo.bean;

/**
 * The device in a global info upload: its ids.
 */
public class Device {
    private String android_id;
    private String idfi;
    private String idfp;
    private String imei;
    private String mac_id;
    private String oaid;
    private String cydetec_device_id;
    private String ssid;
    /**
     * Nothing ties this udid to the udid field of DigNetBean; each is set on its own.
     */
    private String udid;
    private String uuid;

    public String getAndroid_id() {
        return android_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public String getIdfi() {
        return idfi;
    }

    public void setIdfi(String idfi) {
        this.idfi = idfi;
    }

    public String getIdfp() {
        return idfp;
    }

    public void setIdfp(String idfp) {
        this.idfp = idfp;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getMac_id() {
        return mac_id;
    }

    public void setMac_id(String mac_id) {
        this.mac_id = mac_id;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getCydetec_device_id() {
        return cydetec_device_id;
    }

    public void setCydetec_device_id(String cydetec_device_id) {
        this.cydetec_device_id = cydetec_device_id;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
