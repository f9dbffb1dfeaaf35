/*
 * Looks up a designer's phone number and dials it. consultDesignerByTel asks PhoneManager for the
 * number, and on a successful reply confirmToCall requests the CALL_PHONE permission. If the
 * permission is denied, a dialog points the user to app settings; otherwise the formatted number
 * is dialed directly with ACTION_CALL. Failures along the way end silently, except an exception
 * while starting the call, which shows a toast. The context given to the constructor is used for
 * both the permission request and the call, so it must be a BaseActivity.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.beforework.contact;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.homelink.ljpermission.PermissionRequester;
import com.ke.libcore.R;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.util.PhoneUtil;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.cydetec.jinggong.sdk.activity.phone.PhoneManager;
import com.cydetec.jinggong.sdk.base.net.bean.phone.JingGongPhoneBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

/**
 * 电话联系管理器
 */

public class ContactTelManager {

    private Context mContext;
    private ConsultationListener mConsultationListener;
    private String mUserId;
    /**
     * Fixed value passed as the port argument of every number lookup.
     */
    private final String port = "app_bewoo_xinzhuangxiu_xinjia";

    public ContactTelManager(Context context) {
        this.mContext = context;
    }


    /**
     * 电话咨询设计师
     */
    public void consultDesignerByTel(final String userId) {
        // Kept in a field; the lookup below reads the field, not the parameter.
        mUserId = userId;


        PhoneManager.getDesignerNumber(mUserId, port, new LinkCallbackAdapter<BaseResultDataInfo<JingGongPhoneBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<JingGongPhoneBean> response, Throwable error, LinkCall call) {
                super.onResponse(response, error, call);

                // A null response, missing data or a non-success result ends here with no message
                // and no call; the virtual number from the reply is what gets dialed.
                if (response != null && response.data != null && response.isSuccess()) {
                    confirmToCall(mContext, response.data.virtualNumber);
                }
            }
        });
    }

    /**
     * 确认去拨号
     */
    private void confirmToCall(final Context context, final String tel) {
        // The cast throws if the context is not a BaseActivity; the permission result arrives
        // later in the listener, and nothing is requested until begin() is called.
        PermissionRequester.with((BaseActivity) context).permissions(Manifest.permission.CALL_PHONE).setResultListener(new PermissionRequester.PermissionResultListener() {
            @Override
            public void onPermissionResult(List<String> grantedPermissions, List<String> deniedPermissions) {
                // Any denied permission takes this branch, and no call is attempted.
                if (deniedPermissions != null && deniedPermissions.size() > 0) {
                    ConfirmDialog.show(context, "请到设置中开启电话权限", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A result of 1 from the analytics bridge consumes the click and
                            // leaves the dialog open.
                            if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                return;
                            }
                            dialog.dismiss();
                        }
                    }, "去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                return;
                            }
                            dialog.dismiss();
                            PermissionRequester.openAppSettings(context, 1316);
                        }
                    }).show();
                } else {
                    // Reached only with the permission granted; an empty number then ends
                    // silently.
                    if (TextUtils.isEmpty(tel)) {
                        return;
                    }
                    String telNum = PhoneUtil.formatPhoneNumber(tel);
                    Logger.logError("tel = " + telNum);

                    try {
                        Uri uri = Uri.parse("tel:" + telNum);
                        if (null != uri) {
                            Logger.logError("uri不为空");
                            // ACTION_CALL places the call without a dialer confirmation step,
                            // which is why CALL_PHONE is requested first.
                            Intent intent = new Intent(Intent.ACTION_CALL, uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, R.string.no_tele_service, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }).begin();
    }

    public void setConsultationListener(ConsultationListener consultationListener) {
        this.mConsultationListener = consultationListener;
    }

    /**
     * 电话咨询回调接口
     */
    public interface ConsultationListener {
        void appointmentTel();
    }
}
