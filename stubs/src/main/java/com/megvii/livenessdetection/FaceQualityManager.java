/*
 * Stand-in for the Megvii liveness detection SDK (com.megvii.livenessdetection): checks that a
 * frame is good enough to start the actions on. The stand-in only knows whether a face is there.
 */
package com.megvii.livenessdetection;

import java.util.ArrayList;
import java.util.List;

public class FaceQualityManager {
    public final float faceMinQuality;
    public final float faceMaxBrightness;

    public enum FaceQualityErrorType {
        NONE,
        FACE_NOT_FOUND,
        FACE_POS_DEVIATED,
        FACE_TOO_SMALL,
        FACE_TOO_LARGE,
        FACE_TOO_DARK,
        FACE_TOO_BRIGHT,
        FACE_OUT_OF_RECT
    }

    public FaceQualityManager(float faceMinQuality, float faceMaxBrightness) {
        this.faceMinQuality = faceMinQuality;
        this.faceMaxBrightness = faceMaxBrightness;
    }

    /** What is wrong with the frame; an empty list when it is good. */
    public List<FaceQualityErrorType> feedFrame(DetectionFrame frame) {
        List<FaceQualityErrorType> errors = new ArrayList<>();
        if (frame == null || !frame.hasFace()) {
            errors.add(FaceQualityErrorType.FACE_NOT_FOUND);
        }
        return errors;
    }
}
