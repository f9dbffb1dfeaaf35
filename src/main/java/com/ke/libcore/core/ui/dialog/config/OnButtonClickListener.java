package com.ke.libcore.core.ui.dialog.config;

import android.view.View;

/**
 * Button callback that also gets the DialogController, so the handler can dismiss the dialog.
 */
public interface OnButtonClickListener {
    void onClick(View v, DialogController controller);
}
