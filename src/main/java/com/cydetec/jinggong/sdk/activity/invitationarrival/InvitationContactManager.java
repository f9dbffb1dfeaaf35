/*
 * Offers a phone consultation. It fetches a virtual number for an id, asks for CALL_PHONE
 * permission, and then shows a call confirmation dialog with the formatted number. If permission
 * is denied, it shows a dialog whose confirm button opens the permission settings instead. The
 * context passed to the constructor is later cast to BaseActivity, so it must be one.
 */
package com.cydetec.jinggong.sdk.activity.invitationarrival;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.homelink.ljpermission.PermissionRequester;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.util.PhoneUtil;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.cydetec.jinggong.sdk.activity.phone.PhoneManager;
import com.ke.libcore.base.support.net.bean.phone.VirtualPhoneBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class InvitationContactManager {

    private Context mContext;
    private String mUserId;

    public InvitationContactManager(Context mContext) {
        this.mContext = mContext;
    }

    public void consultDesignerByTel(String designerId) {
        // Kept in a field, so a second call replaces the id from the first.
        mUserId = designerId;

        PhoneManager.getCustomerManagerNumber(mUserId, new LinkCallbackAdapter<BaseResultDataInfo<VirtualPhoneBean>>() {

            @Override
            public void onResponse(BaseResultDataInfo<VirtualPhoneBean> bean, Throwable throwable, LinkCall linkCall) {
                super.onResponse(bean, throwable, linkCall);
                // A failed request, a null body, or null data ends here silently, with no dialog
                // and no permission prompt.
                if (bean != null && bean.data != null && bean.isSuccess()) {
                    confirmToCall(mContext, bean.data.virtualPhone);
                }
            }
        });
    }

    /**
     * 确认打电话提示框
     */
    private void confirmToCall(final Context context, final String telNum) {
        // This cast throws ClassCastException if the context is not a BaseActivity.
        PermissionRequester.with((BaseActivity) context).permissions(Manifest.permission.CALL_PHONE).setResultListener(new PermissionRequester.PermissionResultListener() {
            @Override
            public void onPermissionResult(List<String> permissionsGranted, List<String> permissionsDenied) {
                // If even one permission is denied, the settings dialog is shown and the return
                // below skips dialing.
                if (permissionsDenied != null && permissionsDenied.size() > 0) {
                    ConfirmDialog.create(context, "请到设置中开启电话权限", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // When the analytics bridge returns 1, the handler returns without
                            // dismissing the dialog.
                            if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialogInterface, which)) return;
                            dialogInterface.dismiss();
                        }
                    }, "去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Same check as the cancel button; otherwise the dialog is dismissed
                            // before settings open.
                            if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialogInterface, which)) return;
                            dialogInterface.dismiss();
                            //跳转到权限设置页面
                            PermissionRequester.gotoPermissionSettings(context, 1316);
                        }
                    }).show();
                    return;
                }
                // Permission is granted but the number is empty or null, so nothing is shown.
                if (TextUtils.isEmpty(telNum)) {
                    return;
                }
                // The raw virtual number is formatted first, and that formatted text is what gets
                // logged and shown in the call dialog.
                String tel = PhoneUtil.formatPhoneNumber(telNum);
                Logger.e("tel = " + tel);
                ConfirmDialog.createCallDialog(context, tel).show();
            }
        }).begin();
    }

    public interface ConsultationListener {
        void appointmentTel();
    }
}
