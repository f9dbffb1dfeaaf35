/*
 * Scans a QR code through a capture fragment, with a torch toggle, and returns the outcome to the
 * starting activity. An optional callback string from the launch extras is echoed back unchanged.
 * Both success and failure finish with RESULT_OK and are told apart by result_type: 1 with the
 * decoded text, or 2 with an empty result_string. The torch flag and its UI change only after
 * CaptureHelper.enableTorch returns without throwing.
 */
package com.ke.libcore.base.support.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.base.R;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.qrcode.jg.lib_zxing.activity.CaptureHelper;
import com.ke.libcore.core.util.ToastUtil2;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class QrCodeScanActivity extends BaseActivity {

    /**
     * Starts false, so the screen assumes the torch is off when it opens.
     */
    private boolean isLightOn = false;
    private ImageView lightIcon;
    private TextView lightStatusText;
    private String mCallBack;
    private Context mContext;

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException. The
     * result arrives in that activity's onActivityResult under request code 2001.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, QrCodeScanActivity.class);
        ((Activity) context).startActivityForResult(intent, 2001);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_code_scan_activity);
        mContext = this;
        initIntent();
        initView();
        initFragment();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // actionStart adds no extras, so a launch through it leaves mCallBack null.
                mCallBack = bundle.getString("callback");
            }
        }
    }

    private void initView() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here this is the anonymous listener, not the activity. A return of 1 means the
                // click is consumed and the screen stays open.
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                finish();
            }
        });
        lightIcon = findViewById(R.id.iv_light);
        lightStatusText = findViewById(R.id.tv_light_status);

        findViewById(R.id.light_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                // Both branches request the opposite state. The flag, icon and label change only
                // if setTorch returns true, so a failed toggle leaves everything as it was.
                if (isLightOn) {
                    boolean isSuccess = setTorch(!isLightOn);
                    if (isSuccess) {
                        isLightOn = false;
                        lightIcon.setImageResource(R.drawable.qrcode_icon_light_off);
                        lightStatusText.setText("打开手电筒");
                    }
                } else {
                    boolean isSuccess = setTorch(!isLightOn);
                    if (isSuccess) {
                        isLightOn = true;
                        lightIcon.setImageResource(R.drawable.qrcode_icon_light_on);
                        lightStatusText.setText("关闭手电筒");
                    }
                }
            }
        });
    }

    /**
     * 设置手电筒打开关闭
     */
    private boolean setTorch(boolean aEnable) {
        // Any exception from enableTorch is caught, shown as a toast and reported as false.
        // Callers therefore never see the exception.
        try {
            CaptureHelper.enableTorch(aEnable);
            return true;
        } catch (Exception e) {
            ToastUtil2.toast("手电筒操作失败");
            return false;
        }
    }

    private void initFragment() {
        CaptureFragmentWrap captureFragment = new CaptureFragmentWrap();
        CaptureHelper.bindFragmentLayout(captureFragment, R.layout.qrcode_scan_fragment);
        captureFragment.setAnalyzeCallback(scanCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    CaptureHelper.AnalyzeCallback scanCallback = new CaptureHelper.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            // The echoed callback may be null when the launch carried no extras.
            bundle.putString("callback", mCallBack);
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            // Failure still finishes with RESULT_OK, so callers must check result_type rather than
            // the result code.
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            bundle.putString("callback", mCallBack);
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    };

    /**
     * Returns true to BaseActivity's status-bar tint hook.
     */
    @Override
    public boolean isStatusBarTint() {
        return true;
    }
}
