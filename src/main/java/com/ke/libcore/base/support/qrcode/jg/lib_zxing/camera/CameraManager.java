package com.ke.libcore.base.support.qrcode.jg.lib_zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.ke.libcore.base.support.qrcode.jg.lib_zxing.ScanConstants;

import java.io.IOException;

/**
 * The back camera of the scanner and the frame in which codes are read. The frame's size and top
 * margin come from the viewfinder's attributes (frameWidth, frameHeight, frameMarginTop; -1 when
 * not given); it is centred horizontally, and vertically when no margin is given.
 */
public final class CameraManager {
    public static int frameWidth = -1;
    public static int frameHeight = -1;
    public static int frameMarginTop = -1;

    private static CameraManager sCameraManager;

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private Rect framingRect;

    public static void init(Context context) {
        if (sCameraManager == null) {
            sCameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return sCameraManager;
    }

    private CameraManager(Context context) {
        this.context = context;
    }

    /** Opens the camera and shows its preview on the holder's surface. */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
    }

    public void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
        framingRect = null;
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** Asks for one preview frame; the callback gets its YUV bytes. */
    public void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(callback);
        }
    }

    public Camera.Size getPreviewSize() {
        return camera != null ? camera.getParameters().getPreviewSize() : null;
    }

    /** Turns the flash light on or off; throws when the camera is not open. */
    public void setTorch(boolean enable) {
        if (camera == null) {
            throw new IllegalStateException("camera not open");
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(enable ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    /** The frame on the screen inside which a code is read, in screen pixels. */
    public Rect getFramingRect() {
        if (framingRect == null) {
            int screenWidth = ScanConstants.screenWidth > 0 ? ScanConstants.screenWidth
                    : context.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = ScanConstants.screenHeight > 0 ? ScanConstants.screenHeight
                    : context.getResources().getDisplayMetrics().heightPixels;
            int width = frameWidth > 0 ? Math.min(frameWidth, screenWidth) : screenWidth / 2;
            int height = frameHeight > 0 ? Math.min(frameHeight, screenHeight) : width;
            int left = (screenWidth - width) / 2;
            int top = frameMarginTop >= 0 ? frameMarginTop : (screenHeight - height) / 2;
            framingRect = new Rect(left, top, left + width, top + height);
        }
        return framingRect;
    }
}
