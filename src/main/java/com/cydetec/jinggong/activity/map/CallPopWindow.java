/*
 * Shows a full-screen popup with a tappable phone entry and, when that entry is tapped, asks for
 * the phone-call permission and then places the call. show() puts the popup up and stores the
 * title and number that the click listener reads later, so show() must run before a call can use a
 * number. A tap on the popup's background or on the cancel view just closes it. Every method first
 * offers its arguments to PatchProxy and returns at once when the proxy reports the call as
 * handled.
 */
package com.cydetec.jinggong.activity.map;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.homelink.ljpermission.LjPermissionUtil;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.PhoneUtil;
import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class CallPopWindow {
    /**
     * Shared by every PatchProxy.proxy call in this class; when a proxy result reports
     * isSupported, the method or listener returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PopupWindow mPopupWindow;
    private Context mContext;
    private String telNum;
    private String title;
    private TextView mSubscribeTel;
    /**
     * Handles clicks only on mSubscribeTel, other views fall through doing nothing; if the
     * analytics bridge returns 1 the click is not handled further.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10361, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (v == mSubscribeTel) {
                dismissPopWindow();
                // telNum is the value stored by the latest show(); if it is null or empty the
                // permission request still runs, but no call is placed.
                confirmToCall(mContext, telNum);
            }

        }
    };

    /**
     * init() runs before mContext is assigned and never reads it, while confirmToCall later casts
     * mContext to BaseActivity, so the context passed here must be one.
     */
    public CallPopWindow(Context context) {

        init();
        this.mContext = context;
    }

    /**
     * The window is MATCH_PARENT in both directions, so showing it at the top with zero offsets
     * makes it cover the whole parent window.
     */
    public void show(View parent, String title, String telNum) {

        if (PatchProxy.proxy(new Object[]{parent, title, telNum}, this, changeQuickRedirect, false, 10354, new Class[]{View.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        try {

            mPopupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);

        } catch (Exception e) {

            // A failure to show is only printed, so execution continues and the number and title
            // below are still stored.
            e.printStackTrace();
        }

        this.telNum = telNum;
        this.title = title;
        if (mSubscribeTel != null) {

            // The label is only updated when init() has found the view, and it is set after the
            // popup is already on screen.
            mSubscribeTel.setText(this.title);
        }

    }

    public void dismissPopWindow() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10355, new Class[0], Void.TYPE).isSupported) {

            return;
        }

        try {

            mPopupWindow.dismiss();

        } catch (Exception e) {

            // Errors while dismissing are printed rather than thrown, so the click handlers that
            // call this always finish.
            e.printStackTrace();
        }

    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with the application context rather than mContext, because mContext has not
        // been assigned yet when the constructor calls this.
        View contentView = View.inflate(MyApplication.getContext(), R.layout.call_pop, null);
        contentView.setOnClickListener(v -> {
            //关闭界面，点击空白处窗口关闭
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10360, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissPopWindow();
        });
        // The cancel view only closes the popup; it does not clear the stored title or number.
        contentView.findViewById(R.id.cancel).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10359, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissPopWindow();
        });
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        mPopupWindow.setBackgroundDrawable(dw);
        // A focusable popup takes input focus away from the window underneath while it is showing.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);

        // The same view shows the title text and starts the call flow when tapped.
        mSubscribeTel = (TextView) contentView.findViewById(R.id.subscribe_tel);
        mSubscribeTel.setOnClickListener(mOnClickListener);
        if (!TextUtils.isEmpty(title)) {

            mSubscribeTel.setText(title);

        }
    }

    /**
     * The call is placed only after LjPermissionUtil reports the CALL_PHONE request; the callback
     * receives the granted and denied permission lists.
     */
    private void confirmToCall(final Context context, final String tel) {
        if (PatchProxy.proxy(new Object[]{context, tel}, this, changeQuickRedirect, false, 10357, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Throws ClassCastException if the context is not a BaseActivity.
        LjPermissionUtil.with((BaseActivity) context)
                .permission(Manifest.permission.CALL_PHONE)
                .onResult((grantedList, deniedList) -> {
                    if (PatchProxy.proxy(new Object[]{context, tel, grantedList, deniedList}, this, changeQuickRedirect, false, 10358, new Class[]{Context.class, String.class, List.class, List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Any denied permission stops the call and shows a dialog asking the user to
                    // enable the phone permission, with a cancel button and a button that opens
                    // settings.
                    if (deniedList != null && deniedList.size() > 0) {
                        ConfirmDialog.create(
                                context,
                                "请到设置中开启电话权限",
                                "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                            return;
                                        }
                                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 10362, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        dialog.dismiss();
                                    }
                                }, "去设置",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                            return;
                                        }
                                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 10363, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        dialog.dismiss();

                                        LjPermissionUtil.openSettings(context, 1316);//跳转至系统设置页面 进行开启相应权限

                                    }
                                }).show();
                    } else {
                        // A null or empty number ends the flow silently, with no call and no
                        // message.
                        if (TextUtils.isEmpty(tel)) {

                            return;
                        }
                        // The number is normalised by PhoneUtil before being placed into the tel:
                        // URI.
                        String formattedTel = PhoneUtil.formatPhoneNumber(tel);
                        Logger.e("tel = " + formattedTel);
                        try {
                            Uri uri = Uri.parse("tel:" + formattedTel);
                            if (uri != null) {
                                Logger.e("uri不为空");
                                // ACTION_CALL dials straight away instead of opening the dialer,
                                // which is why the CALL_PHONE grant is checked first;
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a
                                // non-activity context.
                                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, R.string.no_tele_service, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .begin();
    }
}
