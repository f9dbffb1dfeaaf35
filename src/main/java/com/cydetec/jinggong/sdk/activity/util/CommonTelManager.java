/*
 * Handles a phone consultation request from a page. The caller passes a view and tracking
 * parameters, and the current local time decides the route. Inside the service window it fetches a
 * virtual number from the server, asks for the CALL_PHONE permission and dials. Outside the window
 * it posts a click event and shows a consultation window anchored on the view. The parameter map
 * is shared state: it is replaced on each consultByTel and tagged with a "tel" value before it is
 * sent. The context must be an Activity, and it must be a BaseActivity for dialing.
 */
package com.cydetec.jinggong.sdk.activity.util;

import android.Manifest;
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
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.PhoneUtil;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.cydetec.jinggong.sdk.activity.completeproduct.ProductTelManager;
import com.cydetec.jinggong.sdk.activity.completeproduct.ProductTelWindow;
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

public class CommonTelManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private String mPort;

    /**
     * Both bounds are minutes since midnight, read from the global config once when this class is
     * initialised, so later config changes are not picked up.
     */
    public static final int WORK_START_TIME = GlobalConfigManager.getInstance().getServiceStartMinutes();
    public static final int WORK_END_TIME = GlobalConfigManager.getInstance().getServiceEndMinutes();

    private ProductTelManager.ConsultationListener mConsultationListener;
    private View mContentView;//弹窗显示所依赖的view

    /**
     * Owned by this manager: addParams copies the caller's entries in, and checkWorkTime adds the
     * "tel" key before handing the same map to the request or to the window.
     */
    private Map<String, Object> params = new HashMap<>();

    public CommonTelManager(Context context, String port) {
        mContext = context;
        mPort = port;
    }

    /**
     * 打电话
     *
     * @param contentView
     */
    public void consultByTel(View contentView, Map params) {
        if (PatchProxy.proxy(new Object[]{contentView, params}, this, changeQuickRedirect, false, 19494, new Class[]{View.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view must be stored before checkWorkTime runs, because it is the anchor of the
        // off-hours window.
        mContentView = contentView;
        // The parameters are copied first so that the request or window built next carries this
        // call's values.
        addParams(params);
        checkWorkTime();
    }

    private void checkWorkTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19495, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //页面销毁时，return
        if (((Activity) mContext).isDestroyed()) {
            return;
        }
        // The window is half-open. With a start of 540 and an end of 1260, 20:59 gives 1259 and
        // dials, while 21:00 gives 1260 and opens the window instead.
        int minutes = getWorkTime();
        if (WORK_START_TIME <= minutes && minutes < WORK_END_TIME) {
            //工作时间内,获取号码后拨打电话
            params.put("tel", "calling");
            // The number request runs asynchronously. Only a successful response with data leads
            // on to dialing; any other outcome ends silently after the base callback runs.
            PhoneManager.getPhoneNumber(params, new LinkCallbackAdapter<BaseResultDataInfo<JingGongPhoneBean>>() {
                @Override
                public void onResponse(BaseResultDataInfo<JingGongPhoneBean> response, Throwable e, LinkCall call) {
                    if (PatchProxy.proxy(new Object[]{response, e, call}, this, changeQuickRedirect, false, 19499, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onResponse(response, e, call);
                    if (response != null && response.data != null && response.isSuccess()) {
                        // virtualNumber is passed as it is; an empty one is dropped later inside
                        // confirmToCall, after the permission step.
                        confirmToCall(mContext, response.data.virtualNumber);
                    }
                }

            });
        } else {
            //非工作时间内,弹出咨询窗口
            new ModuleClickEvent("30656").uicode("land/live/2Ddetail").action(0).post();
            // In the off-hours path the map is tagged "phone" rather than "calling" before the
            // window receives it.
            params.put("tel", "phone");
            ProductTelWindow productTelWindow = new ProductTelWindow(mContext, "land/live/2Ddetail");
            productTelWindow.show(mContentView, mConsultationListener, params);
        }
    }

    public int getWorkTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19496, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Gives the current local time as minutes since midnight, from 0 to 1439; for example,
        // 14:35 gives 14 * 60 + 35 = 875.
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }


    private void confirmToCall(final Context context, final String tel) {
        if (PatchProxy.proxy(new Object[]{context, tel}, this, changeQuickRedirect, false, 19497, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The context is cast to BaseActivity for the permission requester, so callers must pass
        // one.
        PermissionRequester.with((BaseActivity) context)
                .permissions(Manifest.permission.CALL_PHONE)
                .setCallback(new PermissionRequester.PermissionResultListener() {
                    @Override
                    public void onPermissionResult(List<String> grantedPermissions, List<String> deniedPermissions) {
                        if (PatchProxy.proxy(new Object[]{grantedPermissions, deniedPermissions}, this, changeQuickRedirect, false, 19500, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Any denied permission shows a dialog. Its first button only dismisses
                        // it, and its second dismisses it and opens the app's settings page.
                        if (deniedPermissions != null && deniedPermissions.size() > 0) {
                            ConfirmDialog.show(context, "请到设置中开启电话权限", "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 19501, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            // As elsewhere, a bridge result of 1 consumes the
                                            // click and skips the dismiss.
                                            if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                                return;
                                            }
                                            dialog.dismiss();
                                        }
                                    }, "去设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 19502, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                                return;
                                            }
                                            dialog.dismiss();
                                            PermissionRequester.openSettings(context, 1316);
                                        }
                                    }).show();
                        } else {
                            // An empty number ends the flow here, even though the permission was
                            // granted.
                            if (TextUtils.isEmpty(tel)) {
                                return;
                            }
                            String finalNonuber = PhoneUtil.formatPhoneNumber(tel);
                            Logger.e("tel = " + finalNonuber);
                            try {
                                Uri uri = Uri.parse("tel:" + finalNonuber);
                                if (uri != null) {
                                    Logger.e("uri不为空");
                                    // ACTION_CALL dials directly rather than opening the dialer,
                                    // which is why the CALL_PHONE permission is requested first.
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
                })
                .begin();
    }

    public void addParams(Map<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 19498, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == params) {
            return;
        }
        // Replaces the held entries rather than merging into them: passing {a=1} after {b=2}
        // leaves only {a=1}, and this also drops the "tel" tag from an earlier call. A null map
        // keeps the previous entries unchanged.
        this.params.clear();
        this.params.putAll(params);
    }
}
