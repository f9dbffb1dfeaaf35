package com.cydetec.jinggong.sdk.activity.credentialocr;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The credential camera's preview: opens the back camera (CamParaUtil.openCamera) when its surface
 * exists or init is called, previews at the widest 16:9 size, focuses on request and takes the
 * picture. Without a camera every call does nothing.
 */
public class CustomCameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera mCamera;
    private boolean mSurfaceReady;

    public CustomCameraPreview(Context context) {
        this(context, null);
    }

    public CustomCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /** Opens the camera (once) and, when the surface is there, starts the preview. */
    public void init() {
        if (mCamera == null) {
            mCamera = CamParaUtil.openCamera();
        }
        if (mCamera != null && mSurfaceReady) {
            startPreview(getHolder());
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size size = CamParaUtil.getBestSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            Camera.Size pictureSize = CamParaUtil.getBestSize(parameters.getSupportedPictureSizes());
            if (pictureSize != null) {
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
            }
            mCamera.setParameters(parameters);
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            release();
        }
    }

    public void focus() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.autoFocus(null);
        } catch (Exception ignored) {
            // a camera without autofocus keeps its focus
        }
    }

    public void takePhoto(Camera.PictureCallback callback) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.takePicture(null, null, callback);
        } catch (Exception ignored) {
            // no picture when the preview has stopped
        }
    }

    /** Stops the preview and frees the camera; init opens it again. */
    public void release() {
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (Exception ignored) {
                // already stopped
            }
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        init();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        release();
    }
}
