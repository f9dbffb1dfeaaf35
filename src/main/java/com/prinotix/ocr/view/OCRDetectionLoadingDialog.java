package com.prinotix.ocr.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.prinotix.ocr.R;

/**
 * Shown while the card picture is uploaded and read; it cannot be cancelled by the user.
 */
public class OCRDetectionLoadingDialog extends Dialog {

    public OCRDetectionLoadingDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bkjf_ocr_detection_loading_dialog);
    }
}
