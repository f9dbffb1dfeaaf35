/*
 * Wraps two asynchronous family-authorization requests: one loads the authorization details for an
 * id, and the other submits authorization content for that id. Each builds a Retrofit service,
 * enqueues the call and forwards only the result wrapper to its own listener type, ignoring the
 * error and call arguments. The two requests are independent. Nothing here enforces that details
 * are loaded before a confirmation is sent, so callers own that order.
 */
package com.cydetec.jinggong.sdk.activity.mine.invite.manager;

import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.bean.invite.ConfirmFamilyAuthBean;
import com.cydetec.jinggong.sdk.base.net.bean.invite.EditFamilyAuthBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PermissionSettingManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Listener for the load request; it gets the editing bean's wrapper unchecked, so it must work
     * out success itself.
     */
    public interface OnPermissionSettingListener {
        void onPermissionSettingResponse(BaseResultDataInfo<EditFamilyAuthBean> baseResultDataInfo);
    }

    /**
     * Separate listener type for the confirmation request, so each callback receives the bean type
     * that matches its request.
     */
    public interface OnPermissionSettingSuccessListener {
        void onPermissionSuccessResponse(BaseResultDataInfo<ConfirmFamilyAuthBean> baseResultDataInfo);
    }

    /**
     * The id is handed to the API call with no null or format check here.
     */
    public static void requestPermissionData(String familyAuthId, final OnPermissionSettingListener onPermissionSettingListener) {
        if (PatchProxy.proxy(new Object[]{familyAuthId, onPermissionSettingListener}, null, changeQuickRedirect, true, 17232, new Class[]{String.class, OnPermissionSettingListener.class}, Void.TYPE).isSupported) {
            return;
        }
        RetrofitFactory.createRetrofitService(JingGongApiService.class).getFamilyAuthInfo(familyAuthId).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<EditFamilyAuthBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<EditFamilyAuthBean> baseResultDataInfo, Throwable error, LinkCall link) {
                if (PatchProxy.proxy(new Object[]{baseResultDataInfo, error, link}, this, changeQuickRedirect, false, 17234, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onPermissionSettingListener != null) {
                    onPermissionSettingListener.onPermissionSettingResponse(baseResultDataInfo);
                }
            }
        });
    }

    /**
     * Both familyAuthId and authContent go to the service unchanged, and the confirmation wrapper
     * that comes back is delivered to the success listener.
     */
    public static void requestPermissionSuccess(String familyAuthId, String authContent, final OnPermissionSettingSuccessListener onPermissionSettingSuccessListener) {
        if (PatchProxy.proxy(new Object[]{familyAuthId, authContent, onPermissionSettingSuccessListener}, null, changeQuickRedirect, true, 17233, new Class[]{String.class, String.class, OnPermissionSettingSuccessListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The call is queued rather than executed, so this method returns before the server
        // answers. Callers cannot treat the change as applied when it returns.
        RetrofitFactory.createRetrofitService(JingGongApiService.class).confirmFamilyAuth(familyAuthId, authContent).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ConfirmFamilyAuthBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<ConfirmFamilyAuthBean> baseResultDataInfo, Throwable error, LinkCall link) {
                if (PatchProxy.proxy(new Object[]{baseResultDataInfo, error, link}, this, changeQuickRedirect, false, 17235, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With a null listener the confirmation is still sent, and only the reply is
                // dropped.
                if (onPermissionSettingSuccessListener != null) {
                    onPermissionSettingSuccessListener.onPermissionSuccessResponse(baseResultDataInfo);
                }
            }
        });
    }
}
