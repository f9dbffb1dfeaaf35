/*
 * Shows a full-screen popup with a number and a statement line, and places a phone call when the
 * number is tapped. show() displays the popup and stores the number to dial. Tapping the number
 * closes the popup and runs confirmToCall, which requests CALL_PHONE. If that permission is
 * denied, a dialog offers to open the app settings; otherwise the stored number is formatted and
 * dialed with ACTION_CALL. Tapping the backdrop or the cancel view only closes the popup.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view;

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

import com.homelink.ljpermission.PermissionRequester;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.util.PhoneUtil;
import com.ke.libcore.core.util.Logger;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class WBCallPopWindow {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passed to confirmToCall, which casts it to BaseActivity, so the context given to the
     * constructor must be a BaseActivity for the call path to work.
     */
    private Context mContext;
    private PopupWindow mPopupWindow;
    private TextView   mSubscribeTel;
    private TextView   mDeclare;
    /**
     * Number dialed by confirmToCall; it is replaced on every show() and read only once the
     * permission callback reports no denial.
     */
    private String     telNum;

    public WBCallPopWindow(Context context) {
        mContext = context;
        init();
    }

    /**
     * numStr is only displayed, while telNum is the value that gets dialed, so the shown text and
     * the dialed number can differ.
     */
    public void show(View parent, String numStr, String declate, String telNum) {
        if (PatchProxy.proxy(new Object[]{parent, numStr, declate, telNum}, this, changeQuickRedirect, false, 16068, new Class[]{View.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A failure to show is printed and swallowed, and the number and texts below are still
        // stored and set.
        try {
            mPopupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.telNum = telNum;
        if (mSubscribeTel != null) {
            mSubscribeTel.setText(numStr);
        }
        if (mDeclare != null) {
            mDeclare.setText(declate);
        }
    }

    public void dismissPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any exception from dismiss is printed and swallowed rather than passed to the caller.
        try {
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with the application context and no parent; the popup attaches it when shown.
        View contentView = View.inflate(MyApplication.getInstance(), R.layout.wb_call_pop, null);
        // A tap anywhere on the content view that no child handles closes the popup.
        contentView.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16074, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissPopWindow();
        });
        contentView.findViewById(R.id.cancel).setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16073, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissPopWindow();
        });
        // Full-screen in both directions, so the content view covers the parent and its backdrop
        // receives the taps that close the popup.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);

        mSubscribeTel = contentView.findViewById(R.id.subscribe_tel);
        mDeclare = contentView.findViewById(R.id.declare);
        mSubscribeTel.setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16075, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // When the analytics bridge returns 1, the click stops here and no call is attempted.
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
            // The popup is dismissed first, then the permission flow starts; the dial itself
            // happens later, in the permission callback.
            if (v == mSubscribeTel) {
                dismissPopWindow();
                confirmToCall(mContext);
            }
        }
    };

    private void confirmToCall(Context ctx) {
        if (PatchProxy.proxy(new Object[]{ctx}, this, changeQuickRedirect, false, 16071, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast requires ctx to be a BaseActivity, and any other context throws
        // ClassCastException before a request is made. begin() starts the request, and the
        // callback then receives the granted and denied lists.
        PermissionRequester.with((BaseActivity) ctx)
                .permissions(Manifest.permission.CALL_PHONE)
                .callback((PermissionRequester.PermissionCallback) (granted, denied) -> {
                    if (PatchProxy.proxy(new Object[]{ctx, granted, denied}, this, changeQuickRedirect, false, 16072, new Class[]{Context.class, List.class, List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A non-empty denied list takes this branch and no call is made; a null or
                    // empty list is treated as granted.
                    if (denied != null && denied.size() > 0) {
                        ConfirmDialog.create(ctx, "请到设置中开启电话权限", "取消", new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 16076, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) return;
                                dialog.dismiss();
                            }
                        }, "去设置", new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 16077, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) return;
                                // This button dismisses the dialog and also opens the app
                                // settings, whereas the first button only dismisses it.
                                dialog.dismiss();
                                PermissionRequester.openSettings(ctx);
                            }
                        }).show();
                    } else {
                        // Nothing is dialed when the number given to show() was null or empty.
                        if (TextUtils.isEmpty(telNum)) return;
                        String tel = PhoneUtil.formatPhoneNumber(telNum);
                        Logger.e("tel = " + tel);
                        try {
                            Uri tells = Uri.parse("tel:" + tel);
                            if (tells != null) {
                                Logger.e("uri不为空");
                                // ACTION_CALL places the call directly, which is why the
                                // CALL_PHONE grant is checked first.
                                Intent it = new Intent(Intent.ACTION_CALL, tells);
                                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ctx.startActivity(it);
                            }
                        } catch (Exception e) {
                            // Any failure to start the call, such as no activity handling
                            // ACTION_CALL, ends in a short toast instead of a crash.
                            e.printStackTrace();
                            Toast.makeText(ctx, com.ke.libcore.R.string.no_tele_service, Toast.LENGTH_SHORT).show();
                        }
                    }
                }).begin();
    }
}
