/*
 * Wraps one android.hardware.Camera for the scan screens. openCamera must come first: it picks the
 * camera by facing, sets the preview size, records it in cameraWidth and cameraHeight, and turns
 * the display. The preview, focus and torch methods then act on mCamera and do nothing while it is
 * null. getLayoutParam sizes the preview view from the recorded size, and getBitMap converts each
 * preview frame. closeCamera releases the camera and clears mCamera.
 */
package com.prinotix.ocr.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.widget.RelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The camera of the scan screens: opens the back (or front) camera at the preview size closest to
 * 1280x720, starts the preview on a texture, focuses, switches the torch and turns preview frames
 * into upright bitmaps.
 */
public class ICamera {
    private static final int PREFERRED_WIDTH = 1280;
    private static final int PREFERRED_HEIGHT = 720;

    /**
     * Null until openCamera succeeds, and null again after closeCamera or a failed open.
     */
    public Camera mCamera;
    /**
     * The preview size the camera reports after setParameters; both fields stay 0 until an open
     * succeeds.
     */
    public int cameraWidth;
    public int cameraHeight;
    private final boolean mIsFrontalCamera;
    /**
     * The index chosen by openCamera; getCameraAngle reads that camera's mounting orientation
     * through it.
     */
    private int cameraId;
    /**
     * The last torch state requested. It starts off and goes back to off when switching fails.
     */
    private boolean flashOn;

    public ICamera(boolean isFrontalCamera) {
        mIsFrontalCamera = isFrontalCamera;
    }

    /** The opened camera, or null when there is none or it cannot be opened. */
    public Camera openCamera(Activity activity) {
        try {
            cameraId = findCamera(mIsFrontalCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
            mCamera = Camera.open(cameraId);
            if (mCamera == null) {
                return null;
            }
            Camera.Parameters params = mCamera.getParameters();
            Camera.Size size = closestSize(params.getSupportedPreviewSizes());
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
            }
            mCamera.setParameters(params);
            // Reads the size back from the camera, so the fields hold what the preview will run at
            // rather than the size asked for.
            Camera.Size preview = mCamera.getParameters().getPreviewSize();
            cameraWidth = preview.width;
            cameraHeight = preview.height;
            mCamera.setDisplayOrientation(getCameraAngle(activity));
            return mCamera;
        } catch (Exception e) {
            // A camera that opened but then failed during setup is released here, so it is not
            // left held for the next open.
            if (mCamera != null) {
                mCamera.release();
            }
            mCamera = null;
            return null;
        }
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        // With no camera of that facing, it falls back to index 0; if there is no camera at all,
        // Camera.open throws and openCamera returns null.
        return 0;
    }

    private static Camera.Size closestSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size s : sizes) {
            // Compares areas, not sides. Against 1280x720 = 921600, a 1280x960 size (1228800)
            // differs by 307200 and 1024x768 (786432) by 135168, so 1024x768 wins. On equal
            // differences the earlier size in the list stays.
            long diff = Math.abs((long) s.width * s.height - (long) PREFERRED_WIDTH * PREFERRED_HEIGHT);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = s;
            }
        }
        return best;
    }

    /** Fills the screen's width and keeps the preview's aspect ratio. */
    public RelativeLayout.LayoutParams getLayoutParam(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // The height is the screen width times the preview's short side over its long side. A
        // 1080-pixel-wide screen with a 1280x720 preview gets 1080*720/1280 = 607. Before a
        // successful open, the full screen height is used.
        int height = cameraWidth > 0 ? (int) ((float) width * Math.min(cameraWidth, cameraHeight) / Math.max(cameraWidth, cameraHeight)) : dm.heightPixels;
        return new RelativeLayout.LayoutParams(width, height);
    }

    public void startPreview(SurfaceTexture surfaceTexture) {
        if (mCamera == null) {
            return;
        }
        try {
            // The texture must be set before startPreview; an IOException here leaves the preview
            // not started.
            mCamera.setPreviewTexture(surfaceTexture);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        if (mCamera != null) {
            mCamera.setPreviewCallback(callback);
        }
    }

    public void autoFocus() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.autoFocus(null);
        } catch (RuntimeException e) {
            // focusing is best effort: a camera busy or without focus keeps its picture
        }
    }

    /** Switches the torch on or off, in turn. */
    public void openFLash() {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters params = mCamera.getParameters();
            // The flag flips before the change is applied. If applying fails, the flag is set to
            // off whatever the torch was doing.
            flashOn = !flashOn;
            params.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(params);
        } catch (RuntimeException e) {
            flashOn = false;
        }
    }

    public void closeCamera() {
        if (mCamera == null) {
            return;
        }
        // The callback is removed before stopping, so no frame reaches it during release. mCamera
        // is then cleared so the other methods treat the camera as closed.
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }

    /** How far the preview must turn to stand upright on the screen in its current rotation. */
    public int getCameraAngle(Activity activity) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera, whose preview is mirrored: orientation 270 with the screen at
            // ROTATION_0 gives (360 - 270 % 360) % 360 = 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back camera: orientation 90 with the screen at ROTATION_90 gives (90 - 90 + 360) % 360 =
        // 0. Adding 360 keeps the result from going negative.
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * A preview frame (NV21 at the camera's preview size) as a bitmap; a frontal frame is mirrored.
     * Null when the frame does not decode.
     */
    public Bitmap getBitMap(byte[] data, Camera camera, boolean mirror) {
        // The size comes from the camera passed in, which must be the one that produced data,
        // because NV21 decoding needs its exact width and height.
        Camera.Size size = camera.getParameters().getPreviewSize();
        YuvImage image = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole frame goes through a quality-80 JPEG so that BitmapFactory can decode it into
        // a Bitmap.
        image.compressToJpeg(new Rect(0, 0, size.width, size.height), 80, out);
        byte[] jpeg = out.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null || !mirror) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Scaling x by -1 flips the image left to right; createBitmap returns a new bitmap built
        // with that matrix.
        matrix.postScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
