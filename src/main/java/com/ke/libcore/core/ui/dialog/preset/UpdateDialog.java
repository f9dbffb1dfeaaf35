/*
 * Configures a dialog with a title, a message, a close icon and a bottom button on a fixed layout.
 * The constructor's cancelable flag decides whether the close icon can be seen. init binds the
 * texts and listeners. Each click calls its optional listener with the controller from
 * setDialogController and then dismisses through that controller, so a controller must be set for
 * either click to close the dialog.
 */
package com.ke.libcore.core.ui.dialog.preset;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.R;
import com.ke.libcore.core.ui.dialog.config.AbstractDialogConfig;
import com.ke.libcore.core.ui.dialog.config.DialogController;
import com.ke.libcore.core.ui.dialog.config.OnButtonClickListener;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UpdateDialog extends AbstractDialogConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected TextView titleView;
    protected TextView messageView;
    protected TextView skipView;
    protected ImageView mCloseImage;
    private String mTitle;
    private String mMessage;
    private DialogController dialog;
    private String skipText;
    private OnButtonClickListener skipListener;
    private OnButtonClickListener closeListener;
    /**
     * When this is false, init makes the close icon INVISIBLE. An invisible view receives no
     * touches, so the close path cannot be triggered.
     */
    private boolean mCancelable;

    public UpdateDialog(String title, String message, String skipText, OnButtonClickListener skipListener, OnButtonClickListener closeListener,boolean cancelable) {
        mTitle = title;
        mMessage = message;
        this.skipText = skipText;
        this.skipListener = skipListener;
        this.closeListener = closeListener;
        this.mCancelable = cancelable;
    }


    @Override
    public int getLayoutId() {
        return R.layout.lib_dialog_type_update_client;
    }

    @Override
    public void init(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2619, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        titleView = view.findViewById(R.id.tv_dialog_title);
        messageView = view.findViewById(R.id.tv_dialog_content);
        mCloseImage = view.findViewById(R.id.iv_dialog_close);
        // INVISIBLE rather than GONE keeps the icon's space in the layout while hiding it.
        if (!mCancelable){
            mCloseImage.setVisibility(View.INVISIBLE);
        }
        skipView = view.findViewById(R.id.tv_dialog_skip);

        if (!StringUtil.isBlanks(mTitle)) {
            titleView.setText(mTitle);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // With a blank skip text, the button keeps whatever text the layout defines.
        if (!StringUtil.isBlanks(skipText)) {
            skipView.setText(skipText);
        }
        // The message is set without a null or blank check, so a null message goes straight to
        // setText.
        messageView.setText(mMessage);
        // 点击右上角关闭
        mCloseImage.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2620, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                    return;
                // The close listener runs first and the dismissal follows. With a null controller,
                // the listener gets null and the dialog stays open.
                if (closeListener != null)
                    closeListener.onClick(v, dialog);
                if (dialog != null) dialog.dismiss();
            }
        });

        // 点击下方btn
        skipView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2621, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                    return;
                // The skip listener runs before the dismissal, so it can still use the controller
                // while the dialog is showing.
                if (skipListener != null)
                    skipListener.onClick(v, dialog);
                if (dialog != null) dialog.dismiss();
            }
        });
    }

    /**
     * Must be called before the user clicks. Otherwise listeners receive null and neither click
     * dismisses the dialog.
     */
    @Override
    public void setDialogController(DialogController dialog) {
        this.dialog = dialog;
    }
}
