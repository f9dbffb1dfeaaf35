/*
 * Shows a full-screen, transparent-status-bar loading dialog with an indeterminate spinner and a
 * text line. The constructor inflates the view and picks the spinner drawable, and onCreate sizes
 * the window and applies the full-screen flags. show() replaces the text with an app-specific
 * loading string, while show(String) uses the caller's text instead. Showing and dismissing are
 * skipped once the host activity is finishing, and back also finishes that activity.
 */
package com.ke.libcore.core.ui.progress;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ke.libcore.R;
import com.ke.libcore.core.config.AppConfig;
import com.ke.libcore.core.util.AppContextUtils;

public class LoadingProgressDialog extends Dialog {
    private Activity context;
    private View view;
    private TextView tv_content;
    private ProgressBar progressBar;

    public LoadingProgressDialog(Context context) {
        super(context, R.style.LibDialogNoAnimation);
        // The cast throws ClassCastException for a non-Activity context; the activity backs the
        // finishing checks and finish on back.
        this.context = (Activity) context;
        view = AppContextUtils.inflate(R.layout.lib_progress_dialog, null);
        tv_content = view.findViewById(R.id.tv_content);
        progressBar =  view.findViewById(R.id.progressBar1);
        // Below Lollipop, the spinner gets a custom rotate drawable; newer versions keep the
        // layout's default.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            progressBar.setIndeterminateDrawable(AppContextUtils.getResources().getDrawable(R.drawable.lib_progress_rotate));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null)
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // This runs after setContentView, because it needs the window's decor view.
        applyFullScreenStyle();
    }


    //全屏布局、透明状态栏
    private void applyFullScreenStyle() {
        Window window = getWindow();
        // The layout flags let content extend under the status bar, and the light-status-bar flag
        // requests dark status icons.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // A transparent status bar colour is only available from Lollipop on, so older versions
        // keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            window.setStatusBarColor(Color.TRANSPARENT);
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    @Override
    public void show() {
        progressBar.setVisibility(View.VISIBLE);
        // The app type decides the text. If neither check matches, the text set earlier, such as
        // by setContent, stays.
        if (AppConfig.isDecorationApp()) {
            tv_content.setText(R.string.lib_interactive_loading);
        } else if (AppConfig.isDesignerApp()) {
            tv_content.setText(R.string.lib_interactive_designer_loading);
        }
        // A finishing activity cannot host a new dialog, so show is skipped, and any exception
        // from super.show is only printed.
        if (context != null && !context.isFinishing()) {
            try {
                super.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //带文字的进度条
    public void show(String text ) {
        // Unlike show(), this does not touch the spinner's visibility or apply the app-specific
        // text.
        if (null != tv_content) tv_content.setText(com.ke.libcore.core.util.PhoneUtil.trim(text));
        if (context != null && !context.isFinishing()) {
            try {
                super.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        if (context != null && !context.isFinishing()) {
            super.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // super cancels the dialog, then the host activity is finished too.
        super.onBackPressed();
        context.finish();
    }
}
