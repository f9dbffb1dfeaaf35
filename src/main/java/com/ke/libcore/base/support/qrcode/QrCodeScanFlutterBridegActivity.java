package com.ke.libcore.base.support.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Bridge from a Flutter page to the QR scanner: startScan opens this page, which opens
 * QrCodeScanActivity and hands a decoded code to the caller's callback, then closes.
 */
public class QrCodeScanFlutterBridegActivity extends Activity {
    private static final int REQUEST_SCAN = 2001;
    private static ScanCallback sCallback;

    public interface ScanCallback {
        void onScanResult(String qrcode);
    }

    public static void startScan(Activity activity, ScanCallback callback) {
        sCallback = callback;
        activity.startActivity(new Intent(activity, QrCodeScanFlutterBridegActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            QrCodeScanActivity.actionStart(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN) {
            ScanCallback callback = sCallback;
            sCallback = null;
            // Only a decoded code (result_type 1) goes back; a failed or closed scan gives nothing.
            if (callback != null && resultCode == RESULT_OK && data != null
                    && data.getIntExtra("result_type", 0) == 1) {
                callback.onScanResult(data.getStringExtra("result_string"));
            }
            finish();
        }
    }
}
