/*
 * Stand-in for the Megvii liveness detection SDK (com.megvii.livenessdetection): one camera frame
 * as the detector saw it. The stand-in cannot find faces in a picture: a frame that holds any
 * non-zero byte counts as showing one face, an all-zero (black) frame as showing none.
 */
package com.megvii.livenessdetection;

public class DetectionFrame {
    private final byte[] data;
    private final int width;
    private final int height;
    private final int rotation;
    private final boolean hasFace;

    DetectionFrame(byte[] data, int width, int height, int rotation) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        boolean face = false;
        if (data != null) {
            for (byte b : data) {
                if (b != 0) {
                    face = true;
                    break;
                }
            }
        }
        this.hasFace = face;
    }

    public boolean hasFace() {
        return hasFace;
    }

    /** The frame as the camera gave it (NV21). */
    public byte[] getYUVData() {
        return data;
    }

    public int getImageWidth() {
        return width;
    }

    public int getImageHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }
}
