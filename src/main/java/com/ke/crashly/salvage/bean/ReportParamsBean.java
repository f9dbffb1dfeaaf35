/*
 * Carries a state report for one record: the record id, a numeric status, a message and,
 * optionally, a list of uploaded log entries. Each entry holds a path, a time range and an info
 * type. LogInfo compares entries field by field, so a list can reject a duplicate entry through
 * contains.
 */
package com.ke.crashly.salvage.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ReportParamsBean {
    public String recordId;
    public int status;
    public String msg;
    public List<LogInfo> logPaths;

    /**
     * Leaves logPaths null, so anything reading the report must allow for a missing list.
     */
    public ReportParamsBean(String recordId, int status, String msg) {
        this.recordId = recordId;
        this.status = status;
        this.msg = msg;
    }

    public ReportParamsBean(String recordId, int status, String msg, List<LogInfo> logPaths) {
        this.recordId = recordId;
        this.status = status;
        this.msg = msg;
        this.logPaths = logPaths;
    }

    public static class LogInfo {
          public static ChangeQuickRedirect changeQuickRedirect;

          String path;
          Long startTime;
          Long endTime;
          Integer infoType;

          public LogInfo(String path, Long startTime, Long endTime, Integer infoType) {
            this.path = path;
            this.startTime = startTime;
            this.endTime = endTime;
            this.infoType = infoType;
        }

          @Override
          public boolean equals(Object obj) {
            // When a patch is installed for this method and reports isSupported, its boolean
            // result is returned in place of the checks below.
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 178, new Class[]{Object.class}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            }
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (obj instanceof LogInfo) {
                LogInfo logInfo = (LogInfo) obj;
                // Each of the four fields must be non-null here and equal to the other side's. A
                // null field on this side gives false, so two entries that both have a null path
                // are unequal unless they are the same object.
                if (this.path != null && this.path.equals(logInfo.path)) {
                    if (this.startTime != null && this.startTime.equals(logInfo.startTime)) {
                        if (this.endTime != null && this.endTime.equals(logInfo.endTime)) {
                            if (this.infoType != null && this.infoType.equals(logInfo.infoType)) {
                                return true;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return false;
        }
    }
}
