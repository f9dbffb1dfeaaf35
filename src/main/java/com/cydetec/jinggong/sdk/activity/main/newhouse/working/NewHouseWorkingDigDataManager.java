/*
 * Holds the tracking fields for the new-house working page (order id, brand, order state,
 * broadcast type and role) in one shared instance, which is created on the first getInstance call.
 * Presenters write the fields once header data arrives, and event code reads them later when
 * building payloads. Setters store values as given. Getters turn null or empty values into "", so
 * callers can put the result straight into an event without null checks.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.working;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 埋点字段管理类
 */
public class NewHouseWorkingDigDataManager {
    /**
     * Robust patch redirect: when it is set and a patch supports a method, PatchProxy.proxy
     * returns the patched result and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared instance, created lazily by getInstance and kept for the life of the process.
     */
    private static NewHouseWorkingDigDataManager instance;

    public static NewHouseWorkingDigDataManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16157, new Class[0], NewHouseWorkingDigDataManager.class);
        if (result.isSupported) {
            return (NewHouseWorkingDigDataManager) result.result;
        }
        // The first call creates the instance, and every later call returns that same object, so
        // all callers share one set of fields.
        if (instance == null) {
            instance = new NewHouseWorkingDigDataManager();
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to get the manager.
     */
    private NewHouseWorkingDigDataManager() {
    }

    //订单id
    private String projectOrderId;
    //品牌
    private String projectBrand;
    //项目状态
    private String projectOrderState;
    //播报类型
    private String broadcastType;
    //角色
    private String roleType;

    public String getProjectOrderId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16158, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null and "" both come back as "", so the event payload never carries null for this
        // field.
        return TextUtils.isEmpty(projectOrderId) ? "" : projectOrderId;
    }

    public void setProjectOrderId(String orderId) {
        // Stored as given, including null; getProjectOrderId normalizes it on read.
        this.projectOrderId = orderId;
    }

    public String getProjectBrand() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16159, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtils.isEmpty(projectBrand) ? "" : projectBrand;
    }

    public void setProjectBrand(String projectBrand) {
        this.projectBrand = projectBrand;
    }

    public String getProjectOrderState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16160, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtils.isEmpty(projectOrderState) ? "" : projectOrderState;
    }

    public void setProjectOrderState(String projectOrderState) {
        this.projectOrderState = projectOrderState;
    }

    public String getBroadcastType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16161, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtils.isEmpty(broadcastType) ? "" : broadcastType;
    }

    public void setBroadcastType(String broadcastType) {
        this.broadcastType = broadcastType;
    }

    public String getRoleType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16162, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtils.isEmpty(roleType) ? "" : roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }
}
