/*
 * Holds what a web page reads about the app, the device and the user. The top-level fields are
 * flat strings, and three nested holders carry user identity, device identifiers and location.
 * Each new instance creates its nested holders, so callers can fill their fields without a null
 * check. Every class is Serializable, so the whole tree can be serialized together.
 */
package com.ke.libcore.support.net.bean.browser;

import java.io.Serializable;

/**
 * The app, device and user data a web page of the app reads through the JS bridge (and the
 * static-data cookie).
 */
public class StaticDataBean implements Serializable {
    public String deviceId;
    public String appVersion;
    public String appVersionCode;
    public String network;
    public String scheme;
    public String sysModel;
    public String sysVersion;
    public String deviceBrand;
    public String appName;
    public String accessToken;
    public UserInfo userInfo = new UserInfo();
    public DeviceInfo deviceInfo = new DeviceInfo();
    public ExtraData extraData = new ExtraData();

    /**
     * Unlike the other holders, it keeps its fields private behind getters and setters.
     */
    public static class UserInfo implements Serializable {
        private String userId;
        private String phoneNumber;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }

    public static class DeviceInfo implements Serializable {
        public String ssid;
        public String udid;
        public String uuid;
        public String duid;
    }

    public static class ExtraData implements Serializable {
        /**
         * Coordinates are kept as strings rather than numbers.
         */
        public String latitude;
        public String longitude;
    }
}
