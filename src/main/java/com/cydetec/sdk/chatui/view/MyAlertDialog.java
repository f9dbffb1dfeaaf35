/*
 * Collects settings on an AlertDialog.Builder through chained setters, then builds and shows the
 * dialog in show. The outside-touch flag is kept in a field because it belongs to the built
 * dialog, not the builder: it is applied in show and also to a dialog already shown. dismiss acts
 * only once show has built a dialog.
 */
package com.cydetec.sdk.chatui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** An alert built step by step (icon, message or items, buttons) and shown at once. */
public class MyAlertDialog {
    private final AlertDialog.Builder mBuilder;
    private AlertDialog mDialog;
    private boolean mCanceledOnTouchOutside = true;

    public MyAlertDialog(Context context) {
        mBuilder = new AlertDialog.Builder(context);
    }

    public MyAlertDialog setIcon(int iconRes) {
        mBuilder.setIcon(iconRes);
        return this;
    }

    public MyAlertDialog setMessage(int messageRes) {
        mBuilder.setMessage(messageRes);
        return this;
    }

    /** The line under the title: here the dialog's message. */
    public MyAlertDialog setSubTitle(int subTitleRes) {
        // Delegates to setMessage, so if both are called the last call wins.
        return setMessage(subTitleRes);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(cancel);
        }
    }

    public MyAlertDialog setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        mBuilder.setItems(items, listener);
        return this;
    }

    public MyAlertDialog setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
        mBuilder.setPositiveButton(textRes, listener);
        return this;
    }

    public MyAlertDialog setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
        mBuilder.setNegativeButton(textRes, listener);
        return this;
    }

    /**
     * Each call builds a new dialog and replaces mDialog, so dismiss then closes only the latest
     * one.
     */
    public void show() {
        mDialog = mBuilder.create();
        mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
