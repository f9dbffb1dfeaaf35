/*
 * Holds the result of one returned message: the returned text, a cost time, an audio-permission
 * cost time, a network state and a receive timestamp, all set by the constructor. toString joins
 * most of them into an ampersand-separated string unless a Robust PatchProxy patch supplies the
 * result.
 */
package com.cydetec.common.vr.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VrMsgBackBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long getCostTime() {
        return costTime;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public String getNetState() {
        return netState;
    }

    public void setNetState(String netState) {
        this.netState = netState;
    }

    private long costTime;
    private String imReturn;
    private String netState;
    /**
     * Exposed as receiveTime by getReceiveTime and setReceiveTime, and left out of toString.
     */
    private long receiveTimeStamp;
    /**
     * Has no accessor: only the constructor writes it and only toString reads it.
     */
    private long audioPerssionCostTime;

    public String getImReturn() {
        return imReturn;
    }

    public void setImReturn(String imReturn) {
        this.imReturn = imReturn;
    }

    public VrMsgBackBean(String imReturn, long costTime, String netState, long receiveTimeStamp, long audioPermissionCostTime) {
        this.imReturn = imReturn;
        this.costTime = costTime;
        this.netState = netState;
        this.receiveTimeStamp = receiveTimeStamp;
        this.audioPerssionCostTime=audioPermissionCostTime;
    }


    public long getReceiveTime() {
        return receiveTimeStamp;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTimeStamp = receiveTime;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9028, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: imReturn "ok", costTime 120, audioPerssionCostTime 30, netState "wifi" gives
        // "ok&costTime=120&audioPerssionCostTime=30&netState=wifi". A null imReturn or netState
        // prints as "null".
        return imReturn + "&costTime=" + costTime + "&audioPerssionCostTime=" + audioPerssionCostTime+ "&netState=" + netState;
    }
}
