/*
 * Shows a wrap-content dialog with a round progress bar whose centre text mirrors the percent, and
 * a cancel control that forwards clicks to a registered CancelListener. The view is inflated and
 * wired in the constructor, attached in onCreate, and updated through setProgress. show and
 * dismiss act only while the owning activity is not finishing. The back key closes the dialog and
 * finishes that activity too.
 */
package com.ke.libcore.core.ui.progress;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ke.libcore.R;
import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class DownloadProgressDialog extends Dialog {
    private Activity context;
    private View view;
    private View cancelView;
    private CancelListener cancelListener;
    private RoundProgressBar progressBar;
    private TextView tvContent;


    public DownloadProgressDialog(Context context) {
        super(context, R.style.LibDialogNoAnimation);
        // The cast throws ClassCastException unless an Activity is passed. The activity is kept
        // for the finishing checks and for finish on back.
        this.context = (Activity) context;
        view = AppContextUtils.inflate(R.layout.lib_download_progress_dialog, null);
        tvContent = view.findViewById(R.id.tv_content);
        cancelView = view.findViewById(R.id.tv_cancel);
        progressBar = view.findViewById(R.id.progressBar1);
        // The bar starts at 0 with the label "0%" so a freshly shown dialog never shows stale
        // text.
        progressBar.setProgressPercent(0);
        progressBar.setCenterText("0%");
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1, the click stops here and the cancel
                // listener is not called.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                // With no listener set, the click does nothing. The dialog is never closed by this
                // handler itself.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        // Touches outside do not close it, so only the cancel control or back can end it.
        setCanceledOnTouchOutside(false);
        if (getWindow() != null)
            getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setProgress(int progress) {
        // The value goes to the bar and the label unchanged, so 42 shows "42%". No range check is
        // done here.
        progressBar.setProgressPercent(progress);
        progressBar.setCenterText(progress + "%");
    }

    @Override
    public void show() {
        progressBar.setVisibility(View.VISIBLE);
        // Showing a dialog for a finishing activity can throw, so it is skipped, and any exception
        // from super.show is only printed.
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
        // super cancels the dialog first, then the host activity is finished as well.
        super.onBackPressed();
        context.finish();
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface CancelListener {
        public void onCancel();
    }
}
