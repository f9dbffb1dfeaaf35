/*
 * Sends the two network requests used for a family member's permissions. One loads the existing
 * authorization info for a familyId, and the other confirms a chosen authId for that family. Both
 * methods are static and independent, and they share only the Robust hook field. Each queues its
 * call through ApiService and later passes the response bean to its own listener type. Neither
 * method checks its ids before sending them.
 */
package com.cydetec.jinggong.activity.mine.invite.manager;

import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.invite.ConfirmFamilyAuthBean;
import com.ke.libcore.support.net.bean.invite.EditFamilyAuthBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PermissionSettingManager {
    /**
     * Robust hot-patch hook shared by both static methods; when a patch supports a call, that
     * method exits before sending anything.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取原有权限信息
     */
    public static void requestPermissionData(String familyId, OnPermissionSettingListener listener) {
        if (PatchProxy.proxy(new Object[]{familyId, listener}, null, changeQuickRedirect, true, 10688, new Class[]{String.class, OnPermissionSettingListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The call is queued, not executed, so this method returns right away and the listener
        // receives EditFamilyAuthBean data later.
        RetrofitFactory.createRetrofitService(ApiService.class).getFamilyAuthInfo(familyId).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<EditFamilyAuthBean>>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<EditFamilyAuthBean> bean, Throwable throwable, LinkCall linkCall) {
                if (PatchProxy.proxy(new Object[]{bean, throwable, linkCall}, this, changeQuickRedirect, false, 10690, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null listener still lets the request go out, but its response is ignored.
                if (listener != null) {
                    listener.onPermissionSettingResponse(bean);
                }
            }
        });
    }

    /**
     * 确定权限设置
     */
    public static void requestPermissionSuccess(String familyId, String authId, OnPermissionSettingSuccessListener listener) {
        if (PatchProxy.proxy(new Object[]{familyId, authId, listener}, null, changeQuickRedirect, true, 10689, new Class[]{String.class, String.class, OnPermissionSettingSuccessListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both ids are passed through unchanged; the server's ConfirmFamilyAuthBean reply is the
        // only signal the caller receives about the outcome.
        RetrofitFactory.createRetrofitService(ApiService.class).confirmFamilyAuth(familyId, authId).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ConfirmFamilyAuthBean>>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<ConfirmFamilyAuthBean> bean, Throwable throwable, LinkCall linkCall) {
                if (PatchProxy.proxy(new Object[]{bean, throwable, linkCall}, this, changeQuickRedirect, false, 10691, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Like the load request, this skips the callback when no listener was given and
                // forwards only the bean.
                if (listener != null) {
                    listener.onPermissionSuccessResponse(bean);
                }
            }
        });
    }


    /**
     * Receives the result of requestPermissionData.
     */
    public interface OnPermissionSettingListener {
        void onPermissionSettingResponse(BaseResultDataInfo<EditFamilyAuthBean> bean);
    }

    /**
     * Receives the result of requestPermissionSuccess; it is a separate interface, so a caller can
     * handle loading and confirming apart.
     */
    public interface OnPermissionSettingSuccessListener {
        void onPermissionSuccessResponse(BaseResultDataInfo<ConfirmFamilyAuthBean> bean);
    }
}
