/*
 * Builds a bottom sheet that shows one text message with a close icon. builder() inflates the
 * layout, keeps the message TextView and sets up a full-width bottom window; setMessage() fills
 * the text; show() displays the dialog and then resizes it to half the screen height. builder()
 * must come first, since it creates both the dialog and the message view that the other two
 * methods use.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 设计师详情底部弹窗
 */
public class DesignerBottomDialog {

    /**
     * Hot-patch hook: when PatchProxy reports a patch for a method, that method returns the
     * patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 上下文
    private Context context;
    // 自定义弹窗类
    private Dialog dialog;
    /**
     * Assigned in builder() and written by setMessage(), so setMessage() needs builder() to have
     * run first.
     */
    private TextView message;

    public DesignerBottomDialog(final Context context) {
        this.context = context;
    }

    public DesignerBottomDialog builder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14477, new Class[0], DesignerBottomDialog.class);
        if (result.isSupported) {
            return (DesignerBottomDialog) result.result;
        }
        // 获取布局
        View view = LayoutInflater.from(context).inflate(R.layout.designer_detail_dialog, null);
        // 获取自定义Dialog布局中的控件
        ConstraintLayout clLayoutBg = view.findViewById(R.id.cl_layout_bg);
        // Kept as a field so setMessage() can change the text after the view tree is built.
        message = view.findViewById(R.id.tv_message);
        // 关闭弹窗
        ((ImageView) view.findViewById(R.id.img_close)).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                // The close tap is ignored when a patch handles it or the analytics bridge returns
                // 1.
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14480, new Class[]{View.class}, Void.TYPE).isSupported || 1 == AnalyticsEventsBridge.onViewClick(view, this)) {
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
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        // 设置弹窗在底部
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomDialog_Animation);

            // Removes the decor padding so the full-width sheet reaches both screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // 设置窗口宽度充满全屏
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // 设置窗口高度为包裹内容
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The height starts here as WRAP_CONTENT; show() later replaces it with half the
            // screen height.
            window.setAttributes(lp);
        }
        clLayoutBg.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return this;
    }

    // 设置弹窗信息
    public DesignerBottomDialog setMessage(String response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14478, new Class[]{String.class}, DesignerBottomDialog.class);
        if (result.isSupported) {
            return (DesignerBottomDialog) result.result;
        }
        // A null message shows the placeholder 空空如也 ("empty"); an empty string is set as it is and
        // leaves the view blank.
        if (response == null) {
            message.setText("空空如也");
        } else {
            message.setText(response);
        }

        return this;
    }

    /**
     * Displays the dialog and then sets its window height to half the screen; for example, a
     * screen height of 2001 gives 1000.5, which the int cast truncates to 1000.
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14479, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null) {
            dialog.show();

            // The resize runs after dialog.show() and overrides the WRAP_CONTENT height set in
            // builder(), so the sheet's height does not depend on the message length.
            int screenHeight = DeviceUtil.getScreenHeight(context);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layout = window.getAttributes();
                if (layout != null) {
                    layout.height = (int) (screenHeight * 0.5);
                    window.setAttributes(layout);
                }
            }
        }
    }
}
