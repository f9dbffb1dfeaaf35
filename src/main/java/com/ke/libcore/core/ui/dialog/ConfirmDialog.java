package com.ke.libcore.core.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import com.ke.libcore.R;
import com.ke.libcore.core.util.PackageUtil;

/**
 * Builds the app's confirm dialogs (CustomDialog). create(...) returns the dialog for the caller
 * to show; show(...) shows it at once, unless the context's activity is gone.
 */
public class ConfirmDialog {

    /** One button: the message and a button. */
    public static CustomDialog create(Context context, String message, String buttonText,
                                      DialogInterface.OnClickListener listener) {
        return create(context, null, message, null, null, buttonText, listener);
    }

    /** One button, with a title. */
    public static CustomDialog create(Context context, String title, String message, String buttonText,
                                      DialogInterface.OnClickListener listener) {
        return create(context, title, message, null, null, buttonText, listener);
    }

    /** Two buttons, no title: negative (left) then positive (right). */
    public static CustomDialog create(Context context, String message,
                                      String negativeText, DialogInterface.OnClickListener negativeListener,
                                      String positiveText, DialogInterface.OnClickListener positiveListener) {
        return create(context, null, message, negativeText, negativeListener, positiveText, positiveListener);
    }

    /** Two buttons with a title over the caller's own content view in place of a message. */
    public static CustomDialog create(Context context, String title, android.view.View contentView,
                                      String negativeText, DialogInterface.OnClickListener negativeListener,
                                      String positiveText, DialogInterface.OnClickListener positiveListener) {
        CustomDialog dialog = create(context, title, (String) null, negativeText, negativeListener,
                positiveText, positiveListener);
        dialog.setMessageView(contentView);
        return dialog;
    }

    /** Two buttons with a title; a null or empty title shows none. */
    public static CustomDialog create(Context context, String title, String message,
                                      String negativeText, DialogInterface.OnClickListener negativeListener,
                                      String positiveText, DialogInterface.OnClickListener positiveListener) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setTitleText(title);
        dialog.setMessage(message);
        dialog.setNegativeButton(negativeText, negativeListener);
        dialog.setPositiveButton(positiveText, positiveListener);
        return dialog;
    }

    public static CustomDialog show(Context context, String title, String message, String buttonText,
                                    DialogInterface.OnClickListener listener) {
        return show(create(context, title, message, buttonText, listener));
    }

    public static CustomDialog show(Context context, String message,
                                    String negativeText, DialogInterface.OnClickListener negativeListener,
                                    String positiveText, DialogInterface.OnClickListener positiveListener) {
        return show(create(context, message, negativeText, negativeListener, positiveText, positiveListener));
    }

    public static CustomDialog show(Context context, String title, String message,
                                    String negativeText, DialogInterface.OnClickListener negativeListener,
                                    String positiveText, DialogInterface.OnClickListener positiveListener) {
        return show(create(context, title, message, negativeText, negativeListener, positiveText, positiveListener));
    }

    private static CustomDialog show(CustomDialog dialog) {
        if (isActivityAlive(dialog.getContext())) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Shows the number and asks to call it: "取消" closes, "呼叫" opens the dialer with the number
     * and closes.
     */
    public static CustomDialog createCallDialog(final Context context, final String tel) {
        return create(context, tel, context.getString(R.string.lib_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, context.getString(R.string.lib_dialog_call), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PackageUtil.callPhone(context, tel);
                dialog.dismiss();
            }
        });
    }

    /** Whether a dialog can be shown on the context: its activity is neither finishing nor destroyed. */
    public static boolean isActivityAlive(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == c) {
                break;
            }
            c = base;
        }
        if (!(c instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) c;
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
