package com.ke.libcore.core.ui.dialog.config;

/**
 * Lets configs and button listeners close the dialog they belong to.
 */
public interface DialogController {
    /**
     * 隐藏dialog
     */
    void dismiss();
}
