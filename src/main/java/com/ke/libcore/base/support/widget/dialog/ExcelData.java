package com.ke.libcore.base.support.widget.dialog;

import android.content.Context;

import com.ke.libcore.core.ui.progress.LoadingProgressDialog;

/**
 * The loading dialog a page shows while it waits for the back end (show, then dismiss when the
 * answer comes).
 */
public class ExcelData extends LoadingProgressDialog {

    public ExcelData(Context context) {
        super(context);
    }
}
