/*
 * Holds a log salvage task read from JSON: a record id and the periods whose logs are wanted. Only
 * recordId and realPeriod have accessors here.
 */
package com.cydetec.ljlog.bean;

import java.util.List;

/**
 * 日志补捞任务：recordId 和需要的时间段；字段名与服务端下发的 JSON 一致
 * （com.ke.crashly.salvage.bean.SalvageInfo 经 JSON 转成本类）
 */
public class SalvageInfo {
    private String recordId;
    private int infoType;
    private long startTime;
    private long endTime;
    private long expireTime;
    private List<RealPeriod> realPeriod;

    /**
     * One wanted span, in milliseconds.
     */
    public static class RealPeriod {
        public long startTime;
        public long endTime;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public List<RealPeriod> getRealPeriod() {
        return realPeriod;
    }

    public void setRealPeriod(List<RealPeriod> realPeriod) {
        this.realPeriod = realPeriod;
    }
}
