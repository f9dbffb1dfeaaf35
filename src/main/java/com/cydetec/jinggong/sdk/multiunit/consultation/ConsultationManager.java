/*
 * Routes a phone consultation request by time of day. consultByTel stores the designer id, the
 * anchor view and the request parameters, then checkWorkTime compares the current minute of the
 * day with the configured service window. Inside the window it posts a click event, fetches a
 * virtual number and dials it after a CALL_PHONE permission check. Outside the window it shows an
 * AppointTelWindow for booking a callback. The params map is replaced on each call and used by
 * both paths, and the context must be an Activity, and a BaseActivity for dialling.
 */
package com.cydetec.jinggong.sdk.multiunit.consultation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ke.libcore.R;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.PhoneUtil;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.homelink.ljpermission.PermissionRequester;
import com.cydetec.common.dig.refer.ReferClient;
import com.cydetec.common.dig.refer.page.PageUICode;
import com.cydetec.jinggong.sdk.activity.phone.PhoneManager;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.bottom.AppointTelWindow;
import com.cydetec.jinggong.sdk.base.net.bean.phone.JingGongPhoneBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 咨询统一入口
 *
 */
public class ConsultationManager {
    /**
     * Both bounds are read once, when the class is initialized, so later config changes are not
     * seen here; they are compared against getWorkTime and so are treated as minutes since
     * midnight, e.g. 9:00 is 540.
     */
    public static final int WORK_START_TIME = GlobalConfigManager.getInstance().getServiceStartMinutes();//开始时间点
    public static final int WORK_END_TIME = GlobalConfigManager.getInstance().getServiceEndMinutes();//结束时间点

    /**
     * Read by every PatchProxy.proxy call in this class; when the proxy reports a call as
     * supported, the method returns, or returns the proxy's result, without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;//上下文
    private String mPort;
    private String mDesignerId;//设计师ID
    /**
     * Filled only by addParams; this same instance, not a copy, is handed to PhoneManager and to
     * AppointTelWindow.
     */
    private Map<String,Object> params = new HashMap<>();//请求电话接口及预约电话用到的参数
    /**
     * Null unless setConsultationListener was called; this class only passes it on to
     * AppointTelWindow and never calls it itself.
     */
    private ConsultationListener mConsultationListener;
    private View mContentView;

    /**
     * The context is later cast to Activity and to BaseActivity, so a non-activity context fails
     * once checkWorkTime runs.
     */
    public ConsultationManager(Context context,String port){
        this.mContext = context;
        this.mPort = port;
    }

    /**
     * 电话咨询：工作时间内直接拨打电话，否则弹窗预约电话
     *
     * @param designerId 设计师ID
     * @param contentView 预约电话弹窗依附的View
     * @param buildType 请求电话接口及预约电话用到的参数
     */
    public void consultByTel(String designerId,View contentView,Map buildType) {
        if (PatchProxy.proxy(new Object[]{designerId, contentView, buildType}, this, changeQuickRedirect, false, 19641, new Class[]{String.class, View.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the time check because the phone callback and the booking window read
        // these fields rather than method parameters.
        mDesignerId = designerId;
        mContentView = contentView;
        // A null buildType leaves the params of the previous call in place.
        addParams(buildType);
        checkWorkTime();//检查工作时间
    }

    //检查工作时间
    private void checkWorkTime() {
        // Stops when the hosting activity is already destroyed, so no event, request or window is
        // started for a finished screen; the cast requires mContext to be an Activity.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19642, new Class[0], Void.TYPE).isSupported || ((Activity) mContext).isDestroyed()) {
            return;
        }
        int workTime = getWorkTime();    //当前时间(int型)
        // Half-open window: with a start of 540 and an end of 1080, 9:00 (540) dials directly,
        // while 18:00 (1080) falls through to the booking window.
        if(WORK_START_TIME <= workTime && workTime < WORK_END_TIME){
            //当前时间在工作时间，业主预约电话埋点
            new ModuleClickEvent("30658")
                    .action(3)
                    .put("exhi_source",ReferClient.getRefUICode(PageUICode.getDigUICode()))
                    .put("leads_id", mDesignerId)
                    .put("leads_source", PageUICode.getDigUICode())
                    .post();
            //调通话接口，直接调通打电话
            PhoneManager.getPhoneNumber(params,
                    new LinkCallbackAdapter<BaseResultDataInfo<JingGongPhoneBean>>(){
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onResponse(BaseResultDataInfo<JingGongPhoneBean> response, Throwable throwable, LinkCall call) {
                            if (PatchProxy.proxy(new Object[]{response, throwable, call}, this, changeQuickRedirect, false, 19646, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The base adapter's handling runs first; the number is used only when
                            // the response, its data and its success flag all check out, and
                            // otherwise nothing further happens.
                            super.onResponse(response, throwable, call);
                            if(response!=null && response.data!=null && response.isSuccess()){
                                // An empty virtualNumber still triggers the permission request,
                                // but no call is placed.
                                confirmToCall(mContext, response.data.virtualNumber);
                            }
                        }
                    });
        }else {
            //当前时间不在工作时间，弹窗预约电话
            AppointTelWindow window = new AppointTelWindow(mContext);
            // mContentView anchors the booking window; the listener and params are passed on
            // unchanged.
            window.show(mContentView,mConsultationListener,mDesignerId,params);
        }
    }

    /**
     * Returns minutes since midnight in the default time zone, e.g. 14:05 gives 14*60+5 = 845;
     * seconds are dropped, so 17:59:59 still counts as 1079.
     */
    private int getWorkTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19643, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        long mCurrentTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mCurrentTime);
        int minute = calendar.get(Calendar.MINUTE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return (hour*60)+minute;
    }

    /**
     * Requests CALL_PHONE through PermissionRequester and does all the work in its callback; the
     * context must be a BaseActivity for the cast.
     */
    private void confirmToCall(final Context context,String tel) {
        if (PatchProxy.proxy(new Object[]{context, tel}, this, changeQuickRedirect, false, 19644, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PermissionRequester.with((BaseActivity) context)
                .permissions(Manifest.permission.CALL_PHONE)
                .callback(new PermissionRequester.PermissionCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPermissionResult(List<String> deniedPermissions, List<String> alwaysDeniedPermissions) {
                        if (PatchProxy.proxy(new Object[]{deniedPermissions, alwaysDeniedPermissions}, this, changeQuickRedirect, false, 19647, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A permanently denied permission leads to a dialog that offers the system
                        // settings, and no call is attempted.
                        if (alwaysDeniedPermissions != null && alwaysDeniedPermissions.size() > 0) {
                            ConfirmDialog.create(context, "请到设置中开启电话权限", "取消", new DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 19648, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // When the analytics bridge returns 1, the click is treated as
                                    // consumed and the dialog stays open.
                                    if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                        return;
                                    }
                                    dialog.dismiss();
                                }
                            }, "去设置", new DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 19649, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                        return;
                                    }
                                    dialog.dismiss();
                                    // The dialog is dismissed before the app settings screen is
                                    // opened with request code 1316.
                                    PermissionRequester.openSettings(context, 1316);
                                }
                            }).show();
                        } else if (!TextUtils.isEmpty(tel)) {
                            // Reached when no permission is reported as always denied and the
                            // number is non-empty; PhoneUtil normalises the number before the tel:
                            // URI is built.
                            String tel1 = PhoneUtil.formatPhoneNumber(tel);
                            Logger.e("tel = " + tel1);
                            try {
                                Uri uri = Uri.parse("tel:" + tel1);
                                if (uri != null) {
                                    Logger.e("uri不为空");
                                    Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                    // NEW_TASK starts the dialer activity in its own task.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            } catch (Exception e) {
                                // Any failure while building or starting the call intent, such as
                                // no app handling ACTION_CALL, is caught and shown as the
                                // no-telephony toast.
                                e.printStackTrace();
                                Toast.makeText(context, R.string.no_tele_service, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                })
                .begin();
    }

    //添加请求参数
    public void addParams(Map<String, Object> buildType) {
        if (PatchProxy.proxy(new Object[]{buildType}, this, changeQuickRedirect, false, 19645, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null map is ignored and the earlier params are kept; otherwise the old entries are
        // cleared before copying, so keys from an earlier call never reach the next request.
        if (buildType == null) {
            return;
        }
        this.params.clear();
        this.params.putAll(buildType);
    }

    public void setConsultationListener(ConsultationListener listener){
        this.mConsultationListener = listener;
    }

    /**
     * Callback for a booked phone appointment, handed to AppointTelWindow by checkWorkTime.
     */
    public interface ConsultationListener{
        void appointmentTel();//预约回电
    }
}
