/*
 * Carries one analytics event as a plain bean that a JSON serializer writes out under the
 * annotated keys. Callers fill it through setters and read back only the few fields that have
 * getters. Every value except action is a String, so flags, coordinates and times go over the wire
 * as JSON strings rather than numbers or booleans.
 */
package com.cydetec.common.dig;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * 一条埋点事件（上报时按 JSON 字段名序列化）
 */
public class DigPostItemData {
    /**
     * The JSON key comes from the annotation, not from the field name. Renaming a field keeps the
     * wire format, while editing an annotation changes it.
     */
    @SerializedName("evt")
    private String eventId;
    /**
     * 行为类型，如曝光、点击
     */
    @SerializedName("event")
    public String event;
    @SerializedName("pid")
    private String productId;
    @SerializedName("uicode")
    private String uiCode;
    /**
     * refer, app_version, ucid, ssid, city_id, longitude, latitude, page_title, class_name and
     * referer_class_name have setters but no getters, so once set they show up only in the
     * serialized output.
     */
    @SerializedName("refer")
    private String refer;
    @SerializedName("app_version")
    private String appVersion;
    /**
     * Held as a JsonObject so that free-form key/value detail nests as an object inside the event
     * instead of being flattened into it.
     */
    @SerializedName("action")
    private JsonObject action;
    @SerializedName("ucid")
    private String ucid;
    @SerializedName("ssid")
    private String ssid;
    @SerializedName("city_id")
    private String cityId;
    @SerializedName("time")
    private String time;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("net_provider")
    private String netProvider;
    /**
     * A flag kept as a String: the serialized value is whatever text the caller sets, and nothing
     * here converts it.
     */
    @SerializedName("is_wifi")
    private String isWifi;
    @SerializedName("is_first_day")
    private String isFirstDay;
    @SerializedName("distinct_id")
    private String distinctId;
    @SerializedName("page_title")
    private String pageTitle;
    @SerializedName("class_name")
    private String className;
    @SerializedName("referer_class_name")
    private String refererClassName;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getUiCode() {
        return uiCode;
    }

    public void setUiCode(String uiCode) {
        this.uiCode = uiCode;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Returns the stored object itself, so changes made to it after this call also appear in the
     * event.
     */
    public JsonObject getAction() {
        return action;
    }

    public void setAction(JsonObject action) {
        this.action = action;
    }

    public void setUcid(String ucid) {
        this.ucid = ucid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getNetProvider() {
        return netProvider;
    }

    public void setNetProvider(String netProvider) {
        this.netProvider = netProvider;
    }

    public String getIsWifi() {
        return isWifi;
    }

    public void setIsWifi(String isWifi) {
        this.isWifi = isWifi;
    }

    public String getIsFirstDay() {
        return isFirstDay;
    }

    public void setIsFirstDay(String isFirstDay) {
        this.isFirstDay = isFirstDay;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public void setDistinctId(String distinctId) {
        this.distinctId = distinctId;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setRefererClassName(String refererClassName) {
        this.refererClassName = refererClassName;
    }
}
