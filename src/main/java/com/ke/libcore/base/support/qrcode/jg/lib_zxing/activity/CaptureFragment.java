/*
 * Shows the scanner's camera preview and reads preview frames one at a time until a code is found.
 * onResume opens the camera once the preview surface exists, either at once or later from
 * surfaceCreated. startCamera starts the preview and a background decode thread. Each requested
 * frame is decoded on that thread, and the result is handed back on the main thread. A failed
 * decode asks for the next frame; onPause stops the thread and closes the camera.
 */
package com.ke.libcore.base.support.qrcode.jg.lib_zxing.activity;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.ke.libcore.base.R;
import com.ke.libcore.base.support.qrcode.jg.lib_zxing.camera.CameraManager;

import java.io.IOException;

/**
 * The camera screen of the scanner: the preview and the viewfinder of the layout bound with
 * {@link CaptureHelper#bindFragmentLayout}, and a loop that reads preview frames until a code is
 * found, which goes to the analyze callback.
 */
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback {
    private CaptureHelper.AnalyzeCallback analyzeCallback;
    private SurfaceView surfaceView;
    private boolean hasSurface;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setAnalyzeCallback(CaptureHelper.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from the LAYOUT_ID argument set by bindFragmentLayout, falling back to
        // qrcode_scan_fragment; whichever layout is used must hold a SurfaceView with id
        // preview_view.
        int layoutId = getArguments() != null ? getArguments().getInt(CaptureHelper.LAYOUT_ID, R.layout.qrcode_scan_fragment)
                : R.layout.qrcode_scan_fragment;
        View view = inflater.inflate(layoutId, container, false);
        surfaceView = view.findViewById(R.id.preview_view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // ZxingInit normally creates the manager at start; this creates it if that has not
        // happened yet.
        if (CameraManager.get() == null) {
            CameraManager.init(requireContext());
        }
        SurfaceHolder holder = surfaceView.getHolder();
        // A surface that already exists opens the camera at once; otherwise this waits for
        // surfaceCreated.
        if (hasSurface) {
            startCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopDecoding();
        CameraManager.get().closeDriver();
    }

    private void startCamera(SurfaceHolder holder) {
        try {
            CameraManager.get().openDriver(holder);
        } catch (IOException e) {
            // A camera that cannot be opened ends the screen with an exception rather than
            // reaching the analyze callback.
            throw new IllegalStateException("open camera failed", e);
        }
        CameraManager.get().startPreview();
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        requestFrame();
    }

    private void requestFrame() {
        CameraManager.get().requestPreviewFrame(previewCallback);
    }

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(final byte[] data, Camera camera) {
            final Camera.Size size = CameraManager.get().getPreviewSize();
            // Frames that arrive after stopDecoding has cleared the handler are dropped.
            if (data == null || size == null || decodeHandler == null) {
                return;
            }
            // The whole preview frame is decoded here, not only the framing rect, and off the main
            // thread so the preview stays smooth.
            decodeHandler.post(() -> {
                Rect frame = new Rect(0, 0, size.width, size.height);
                String text = CaptureHelper.decode(new PlanarYUVLuminanceSource(data, size.width, size.height,
                        frame.left, frame.top, frame.width(), frame.height(), false));
                // Back on the main thread, a found code goes to the callback and no further frame
                // is requested, so the loop ends. Otherwise the next one-shot frame is asked for.
                mainHandler.post(() -> {
                    if (text != null) {
                        if (analyzeCallback != null) {
                            analyzeCallback.onAnalyzeSuccess(null, text);
                        }
                    } else {
                        requestFrame();
                    }
                });
            });
        }
    };

    private void stopDecoding() {
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            // A surface that appears before onResume waits for onResume to start the camera, since
            // hasSurface is now set.
            if (isResumed()) {
                startCamera(holder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
