/*
 * Wraps a title-less Dialog holding only a ProgressBar; callers pair show with dismiss around
 * their work.
 */
package com.cydetec.sdk.chatui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/** A progress over the screen that blocks it while a request runs. */
public class ModalLoadingView {
    private final Dialog mDialog;

    public ModalLoadingView(Context context) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches don't close it, so only dismiss removes it.
        mDialog.setCancelable(false);
        mDialog.setContentView(new ProgressBar(context));
    }

    public void show() {
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
