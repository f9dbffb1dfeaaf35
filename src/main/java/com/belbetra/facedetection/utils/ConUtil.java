/*
 * Helpers of the face screen; readModel loads the raw liveness model resource fully into memory
 * for the detector, returning null on any failure.
 */
package com.belbetra.facedetection.utils;

import android.content.Context;

import com.belbetra.facedetection.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers of the face screen.
 */
public class ConUtil {

    /** The liveness model the detector is started with (res/raw/livenessmodel); null if unreadable. */
    public static byte[] readModel(Context context) {
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(R.raw.livenessmodel);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The resource's length is not read up front, so it is copied in 4096-byte chunks
            // until read returns -1. Any exception gives null, and the finally block closes the
            // stream, ignoring a failure to close.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
