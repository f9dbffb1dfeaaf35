/*
 * Shows a full-screen popup with a call option. When that option is tapped, it closes the popup
 * and asks for the CALL_PHONE permission before dialing the number passed to show. init builds the
 * popup once, from the constructor, and show displays it and records the title and number that the
 * click listener reads later. A denied permission leads to a dialog that either just closes or
 * opens the app settings. A granted one leads to the number being formatted with PhoneUtil and an
 * ACTION_CALL intent being started, with a toast if that fails.
 */
package com.cydetec.jinggong.sdk.activity.map;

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

public class CallPopWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PopupWindow mPopupWindow;
    private TextView mSubscribeTel;
    private Context mContext;
    /**
     * The number and title from the latest show call; the click handler dials whatever telNum
     * holds at the moment of the tap.
     */
    private String telNum;
    private String title;

    /**
     * init runs before mContext is set, which works because init inflates with the application
     * instance and never reads mContext. title is still null at that point, so init does not set
     * the label text.
     */
    public CallPopWindow(Context context) {
        // 从context创建popupWindow实例
        init();
        mContext = context;
    }

    /**
     * Shows the popup at the top of the window that view belongs to, with zero offsets. If showing
     * throws, the exception is printed and the number and title are still stored, and the label
     * text is updated afterwards.
     */
    public void show(View view, String telTitle, String num) {
        if (PatchProxy.proxy(new Object[]{view, telTitle, num}, this, changeQuickRedirect, false, 16521, new Class[]{View.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            mPopupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        telNum = num;
        title = telTitle;
        if (mSubscribeTel != null) {
            mSubscribeTel.setText(title);
        }
    }

    /**
     * Any exception from dismiss is printed and swallowed. It is called by the backdrop click, the
     * cancel click and the call-option click.
     */
    public void dismissPopWindow() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16522, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        try {
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void init() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16523, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated with the application instance rather than an activity, and with no parent view.
        View contentView = View.inflate(MyApplication.getInstance(), R.layout.call_pop, null);
        // A tap anywhere on the content view outside its own clickable children closes the popup,
        // as does the cancel button.
        contentView.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16527, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissPopWindow();
        });
        contentView.findViewById(R.id.cancel).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16526, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissPopWindow();
        });
        // Covers the whole window with a fully transparent background, and is focusable and
        // touchable so it receives input while shown.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mSubscribeTel = (TextView) contentView.findViewById(R.id.subscribe_tel);
        mSubscribeTel.setOnClickListener(mOnClickListener);
        if (!TextUtils.isEmpty(title)) {
            mSubscribeTel.setText(title);
        }
    }

    /**
     * When AnalyticsEventsBridge.onViewClick returns 1, the click is dropped. Otherwise a tap on
     * the call option closes the popup before the permission flow in confirmToCall starts.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16528, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                return;
            }
            if (view == mSubscribeTel) {
                dismissPopWindow();
                confirmToCall(mContext, telNum);
            }
        }
    };

    /**
     * Casts context to BaseActivity, so the context given to the constructor must be one or a
     * ClassCastException is thrown. Any denied permission shows a two-button dialog and returns
     * without calling. Otherwise the number is checked, formatted and dialed.
     */
    private void confirmToCall(Context context, String tel) {
        if (PatchProxy.proxy(new Object[]{context, tel}, this, changeQuickRedirect, false, 16524, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PermissionRequester.with((BaseActivity) context).permissions(Manifest.permission.CALL_PHONE).onResult((granted, denied) -> {
            if (PatchProxy.proxy(new Object[]{context, tel, granted, denied}, this, changeQuickRedirect, false, 16525, new Class[]{Context.class, String.class, List.class, List.class}, Void.TYPE).isSupported) {
                return;
            }
            if (denied != null && denied.size() > 0) {
                ConfirmDialog.create(context, "请到设置中开启电话权限",
                        "取消", new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 16529, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // A return value of 1 from the analytics bridge skips the dismiss.
                                if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                    return;
                                }
                                dialog.dismiss();
                            }
                        }, "去设置", new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 16530, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                    return;
                                }
                                dialog.dismiss();
                                // Opens the app settings through PermissionRequester, after the
                                // dialog has been closed.
                                PermissionRequester.gotoSettings(context, 1316);
                            }
                        }).show();
                return;
            }
            // A null or empty number ends the flow silently, even after permission is granted.
            if (TextUtils.isEmpty(tel)) return;
            String mPhone = PhoneUtil.formatPhoneNumber(tel);
            Logger.e("tel = " + mPhone);
            try {
                // Any exception while parsing or starting the call intent is printed and reported
                // with the no_tele_service toast. FLAG_ACTIVITY_NEW_TASK is set on the intent
                // before it starts.
                Uri uri = Uri.parse("tel:" + mPhone);
                if (uri != null) {
                    Logger.e("uri不为空");
                    Intent intent = new Intent(Intent.ACTION_CALL, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, com.ke.libcore.R.string.no_tele_service, Toast.LENGTH_SHORT).show();
            }
        }).begin();
    }
}
