/*
 * Reuses the confirm dialog and supplies a progress layout as its custom content, which init
 * inserts when the message is empty. getContentView keeps references to the bar and label it
 * inflates, and setProgress later updates those same views.
 */
package com.ke.libcore.core.ui.dialog.preset;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ke.libcore.R;
import com.ke.libcore.core.ui.dialog.config.OnButtonClickListener;
import com.ke.libcore.core.util.AppContextUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ProgressDialog extends ConfirmDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ProgressBar progressBar;
    private TextView progressTextView;

    public ProgressDialog(String title, String leftText, String rightText, String message, OnButtonClickListener leftListener, OnButtonClickListener rightListener) {
        super(title, leftText, rightText, message, leftListener, rightListener);
    }

    /**
     * Before getContentView has run, both views are null, so only the label text is formatted. The
     * progress value is turned into a percent string that is substituted into a string resource.
     * For example, 42 becomes "42%" inside that format.
     */
    public void setProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 2617, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        String format = String.format(AppContextUtils.getString(R.string.lib_update_download_progress), progress + "%");
        if (progressTextView != null) progressTextView.setText(format);
    }

    @Override
    public View getContentView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2618, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The view is inflated without a parent. Each call replaces the stored bar and label, so
        // setProgress drives only the most recently inflated view.
        View view = AppContextUtils.getInflater().inflate(R.layout.lib_dialog_progress, (ViewGroup) null);
        progressTextView = view.findViewById(R.id.tvProgress);
        progressBar = view.findViewById(R.id.barProgress);
        return view;
    }
}
