/*
 * Shows a non-cancellable dialog for one activity whose confirm button finishes that activity.
 * onDestroy dismisses the last dialog shown so it does not outlive the screen.
 */
package com.prinotix.ocr.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The scan screen's error dialog: it shows the message and closes the screen when confirmed.
 */
public class DialogUtil {
    private final Activity activity;
    private AlertDialog dialog;

    public DialogUtil(Activity activity) {
        this.activity = activity;
    }

    public void showDialog(String message) {
        // When the activity is already finishing, nothing is shown, because there is no screen
        // left to show it on.
        if (activity.isFinishing()) {
            return;
        }
        // The dialog cannot be cancelled, so the back key does not close it; the only way out is
        // the button, which finishes the activity.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(message)
                .setCancelable(false)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        activity.finish();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Call this from the activity's onDestroy, so a dialog still showing is dismissed with its
     * screen.
     */
    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
