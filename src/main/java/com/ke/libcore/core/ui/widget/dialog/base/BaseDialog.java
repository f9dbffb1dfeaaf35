package com.ke.libcore.core.ui.widget.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.ke.libcore.core.ui.dialog.config.DialogConfig;
import com.ke.libcore.core.ui.dialog.config.DialogController;

/**
 * A dialog drawn from a DialogConfig: the config gives the theme, layout, animation and cancel
 * rules, binds the inflated view in init, and gets this dialog as its controller so its buttons
 * can close it.
 */
public class BaseDialog extends Dialog implements DialogController {
    private final DialogConfig mConfig;

    public BaseDialog(Context context, DialogConfig config) {
        super(context, config.getThemeResId());
        mConfig = config;
        setCanceledOnTouchOutside(config.isCanceledOnTouchOutside());
        setCancelable(config.isCancelable());
        if (config.getOnDismissListener() != null) {
            setOnDismissListener(config.getOnDismissListener());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(mConfig.getLayoutId(), null);
        setContentView(view);
        mConfig.setDialogController(this);
        mConfig.init(view);
        Window window = getWindow();
        if (window != null) {
            if (mConfig.getWindowAnimations() != -1) {
                window.setWindowAnimations(mConfig.getWindowAnimations());
            }
            mConfig.onWindowReady(window);
        }
    }

    /** The config this dialog was made from, e.g. a preset whose views it updates. */
    public DialogConfig getController() {
        return mConfig;
    }
}
