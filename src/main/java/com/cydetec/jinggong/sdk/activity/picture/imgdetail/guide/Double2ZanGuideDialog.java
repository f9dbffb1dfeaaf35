/*
 * Shows a centred guide dialog with a text and a confirm button, and passes confirm taps to a
 * listener the caller supplies. The constructor builds the dialog once, and setContent, show,
 * dismiss and isShowing all work on that same instance. The dialog does not close itself when
 * confirm is tapped, so closing it is left to dismiss().
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.guide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 双击引导dialog
 */
public class Double2ZanGuideDialog implements View.OnClickListener {

    /**
     * Hot-patch hook that every PatchProxy.proxy call below reads. When a patch handles a call,
     * the method returns early, or returns the patch's result, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Dialog dialog;
    private Context context;
    private OnClickListener onClickListener;
    private TextView confirm;
    private TextView tvContent;

    public Double2ZanGuideDialog(Context context) {
        this.context = context;
        initContentView();
    }

    private void initContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17805, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with no parent view; the dialog becomes the parent through setContentView.
        View contentView = LayoutInflater.from(context).inflate(R.layout.double_zan_guide_dialog, null);
        ConstraintLayout clLayout = contentView.findViewById(R.id.cl_layout_bg);
        dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(contentView);
        // Neither the back key nor a touch outside closes the dialog, so it stays open until
        // dismiss() is called.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        confirm = contentView.findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        tvContent = contentView.findViewById(R.id.text);
        // getWindow may return null, and then window styling is skipped. Otherwise the window is
        // centred, has no decor padding and is sized to its content.
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
        // Gives the background layout full width and wrapped height as FrameLayout params. This
        // runs after setContentView has attached the view.
        clLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setContent(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 17806, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // tvContent is null only if the layout has no R.id.text view; the text is then dropped.
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17807, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog is shown only for a live Activity. With a non-Activity context or a finishing
        // Activity the call does nothing, which avoids the window-token error Android raises when
        // a dialog is shown on a finished Activity.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17808, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17809, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reports false when no dialog was built.
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17810, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the analytics bridge returns 1, the click stops here and the listener never sees
        // it.
        if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
            return;
        }
        // Only taps on the confirm view reach the listener, and the dialog stays open afterwards.
        if (view.getId() == R.id.confirm) {
            if (onClickListener != null) {
                onClickListener.onConfirmClick();
            }
        }
    }

    /**
     * Callback for the confirm button, set through setOnClickListener. While it is null, taps are
     * ignored.
     */
    public interface OnClickListener {
        void onConfirmClick();
    }

}
