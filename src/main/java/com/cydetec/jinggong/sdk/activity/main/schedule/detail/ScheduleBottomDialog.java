/*
 * Builds and shows a dialog anchored to the bottom of the screen with a title, a close button and
 * a body that is either a text message or a view supplied by the caller. builder() must run first:
 * it inflates the layout and sets the title, message, frame and dialog fields that every setter
 * and show() rely on. Setters return this so calls can be chained. setContentView and
 * setEmptyContentView flip the shared showEmpty flag, and show() reads it through setLayout to
 * pick the visible body before displaying the window.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.detail;

import android.app.Activity;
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

import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/*
 * 底部弹出Dialog
 */
public class ScheduleBottomDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView title;
    private TextView tvMessage;
    private FrameLayout frameLayout;
    private Context context;
    private Dialog dialog;
    /**
     * Starts true, so a dialog shown without any content call displays the message text and hides
     * the custom frame.
     */
    private boolean showEmpty = true;

    public ScheduleBottomDialog(Context context) {
        this.context = context;
    }

    public ScheduleBottomDialog builder() {
        // When a hot patch covers this method, PatchProxy reports isSupported and its result is
        // returned in place of the body below; every method and listener here opens with the same
        // guard.
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16402, new Class[0], ScheduleBottomDialog.class);
        if (patch.isSupported) return (ScheduleBottomDialog) patch.result;

        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.schedule_detail_dialog, null);

        // 获取控件
        ConstraintLayout layBg = view.findViewById(R.id.cl_layout_bg);
        tvMessage = view.findViewById(R.id.tv_message);
        ImageView imgClose = view.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16409, new Class[]{View.class}, void.class).isSupported) return;
                // A return value of 1 from the analytics bridge consumes the click, so the dialog
                // is not dismissed.
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) return;
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });
        title = view.findViewById(R.id.tv_title);
        frameLayout = view.findViewById(R.id.custom_panel);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(view);
        // 调整Dialog位置
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // Bottom gravity, zero decor padding and a MATCH_PARENT width together make the sheet
            // span the full screen width flush with the bottom edge, sized to its content in
            // height.
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }

        // The background layout is forced to full width and wrap height so it matches the window
        // size set above.
        layBg.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(false);
        // Tapping outside the sheet dismisses it; the close button is the other way to dismiss it.
        dialog.setCanceledOnTouchOutside(true);
        return this;
    }

    public ScheduleBottomDialog setTitle(String title) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 16403, new Class[]{String.class}, ScheduleBottomDialog.class);
        if (patch.isSupported) return (ScheduleBottomDialog) patch.result;

        // Only an exact empty string is replaced with the placeholder; null is passed on to
        // setText unchanged.
        if ("".equals(title)) {
            this.title.setText("???");
        } else {
            this.title.setText(title);
        }
        return this;
    }

    public ScheduleBottomDialog setContentView(View view, FrameLayout.LayoutParams params) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{view, params}, this, changeQuickRedirect, false, 16404, new Class[]{View.class, FrameLayout.LayoutParams.class}, ScheduleBottomDialog.class);
        if (patch.isSupported) return (ScheduleBottomDialog) patch.result;

        // Switches the dialog to custom-body mode and removes any earlier view, so the frame never
        // holds more than the newest child even when one instance is reused.
        showEmpty = false;
        if (frameLayout.getChildCount() > 0) {
            frameLayout.removeAllViews();
        }
        frameLayout.addView(view, params);
        return this;
    }

    public ScheduleBottomDialog setEmptyContentView() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16405, new Class[0], ScheduleBottomDialog.class);
        if (patch.isSupported) return (ScheduleBottomDialog) patch.result;

        // Switches back to message mode and drops any custom view left from an earlier call, so a
        // reused dialog does not keep showing stale content.
        showEmpty = true;
        if (frameLayout.getChildCount() > 0) {
            frameLayout.removeAllViews();
        }
        return this;
    }

    public ScheduleBottomDialog setMessage(String content){
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 16406, new Class[]{String.class}, ScheduleBottomDialog.class);
        if (patch.isSupported) return (ScheduleBottomDialog) patch.result;

        // A null message becomes empty text rather than being passed to setText.
        tvMessage.setText(content == null ? "" : content);
        return this;
    }

    /**
     * 设置弹窗显示的内容布局
     */
    private void setLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16407, new Class[0], void.class).isSupported) return;

        // Exactly one of the frame and the message is visible, chosen by the last setContentView
        // or setEmptyContentView call.
        if(showEmpty){
            frameLayout.setVisibility(View.GONE);
            tvMessage.setVisibility(View.VISIBLE);
        }else{
            frameLayout.setVisibility(View.VISIBLE);
            tvMessage.setVisibility(View.GONE);

        }
    }

    /**
     * 显示Dialog
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16408, new Class[0], void.class).isSupported) return;

        // Visibility is applied just before showing, so it reflects whichever setter ran last.
        setLayout();
        // The dialog is shown only for an Activity context that is not finishing, so it never
        // tries to attach a window to an activity that is going away.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            if (dialog != null) {
                dialog.show();
            }
        }
    }

}
