/*
 * The top-level upload object. It carries framework, platform, sid, udid and timestamp once, and
 * then a list of Infos entries. Its accessors do no checks.
 */
package com.ke.crashly.globalinfo.bean;

import java.util.List;

/**
 * The global info upload: its framework, platform, session, device and time, and the entries.
 */
public class DigNetBean {
    private String cydetec_base_framework;
    private String platform;
    private String sid;
    private String udid;
    /**
     * No unit is fixed here; it stays 0 until setTimestamp is called.
     */
    private long timestamp;
    private List<Infos> list;

    public String getCydetec_base_framework() {
        return cydetec_base_framework;
    }

    public void setCydetec_base_framework(String cydetec_base_framework) {
        this.cydetec_base_framework = cydetec_base_framework;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<Infos> getList() {
        return list;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through getList.
     * The list may be null or empty; nothing checks.
     */
    public void setList(List<Infos> list) {
        this.list = list;
    }
}
