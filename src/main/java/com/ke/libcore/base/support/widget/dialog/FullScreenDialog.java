/*
 * Loading dialog whose window fills the screen and reaches under a transparent status bar that has
 * dark icons.
 */
package com.ke.libcore.base.support.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FullScreenDialog extends LoadingProgressDialog {

    public static ChangeQuickRedirect changeQuickRedirect;

    public FullScreenDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2237, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // MATCH_PARENT in both directions makes the dialog window span the full screen width and
        // height.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        applyFullScreenStyle();
    }

    private void applyFullScreenStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2238, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Window window = getWindow();
        // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets content draw behind the status bar,
        // and LIGHT_STATUS_BAR asks for dark status icons so they stay readable on a light
        // backdrop.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The window paints its own status bar background only with this flag set, so without it
        // the transparent colour below has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
