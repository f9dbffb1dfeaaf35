/*
 * Scans a barcode either live through a capture fragment or from a gallery image, and hands the
 * decoded text back to the caller. Both paths end in scanCallback. On success it puts result_type
 * 1 and result_string into the result with RESULT_OK and finishes. On failure it only shows a
 * toast, leaving the screen open to retry. A picked image comes back through onActivityResult, and
 * its file is decoded on an IO thread.
 */
package com.ke.libcore.base.support.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.R;
import com.ke.libcore.base.launch.AppExecutors;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.qrcode.jg.lib_zxing.activity.CaptureHelper;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.photo.PhotoPicker;
import com.ke.libcore.support.photo.UriPathResolver;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class BarCodeScanActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared by the live fragment and the gallery decode path, so both return results in the same
     * shape.
     */
    CaptureHelper.AnalyzeCallback scanCallback = new CaptureHelper.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            ToastUtil2.toast("未检测到有效条形码，请重新扫描");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bar_code_scan_activity);
        initView();
        initFragment();
    }

    private void initView() {
        JGTitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setupStatusBar(this, true).setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);
        findViewById(R.id.iv_select_image).setOnClickListener(this);
    }

    private void initFragment() {
        CaptureFragmentWrap captureFragment = new CaptureFragmentWrap();
        // The layout is bound before the fragment is committed, so the fragment inflates the
        // barcode layout rather than a default one.
        CaptureHelper.bindFragmentLayout(captureFragment, R.layout.bar_code_scan_fragment);
        captureFragment.setAnalyzeCallback(scanCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code is ignored, which also keeps data from being
        // read when it may be null.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Resolving and decoding the image file is moved off the main thread.
            AppExecutors.executeIo(() -> decodeImageResult(data));
        }

    }

    private void decodeImageResult(Intent data) {
        Uri uri = data.getData();
        String path = UriPathResolver.resolvePath(MyApplication.getAppContext(), uri);
        CaptureHelper.analyzeBitmap(path, scanCallback);
    }

    @Override
    public void onClick(View view) {
        // A return of 1 from the analytics bridge means the click is taken as handled, and the
        // picker is not opened.
        if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
            return;
        }
        if (view.getId() == R.id.iv_select_image) {
            PhotoPicker picker = new PhotoPicker();
            picker.pickFromGallery(this);
        }
    }

}
