/*
 * Wraps the legacy android.hardware.Camera for the face screen. openCamera must come first: it
 * records the camera id, picks the preview size, stores the actual size in cameraWidth and
 * cameraHeight, and turns the display to match the screen. getLayoutParam sizes the preview view
 * from that stored size and Screen.mWidth. startPreview, actionDetect and closeCamera return early
 * when mCamera is null. closeCamera resets mCamera to null, so calling it twice is harmless.
 */
package com.belbetra.facedetection.utils;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.List;

/**
 * The face screen's camera: opens the given camera at the preview size closest to 640x480,
 * previews on a texture and passes each frame to the detector.
 */
public class ICamera {
    private static final int PREFERRED_WIDTH = 640;
    private static final int PREFERRED_HEIGHT = 480;

    public Camera mCamera;
    public int cameraWidth;
    public int cameraHeight;
    public int cameraId;

    /**
     * Checks every camera and returns true at the first front-facing one.
     */
    public static boolean hasFrontFacingCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    /** The opened camera, or null when it cannot be opened. */
    public Camera openCamera(Activity activity, int cameraId) {
        try {
            // The id is stored before opening, so getCameraAngle reads the info of the camera
            // actually in use.
            this.cameraId = cameraId;
            mCamera = Camera.open(cameraId);
            if (mCamera == null) {
                return null;
            }
            Camera.Parameters params = mCamera.getParameters();
            // When the camera lists no sizes, its default preview size is kept.
            Camera.Size size = closestSize(params.getSupportedPreviewSizes());
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
            }
            mCamera.setParameters(params);
            // The size is read back from the camera rather than taken from size, so the fields
            // also hold the default when no size was chosen.
            Camera.Size preview = mCamera.getParameters().getPreviewSize();
            cameraWidth = preview.width;
            cameraHeight = preview.height;
            mCamera.setDisplayOrientation(getCameraAngle(activity));
            return mCamera;
        } catch (Exception e) {
            // On any failure, whatever was opened is released so the camera is not left held, and
            // the caller gets null.
            if (mCamera != null) {
                mCamera.release();
            }
            mCamera = null;
            return null;
        }
    }

    private static Camera.Size closestSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size s : sizes) {
            // Compares by pixel count, not shape, using long so the products cannot overflow.
            // Against 307200 (640x480), 720x480 differs by 38400 and 800x600 by 172800, so 720x480
            // wins. Because the test is strict, ties keep the earlier entry.
            long diff = Math.abs((long) s.width * s.height - (long) PREFERRED_WIDTH * PREFERRED_HEIGHT);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = s;
            }
        }
        return best;
    }

    /** Portrait preview: the screen's width, with the height that keeps the camera's ratio. */
    public RelativeLayout.LayoutParams getLayoutParam() {
        // Falls back to 480 when Screen.initialize has not run.
        int width = Screen.mWidth > 0 ? Screen.mWidth : PREFERRED_HEIGHT;
        // Divides the long side by the short side so the view is taller than wide in portrait.
        // Width 1080 with a 640x480 camera gives 1080*640/480 = 1440. Before a camera is opened,
        // cameraHeight is 0 and the view is square.
        int height = cameraHeight > 0 ? (int) ((float) width * Math.max(cameraWidth, cameraHeight) / Math.min(cameraWidth, cameraHeight)) : width;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return params;
    }

    public void startPreview(SurfaceTexture surfaceTexture) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewTexture(surfaceTexture);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Every preview frame goes to callback. */
    public void actionDetect(Camera.PreviewCallback callback) {
        if (mCamera != null) {
            mCamera.setPreviewCallback(callback);
        }
    }

    public void closeCamera() {
        if (mCamera == null) {
            return;
        }
        // The frame callback is removed before stopping and releasing, so no frame reaches the
        // detector from a released camera.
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
            // The front camera is mirrored, so its angle runs the other way. Orientation 270 at
            // rotation 0 gives (360 - 270) % 360 = 90. For a back camera, orientation 90 gives 90
            // at rotation 0 and 0 at rotation 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }
}
