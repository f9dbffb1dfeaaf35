package com.ke.libcore.core.ui.dialog.config;

import android.content.DialogInterface;
import android.view.Window;

import com.ke.libcore.R;

/**
 * Gives defaults for DialogConfig, so subclasses supply only getLayoutId and init: the
 * LibCoreDialog theme, -1 for window animations, no cancel on outside touch, cancel allowed by
 * back, no dismiss listener, and empty controller and window callbacks.
 */
public abstract class AbstractDialogConfig implements DialogConfig {

    @Override
    public int getThemeResId() {
        return R.style.LibCoreDialog;
    }

    @Override
    public void setDialogController(DialogController controller) {
    }

    @Override
    public void onWindowReady(Window window) {
    }

    @Override
    public int getWindowAnimations() {
        return -1;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public DialogInterface.OnDismissListener getOnDismissListener() {
        return null;
    }
}
