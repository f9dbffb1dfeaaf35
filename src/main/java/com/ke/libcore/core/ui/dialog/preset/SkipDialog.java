/*
 * Configures a dialog with a title, a message, a close icon and a skip button on a fixed layout,
 * binding the constructor's texts and listeners in init. Each click first calls its optional
 * listener with the controller from setDialogController and then dismisses through that same
 * controller. The dialog therefore closes through these clicks only once a controller has been
 * set. A blank title hides the title view, and a blank skip text keeps the layout's own text.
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

public class SkipDialog extends AbstractDialogConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected TextView titleView;
    protected TextView messageView;
    protected TextView skipView;
    protected ImageView mCloseImage;
    private String mTitle;
    private String mMessage;
    /**
     * Assigned by setDialogController. While it is null, clicks still reach the listeners with
     * null, and no dismiss happens.
     */
    private DialogController dialog;
    private String skipText;
    private OnButtonClickListener skipListener;
    private OnButtonClickListener closeListener;

    public SkipDialog(String title, String message, String skipText, OnButtonClickListener skipListener, OnButtonClickListener closeListener) {
        mTitle = title;
        mMessage = message;
        this.skipText = skipText;
        this.skipListener = skipListener;
        this.closeListener = closeListener;
    }


    @Override
    public int getLayoutId() {
        return R.layout.lib_dialog_type2;
    }

    @Override
    public void init(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2611, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        titleView = view.findViewById(R.id.tv_dialog_title);
        messageView = view.findViewById(R.id.tv_dialog_content);
        mCloseImage = view.findViewById(R.id.iv_dialog_close);
        skipView = view.findViewById(R.id.tv_dialog_skip);

        // When isBlanks reports the title as blank, the title view is set to GONE so it takes no
        // space.
        if (!StringUtil.isBlanks(mTitle)) {
            titleView.setText(mTitle);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!StringUtil.isBlanks(skipText)) {
            skipView.setText(skipText);
        }
        // The message is set with no check, so a null message goes straight to setText.
        messageView.setText(mMessage);
        // 点击右上角关闭
        mCloseImage.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2612, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                    return;
                // The listener runs before dismissal, so it still sees the dialog while it is
                // showing.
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
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2613, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                    return;
                if (skipListener != null)
                    skipListener.onClick(v, dialog);
                // Dismissal follows the skip listener regardless of what that listener does,
                // unless the analytics bridge ended the click earlier.
                if (dialog != null) dialog.dismiss();
            }
        });
    }

    @Override
    public void setDialogController(DialogController dialog) {
        this.dialog = dialog;
    }
}
