/*
 * Groups one app, device, system and user bean. Any part can be null, since the setters take what
 * they are given and nothing fills them by default.
 */
package com.ke.crashly.globalinfo.bean;

/**
 * One global info entry: app, device, system and user.
 */
public class Infos {
    private App app;
    private Device device;
    private SystemInfo system;
    private User user;

    public App getApp() {
        return app;
    }

    public void setApp(App app) {
        this.app = app;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public SystemInfo getSystem() {
        return system;
    }

    public void setSystem(SystemInfo system) {
        this.system = system;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
