package com.ke.libcore.core.ui.widget.dialog;

import android.content.Context;

import com.ke.libcore.core.ui.dialog.config.OnButtonClickListener;
import com.ke.libcore.core.ui.dialog.preset.ConfirmDialog;
import com.ke.libcore.core.ui.dialog.preset.ProgressDialog;
import com.ke.libcore.core.ui.dialog.preset.SkipDialog;
import com.ke.libcore.core.ui.widget.dialog.base.BaseDialog;

/**
 * Dialogs made from the presets (ui.dialog.preset). createDialog returns the dialog for the caller
 * to show; the update flow's createConfirmDialog and createInstallDialog show theirs at once.
 */
public class DialogFactory {

    /** Title, message and a left and a right button (the ConfirmDialog preset). */
    public static BaseDialog createDialog(Context context, String title, String leftText, String rightText,
                                          String message, OnButtonClickListener leftListener,
                                          OnButtonClickListener rightListener) {
        return new BaseDialog(context, new ConfirmDialog(title, leftText, rightText, message, leftListener, rightListener));
    }

    /** Title, message, one action and a close mark (the SkipDialog preset). */
    public static BaseDialog createDialog(Context context, String title, String message, String actionText,
                                          OnButtonClickListener actionListener, OnButtonClickListener closeListener) {
        return new BaseDialog(context, new SkipDialog(title, message, actionText, actionListener, closeListener));
    }

    /** The SkipDialog preset, shown: asks to allow installing the downloaded update. */
    public static BaseDialog createInstallDialog(Context context, String title, String message, String actionText,
                                                 OnButtonClickListener actionListener, OnButtonClickListener closeListener) {
        return show(createDialog(context, title, message, actionText, actionListener, closeListener));
    }

    /** A download progress bar with two buttons (the ProgressDialog preset). */
    public static BaseDialog createConfirmDialog(Context context, String title, String leftText, String rightText,
                                                 OnButtonClickListener leftListener, OnButtonClickListener rightListener) {
        return show(new BaseDialog(context, new ProgressDialog(title, leftText, rightText, null, leftListener, rightListener)));
    }

    private static BaseDialog show(BaseDialog dialog) {
        dialog.show();
        return dialog;
    }
}
