/*
 * Routes a designer-detail phone contact by the current local time. Inside the configured service
 * window, it fetches a virtual number and dials it after a CALL_PHONE permission check. Outside
 * the window, it opens DesignerDetailAppointTelWindow to book a callback. consultByTel is the
 * entry point: it resets the shared params map to a pageId, and checkWorkTime adds a tel mode of
 * "calling" or "callingback" before handing the map to PhoneManager or to the window. The context
 * is cast to Activity, and on the calling path to BaseActivity, so it must be one.
 */
package com.cydetec.jinggong.sdk.activity.designerdetail.contact;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.homelink.ljpermission.PermissionRequester;
import com.ke.libcore.R;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.util.PhoneUtil;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.cydetec.jinggong.sdk.activity.phone.PhoneManager;
import com.cydetec.jinggong.sdk.base.net.bean.phone.JingGongPhoneBean;
import com.cydetec.jinggong.sdk.multiunit.consultation.ConsultationManager;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DesignerDetailContactManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Service window bounds in minutes since midnight, read once when the class is initialised;
     * later config changes do not reach these constants.
     */
    public static final int WORK_START_TIME = GlobalConfigManager.getInstance().getServiceStartMinutes();
    public static final int WORK_END_TIME = GlobalConfigManager.getInstance().getServiceEndMinutes();

    private Context mContext;
    private View mContentView;
    private String mPort;

    private Map<String, Object> params = new HashMap<>();
    private ConsultationManager.ConsultationListener mConsultationListener;
    private String mDesignerId;

    public DesignerDetailContactManager(Context context, String port) {
        this.mContext = context;
        this.mPort = port;
    }


    /**
     * 设计师详情页联系方式----直拨电话
     */
    public void consultByTel(String designerId, View contentView) {
        if (PatchProxy.proxy(new Object[]{designerId, contentView}, this, changeQuickRedirect, false, 14465, new Class[]{String.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mDesignerId = designerId;
        this.mContentView = contentView;
        if (params != null) {
            params.clear();
            params.put("pageId", "designer_profile");
        }
        checkWorkTime();
    }

    private void checkWorkTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14466, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when the hosting activity is already destroyed; the cast requires mContext
        // to be an Activity.
        if (((Activity) mContext).isDestroyed()) {
            return;
        }
        /** 判断时间段 */
        int time = getWorkTime();
        // Half-open window: the start minute counts as working time and the end minute does not.
        // With bounds of 540 and 1080, for example, 9:30 (570) dials directly while 18:00 (1080)
        // books a callback.
        if (WORK_START_TIME <= time && time < WORK_END_TIME) {
            new ModuleClickEvent("30658").action(1).put("leads_source", "designer/profile/app").post();
            params.put("tel", "calling");

            // super.onResponse runs for every reply; only a successful response that carries data
            // goes on to the permission check and the call.
            PhoneManager.getPhoneNumber(params, new LinkCallbackAdapter<BaseResultDataInfo<JingGongPhoneBean>>() {
                @Override
                public void onResponse(BaseResultDataInfo<JingGongPhoneBean> response, Throwable error, LinkCall call) {
                    if (PatchProxy.proxy(new Object[]{response, error, call}, this, changeQuickRedirect, false, 14469, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onResponse(response, error, call);
                    if (null != response && null != response.data && response.isSuccess()) {
                        confirmToCall(mContext, response.data.virtualNumber);
                    }
                }
            });
        } else {
            // Off-hours path: a fresh window is built on each request, and show() copies params
            // into that window's own map together with the listener and designer id.
            params.put("tel", "callingback");
            // 非工作时间
            new DesignerDetailAppointTelWindow(mContext).show(mContentView, mConsultationListener, mDesignerId, params);
        }
    }

    private int getWorkTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14467, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        long nowTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nowTime);
        int minute = calendar.get(Calendar.MINUTE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // Minutes since local midnight, e.g. 14:05 gives 14*60+5 = 845, on the same scale as
        // WORK_START_TIME and WORK_END_TIME.
        return hour * 60 + minute;
    }

    /**
     * 判断权限 拨打电话
     */
    private void confirmToCall(final Context context, final String number) {
        if (PatchProxy.proxy(new Object[]{context, number}, this, changeQuickRedirect, false, 14468, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Requires a BaseActivity. On any denied permission, a dialog offers to open the app
        // settings; otherwise the number is dialed.
        PermissionRequester.with((BaseActivity) context)
                .permission("android.permission.CALL_PHONE")
                .callback(new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onPermissionResult(List<String> aceptedPermission, final List<String> deniedPermission) {
                        if (PatchProxy.proxy(new Object[]{aceptedPermission, deniedPermission}, this, changeQuickRedirect, false, 14470, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (deniedPermission != null && deniedPermission.size() > 0) {
                            ConfirmDialog.create(context, "请到设置中开启电话权限", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 14471, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // When the analytics bridge returns 1, the click counts as
                                    // handled and the handler stops before dismissing.
                                    if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                        return;
                                    }
                                    dialog.dismiss();
                                }
                            }, "去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 14472, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                        return;
                                    }
                                    dialog.dismiss();
                                    PermissionRequester.startAppSettings(context, 1316);
                                }
                            }).show();
                        } else {
                            // Permission was granted but there is no number to dial, so it returns
                            // without feedback.
                            if (TextUtils.isEmpty(number)) {
                                return;
                            }
                            String tel = PhoneUtil.formatPhoneNumber(number);
                            Logger.e("tel = " + tel);
                            try {
                                Uri uri = Uri.parse("tel:" + tel);
                                if (uri != null) {
                                    Logger.e("uri不为空");
                                    // ACTION_CALL places the call directly instead of opening the
                                    // dialer, which is why CALL_PHONE is requested first; NEW_TASK
                                    // lets the context start it even outside an activity task.
                                    Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            } catch (Exception e) {
                                // Any failure to start the call, such as no app handling tel:
                                // URIs, is printed and reported with the no-telephony toast.
                                e.printStackTrace();
                                Toast.makeText(context, R.string.no_tele_service, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }).begin();
    }


    /**
     * Must be set before consultByTel to take effect; the listener is passed only to the callback
     * window, not used on the direct-call path.
     */
    public void setConsultationListener(ConsultationManager.ConsultationListener listener) {
        this.mConsultationListener = listener;
    }
}
