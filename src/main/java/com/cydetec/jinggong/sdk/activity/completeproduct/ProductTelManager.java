/*
 * Decides how a product-detail phone consultation proceeds, based on the device's local time of
 * day. consultByTel stores the anchor view, copies the caller's params and then calls
 * checkWorkTime. That method compares minutes since midnight against the configured service
 * window. Inside the window it fetches a number and confirmToCall asks for CALL_PHONE permission
 * before dialing; outside it, a ProductTelWindow popup is shown so the user can book a callback.
 * Before either path runs, the shared params map is tagged with "tel". mContext is cast to
 * Activity, and to BaseActivity on the calling path, so it must be one.
 */
package com.cydetec.jinggong.sdk.activity.completeproduct;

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
import com.ke.libcore.core.util.PhoneUtil;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.homelink.ljpermission.PermissionRequester;
import com.cydetec.jinggong.sdk.activity.phone.PhoneManager;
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
 * 详情页电话预约管理器
 */
public class ProductTelManager {
    /**
     * Checked by PatchProxy at the top of each method: when a patch reports isSupported, the
     * method returns at once (or returns the patched result) and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both bounds are minutes since midnight, read from GlobalConfigManager once during class
     * initialization, so later config changes do not reach these constants.
     */
    public static final int WORK_START_TIME = GlobalConfigManager.getInstance().getServiceStartMinutes(); //工作开始时间（分钟）
    public static final int WORK_END_TIME = GlobalConfigManager.getInstance().getServiceEndMinutes(); //工作结束时间（分钟）
    /**
     * Must be an Activity for checkWorkTime's cast and a BaseActivity for the permission request
     * in confirmToCall, otherwise a ClassCastException is thrown.
     */
    private Context mContext;
    private ConsultationListener mConsultationListener;
    private View mContentView; //外部弹框依托试图类
    private String mPort;
    /**
     * Owned copy of the caller's parameters: addParams replaces its contents, and checkWorkTime
     * then adds the "tel" entry before passing it on.
     */
    private Map<String, Object> params = new HashMap<>();

    public ProductTelManager(Context mContext, String mPort) {
        this.mContext = mContext;
        this.mPort = mPort;
    }

    /**
     * @param contentView 外部弹框依托试图类
     * @param params      参数
     */
    public void consultByTel(View contentView, Map params) {
        if (PatchProxy.proxy(new Object[]{contentView, params}, this, changeQuickRedirect, false, 14311, new Class[]{View.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view is kept so that a popup shown later, outside working hours, has a window to
        // anchor to.
        this.mContentView = contentView;
        // Copying comes before the time check because checkWorkTime writes "tel" into this map; a
        // null argument leaves the previous contents in place.
        addParams(params);
        checkWorkTime();
    }

    private void checkWorkTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14312, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops a dialog or popup being shown on an activity that has already been destroyed.
        if (((Activity) mContext).isDestroyed()) { //Api Level >= 17 才有 //页面已销毁时直接返回
            return;
        }
        int workTime = getWorkTime();
        // Half-open interval: with a start of 540 and an end of 1260, 20:59 gives 1259 and counts
        // as working time, while 21:00 gives 1260 and falls to the callback branch.
        if (WORK_START_TIME <= workTime && workTime < WORK_END_TIME) { //工作时间内 立即咨询
            new ModuleClickEvent("30658").uicode("beiwo/product").action(1).addParam("leads_source", "beiwo/product").post();
            // Marks the request as an immediate call; the callback branch writes "callingback"
            // into the same key instead.
            params.put("tel", "calling");
            PhoneManager.getPhoneNumber(params, new LinkCallbackAdapter<BaseResultDataInfo<JingGongPhoneBean>>() {

                @Override
                public void onResponse(BaseResultDataInfo<JingGongPhoneBean> jingGongPhoneBeanBaseResultDataInfo, Throwable throwable, LinkCall call) {
                    if (PatchProxy.proxy(new Object[]{jingGongPhoneBeanBaseResultDataInfo, throwable, call}, this, changeQuickRedirect, false, 14316, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onResponse(jingGongPhoneBeanBaseResultDataInfo, throwable, call);
                    // A null body, null data or a non-success result ends here silently, with no
                    // dial and no message to the user.
                    if (jingGongPhoneBeanBaseResultDataInfo != null && jingGongPhoneBeanBaseResultDataInfo.data != null) {
                        if (jingGongPhoneBeanBaseResultDataInfo.isSuccess()) {
                            confirmToCall(mContext, jingGongPhoneBeanBaseResultDataInfo.data.virtualNumber);
                        }
                    }
                }
            });
        } else { //预约回电
            new ModuleClickEvent("30656").uicode("beiwo/product").action(1).addParam("leads_source", "beiwo/product").post();
            params.put("tel", "callingback");
            // A fresh popup is built on each call; the listener is whatever
            // setConsultationListener last stored and may be null.
            new ProductTelWindow(mContext).show(mContentView, mConsultationListener, params);
        }
    }

    //获取当前时间是当天的第几分钟
    private int getWorkTime() {
        // Patched result, when present, replaces the local time calculation.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14313, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Uses the device's default time zone and locale calendar; for example, 14:35 gives 14 *
        // 60 + 35 = 875.
        long nowTime = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(nowTime);
        int minute = c.get(Calendar.MINUTE);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        return hour * 60 + minute;
    }

    /**
     * Dials the given number only after the CALL_PHONE permission is granted. If it is refused, a
     * dialog offers to open the app's settings instead.
     */
    private void confirmToCall(final Context context, final String mTel) {
        if (PatchProxy.proxy(new Object[]{context, mTel}, this, changeQuickRedirect, false, 14314, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        PermissionRequester.with((BaseActivity) context)
                .permissions(Manifest.permission.CALL_PHONE)
                .callback(new PermissionRequester.PermissionResultCallback() {
                    @Override
                    public void onPermissionResult(List<String> granteds, List<String> denieds) {
                        if (PatchProxy.proxy(new Object[]{granteds, denieds}, this, changeQuickRedirect, false, 14317, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Any denied permission shows the settings prompt; the call is only
                        // attempted when nothing was denied.
                        if (denieds != null && denieds.size() > 0) {
                            ConfirmDialog.create(context, "请到设置中开启电话权限", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 14318, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // When the analytics bridge returns 1 the click is consumed
                                    // and the dialog stays open.
                                    if (AnalyticsEventsBridge.onDialogButtonClick(dialogInterface, which) == 1) return;
                                    dialogInterface.dismiss();
                                }
                            }, "去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 14319, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (AnalyticsEventsBridge.onDialogButtonClick(dialogInterface, which) == 1) return;
                                    dialogInterface.dismiss();
                                    // Opens the system settings page with request code 1316;
                                    // nothing here resumes the call afterwards, so the user has to
                                    // start the consultation again.
                                    PermissionRequester.openSettings(context, 1316);
                                }
                            }).show();
                        } else {


                            // An empty number means no call and no feedback.
                            if (TextUtils.isEmpty(mTel)) {
                                return;
                            }
                            String tel = PhoneUtil.formatPhoneNumber(mTel);
                            Logger.error("tel = " + tel);
                            try {
                                Uri uri = Uri.parse("tel:" + tel);
                                if (uri != null) {
                                    Logger.error("uri不为空");
                                    Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                    // FLAG_ACTIVITY_NEW_TASK allows starting the dialer even when
                                    // the context is not an activity task.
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

    /**
     * Replaces this manager's parameters with a shallow copy of the given map; null is ignored and
     * keeps the old entries.
     */
    public void addParams(Map<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 14315, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (params == null) return;
        this.params.clear();
        this.params.putAll(params);
    }


    /**
     * Must be called before consultByTel, because the listener is read when the popup is created.
     */
    public void setConsultationListener(ConsultationListener consultationListener) {
        mConsultationListener = consultationListener;
    }


    /**
     * Callback fired by ProductTelWindow when the user confirms a callback number, before the
     * booking request is sent.
     */
    public interface ConsultationListener {

        void appointmentTel();
    }


}
