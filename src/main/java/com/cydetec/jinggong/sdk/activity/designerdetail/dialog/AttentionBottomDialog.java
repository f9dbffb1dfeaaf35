/*
 * Builds and shows a bottom confirmation sheet for cancelling a follow (取消关注). builder() inflates
 * the layout, wires the confirm and cancel buttons and sets up a full-width window at the bottom;
 * show() then displays it. The Dialog field is created only in builder(), so show() called before
 * builder() does nothing. The confirm button reads the listener field when it is tapped, so
 * setOnConfirmClickListener can be chained before or after builder(). Confirming runs the listener
 * and then closes the sheet; cancelling or tapping outside only closes it.
 */
package com.cydetec.jinggong.sdk.activity.designerdetail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 取消关注弹窗
 */
public class AttentionBottomDialog {

    /**
     * Hot-patch hook read by PatchProxy.proxy: each method first asks whether a patch replaces it
     * and, if so, returns the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 上下文
    private final Context context;
    // 自定义弹窗类
    private Dialog dialog;
    /**
     * Read only when the confirm button is tapped, so it may be set at any point before that tap.
     */
    private ConfirmClickListener confirmClickListener;

    public AttentionBottomDialog(final Context context) {
        this.context = context;
    }

    /**
     * Must run before show(), because it is the only place the Dialog is created; returns this for
     * chaining.
     */
    public AttentionBottomDialog builder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14473, new Class[0], AttentionBottomDialog.class);
        if (result.isSupported) {
            return (AttentionBottomDialog) result.result;
        }
        // 获取布局
        View view = LayoutInflater.from(context).inflate(R.layout.unattention_confirm_bottom_dialog, null);
        // 获取自定义Dialog布局中的控件
        ConstraintLayout clLayoutBg = view.findViewById(R.id.cl_layout_bg);
        // 确认按钮
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                // The tap is dropped when a patch handles it or the analytics bridge returns 1;
                // otherwise it goes on to the confirm logic.
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14475, new Class[]{View.class}, Void.TYPE).isSupported || 1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                // With no listener set, tapping confirm leaves the sheet open; with one, the
                // listener runs first and the sheet closes afterwards.
                if (confirmClickListener != null) {
                    confirmClickListener.onConfirmClick();
                    dialog.dismiss();
                }
            }
        });
        // 取消按钮
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14476, new Class[]{View.class}, Void.TYPE).isSupported || 1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                // 关闭窗口
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.BottomDialog);
        // The inflated root becomes the dialog's content, so clLayoutBg, found above in the same
        // tree, ends up inside the window.
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        // 设置弹窗在底部
        Window window = dialog.getWindow();
        if (window != null) {
            // Anchors the window to the bottom edge; together with the attributes below, the sheet
            // spans the full width and is as tall as its content.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomDialog_Animation);

            // Clears the decor view's default padding so the MATCH_PARENT width reaches both
            // screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // 设置窗口宽度充满全屏
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // 设置窗口高度为包裹内容
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // Gives the background container full-width, content-height FrameLayout params, matching
        // the window size set above.
        clLayoutBg.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14474, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Null until builder() has run, which makes an early show() a no-op.
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Callback for the confirm button, called before the sheet is dismissed.
     */
    public interface ConfirmClickListener {
        void onConfirmClick();
    }

    /**
     * Stores the callback and returns this, so it can sit anywhere in the builder()/show() chain.
     */
    public AttentionBottomDialog setOnConfirmClickListener(ConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
        return this;
    }
}
