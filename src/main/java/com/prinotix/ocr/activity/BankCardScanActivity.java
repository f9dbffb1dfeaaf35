/*
 * Runs a landscape camera preview for capturing a bank card and hands one frame back to the
 * caller. When the surface exists, the TextureView listener opens the camera through ICamera,
 * gives the preview and the indicator the same size, starts the preview and registers this
 * activity for preview frames. onPreviewFrame keeps only the newest frame in the data field. The
 * photo button turns that frame into a bitmap, JPEG-encodes it into the static
 * Constant.bitmapBankcard, returns RESULT_OK and finishes. onPause and surface destruction close
 * the camera, and onResume reopens it when the surface is still available.
 */
package com.prinotix.ocr.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.graphics.ImageFormat;

import com.prinotix.ocr.Constant;
import com.prinotix.ocr.R;
import com.prinotix.ocr.utils.DialogUtil;
import com.prinotix.ocr.utils.ICamera;
import com.prinotix.ocr.utils.RotateUtil;
import com.prinotix.ocr.view.BankCardNewIndicator;
import com.prinotix.ocr.view.FlashView;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.io.ByteArrayOutputStream;

/**
 * 银行卡扫描界面
 */
public class BankCardScanActivity extends Activity implements Camera.PreviewCallback, TextureView.SurfaceTextureListener, View.OnClickListener {

    /**
     * Overlay that shows the card frame. Its getPosition rectangle drives the crop in getYUIData,
     * and tapping it requests autofocus.
     */
    private BankCardNewIndicator mNewIndicatorView;
    private DialogUtil mDialogUtil;
    /**
     * Set only after the camera opened on an available surface. doPreview does nothing while it is
     * false, and surface destruction clears it.
     */
    private boolean mHasSurface;
    TextureView textureView;//绘制摄像头区域
    /**
     * Holds the Camera (mCamera) used for preview, focus, flash and frame conversion. It is built
     * with false and opened each time a surface becomes available.
     */
    private ICamera mICamera;

    private ImageView btnBack;
    private ImageView btnPhoto;
    private FlashView flashView;
    TextView idcardscanLayoutHorizontalTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bkjf_ocr_bankcardscan_layout);
        //获取屏幕高度
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Read here, before the landscape request below, and used as the base for every control
        // size in this method.
        int heightPixels = dm.heightPixels;
        Log.e("BankCardScanActivity", "heightPixels:" + heightPixels + "__:widthPixels" + dm.widthPixels + "————density：" + getResources().getDisplayMetrics().density);

        btnPhoto = (ImageView) findViewById(R.id.btnPhoto);
        mDialogUtil = new DialogUtil(this);

        mICamera = new ICamera(false);
        textureView = (TextureView) findViewById(R.id.idcardscan_layout_surface);
        btnBack = (ImageView) findViewById(R.id.btnBack);
        flashView = (FlashView) findViewById(R.id.flash);
        idcardscanLayoutHorizontalTitle = (TextView) findViewById(R.id.idcardscan_layout_horizontalTitle);
        textureView.setSurfaceTextureListener(this);
        // Tapping the preview asks the camera to autofocus. When the analytics bridge returns 1,
        // the tap counts as consumed and no focus is requested.
        textureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                mICamera.autoFocus();
            }
        });

        btnPhoto.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        flashView.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        mNewIndicatorView = (BankCardNewIndicator) findViewById(R.id.idcardscan_layout_newIndicator);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                mICamera.autoFocus();
            }
        };
        mNewIndicatorView.setOnClickListener(onClickListener);
        // 设置Activity的默认屏幕方向
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Controls scale with heightPixels. At 1080 the photo button becomes 140 px square (0.13 ×
        // 1080 = 140.4, truncated), the back button 64 px, the flash button 86 px and the title
        // text 64 px.
        RelativeLayout.LayoutParams btnPhotoParams = (RelativeLayout.LayoutParams) btnPhoto.getLayoutParams();
        btnPhotoParams.height = btnPhotoParams.width = (int) (0.13 * heightPixels);
        btnPhoto.setLayoutParams(btnPhotoParams);

        RelativeLayout.LayoutParams btnBackParams = (RelativeLayout.LayoutParams) btnBack.getLayoutParams();
        btnBackParams.width = (int) (0.06 * heightPixels);
        btnBackParams.height = (int) (0.06 * heightPixels);
        btnBack.setLayoutParams(btnBackParams);

        RelativeLayout.LayoutParams flashViewLayoutParams = (RelativeLayout.LayoutParams) flashView.getLayoutParams();
        flashViewLayoutParams.height = flashViewLayoutParams.width = (int) (0.08 * heightPixels);
        flashView.setLayoutParams(flashViewLayoutParams);
        idcardscanLayoutHorizontalTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (0.06 * heightPixels));
    }


    /**
     * Uses whichever preview frame was stored last; before the first frame arrives data is null
     * and the tap does nothing. The returned Intent carries no extras, so the JPEG bytes reach the
     * caller only through the static Constant.bitmapBankcard, which BankcardDetectActivity reads
     * after RESULT_OK.
     */
    private void takePhoto() {
        mICamera.autoFocus();
        if (data != null) {
            Bitmap bitmap = mICamera.getBitMap(data, mICamera.mCamera, false);
            Intent intent = new Intent();
            byte[] bytes = bitmap2Byte(bitmap);
            Constant.bitmapBankcard = bytes;
            setResult(Activity.RESULT_OK, intent);
            finish();
            mICamera.closeCamera();
        }
    }

    /**
     * Crops a raw NV21 preview frame to the indicator's frame. The frame is JPEG-encoded at
     * quality 20, rotated by the camera angle, decoded, cropped, then re-encoded at quality 100.
     * The RectF edges are multiplied by width and height, so they are read as fractions: with
     * width 1280 and left 0.1, the crop starts at column 128.
     */
    public byte[] getYUIData(byte[] data, int height, int width) {
        data = convertYuvToJpeg(data, mICamera.mCamera);
        int degree = mICamera.getCameraAngle(BankCardScanActivity.this);
        data = RotateUtil.rotate(data, width, height, degree);
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        RectF frame = mNewIndicatorView.getPosition();

        Rect idCardRect = new Rect();
        idCardRect.left = (int) (frame.left * width);
        idCardRect.top = (int) (frame.top * height);
        idCardRect.right = (int) (frame.right * width);
        idCardRect.bottom = (int) (frame.bottom * height);

        // 裁剪区域边界对齐到偶数
        if (!isEven01(idCardRect.left)) {
            idCardRect.left++;
        }
        if (!isEven01(idCardRect.top)) {
            idCardRect.top++;
        }
        if (!isEven01(idCardRect.right)) {
            idCardRect.right--;
        }
        if (!isEven01(idCardRect.bottom)) {
            idCardRect.bottom--;
        }
        // createBitmap takes a size rather than edges, so the even-aligned rectangle is turned
        // back into width() and height().
        bitmap = Bitmap.createBitmap(bitmap, idCardRect.left, idCardRect.top,
                idCardRect.width(), idCardRect.height());
        data = bitmap2Byte(bitmap);
        return data;

    }

    /**
     * Returns null for a null bitmap, otherwise the JPEG bytes at full quality 100.
     */
    public byte[] bitmap2Byte(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }


    /**
     * Plain parity test. Java's remainder gives -1 for a negative odd value, so that value also
     * counts as not even.
     */
    public boolean isEven01(int value) {
        if (value % 2 == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the frame as NV21 at the camera's current preview size, so data must come from this
     * same camera at that size. The whole frame is compressed at the low JPEG quality of 20.
     */
    public byte[] convertYuvToJpeg(byte[] data, Camera camera) {
        YuvImage image = new YuvImage(data, ImageFormat.NV21,
                camera.getParameters().getPreviewSize().width,
                camera.getParameters().getPreviewSize().height, null);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0,
                        camera.getParameters().getPreviewSize().width,
                        camera.getParameters().getPreviewSize().height),
                20, stream);

        byte[] rawImage = stream.toByteArray();
        return rawImage;
    }

    /**
     * 开始预览
     */
    private void doPreview() {
        if (!mHasSurface) {
            return;
        }
        mICamera.startPreview(textureView.getSurfaceTexture());
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Reached from the listener on first show and from onResume when the surface already
        // exists. When openCamera returns null, the preview is not started and only an error
        // dialog is shown.
        if (mICamera.openCamera(BankCardScanActivity.this) != null) {
            // The same params go to the preview and the indicator, so both cover the same area on
            // screen.
            RelativeLayout.LayoutParams layoutParams = mICamera.getLayoutParam(BankCardScanActivity.this);
            textureView.setLayoutParams(layoutParams);
            mNewIndicatorView.setLayoutParams(layoutParams);
            mHasSurface = true;
            doPreview();
            // Registered after the preview starts; from then on every frame overwrites data.
            mICamera.setPreviewCallback(this);
        } else {
            mDialogUtil.showDialog("打开摄像头失败");
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets TextureView release the SurfaceTexture. The camera is closed first
        // and mHasSurface is cleared, so doPreview will not use the surface afterwards.
        mICamera.closeCamera();
        mHasSurface = false;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * Latest preview frame: written by each camera callback, read by takePhoto, and null until the
     * first frame arrives.
     */
    byte[] data;

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Null or empty frames are skipped, so the last valid frame stays stored.
        if (data == null || data.length <= 0)
            return;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        // Clicks consumed by the analytics bridge (return value 1) reach none of the handlers
        // below.
        if (1 == AnalyticsEventsBridge.onViewClick(view, this)) return;

        if (view.getId() == R.id.btnPhoto) {
            takePhoto();
        } else if (view.getId() == R.id.flash) {
            // The flash icon state and the camera flash are changed together, one call each per
            // tap.
            flashView.changeFlashStatus();
            mICamera.openFLash();
        } else if (view.getId() == R.id.btnBack) {
            // Reports RESULT_CANCELED, which BankcardDetectActivity turns into its cancel event.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onPause() {
        // The camera is released on every pause; onResume is responsible for reopening it.
        mICamera.closeCamera();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the surface is still available after a pause, the listener will not fire again, so
        // the callback is invoked by hand here. On first launch the surface is not ready yet, and
        // the listener opens the camera instead.
        if (textureView.isAvailable()) {
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
    }
}
