/*
 * Holds one salvage record with plain getters and setters: record id, info type, start, end and
 * expire times, and a list of real periods. trans converts a list of these into the log SDK's own
 * SalvageInfo type. It does this by writing each item to JSON with Gson and parsing it back, so
 * fields carry over wherever their JSON names match.
 */
package com.ke.crashly.salvage.bean;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;
import java.util.List;

public class SalvageInfo {
      public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Known values for infoType. The value 2 matches the infoType that UploadOrShareLogActivity's
     * upload task puts on each LogInfo it creates.
     */
    public static final int TYPE_NETWORK_MONITORING = 1;
    public static final int TYPE_SYSTEM_LOG = 2;
    private long endTime;
    private String recordId;
    private int infoType;
    private long startTime;
    private long expireTime;
    private List<RealPeriod> realPeriod;

    public static class RealPeriod {
        public long startTime;
        public long endTime;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public int getInfoType() {
        return infoType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public List<RealPeriod> getRealPeriod() {
        return realPeriod;
    }

    public void setRealPeriod(List<RealPeriod> realPeriod) {
        this.realPeriod = realPeriod;
    }

    /**
     * A null list fails at the loop, and an empty list gives an empty result. Gson ignores fields
     * the target type lacks, and target fields with no matching JSON keep their defaults.
     */
    public static List<com.cydetec.ljlog.bean.SalvageInfo> trans(List<SalvageInfo> list) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 179, new Class[]{List.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        Gson gson = new Gson();
        LinkedList linkedList = new LinkedList();
        for (SalvageInfo info : list) {
            linkedList.add(gson.fromJson(gson.toJson(info), com.cydetec.ljlog.bean.SalvageInfo.class));
        }
        return linkedList;
    }
}
