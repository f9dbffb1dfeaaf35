/*
 * Shows the result screen after a log upload. It inflates the success layout, then replaces the
 * image and result text with failure versions when the "success" intent extra is not 200, and
 * closes when the complete button is tapped. Each method first hands its arguments to PatchProxy
 * and returns early if the proxy reports the call as supported.
 */
package com.ke.crashly.uploadView;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ke.crashly.globalinfo.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UploadResultActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared redirect passed to every PatchProxy check, each call with its own method number (199
     * to 201).
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    String TAG = UploadResultActivity.class.getName();

    ImageView imageView;

    TextView tv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 199,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.globalinformation_upload_success);
        // Must run before the status check, because it assigns imageView and tv, which the failure
        // branch uses.
        initView();
        // The caller passes the upload's HTTP status code; 200 means success
        int success = getIntent().getIntExtra("success", -1);
        // A missing extra defaults to -1, so an absent status is shown as a failure.
        if (success != 200) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.globalinformation_failure));
            tv.setText ("日志上传失败");
            Log.e(TAG, "日志上传海神服务器失败");
        } else {
            Log.d(TAG, "日志上传海神服务器成功");
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 200, new Class[0],
                void.class).isSupported) {
            return;
        }
        findViewById(R.id.btn_logupload_complete).setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.image_success);
        tv = (TextView) findViewById(R.id.tv_logupload_result);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 201, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // A return value of 1 from the analytics bridge ends the handler before the button check,
        // so finish is skipped.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_logupload_complete) {
            finish();
        }
    }
}
