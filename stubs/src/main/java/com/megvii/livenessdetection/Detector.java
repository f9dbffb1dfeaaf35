/*
 * Stand-in for the Megvii liveness detection engine (com.megvii.livenessdetection.Detector; a native
 * SDK no registry serves). It runs the detection the app asks for over the frames it is given,
 * without image analysis: a frame showing a face (see DetectionFrame) counts as the requested
 * action done; frames keep arriving through onFrameDetected; an action with no face frame for the
 * configured timeout fails with TIMEOUT. init accepts any model that is not empty.
 */
package com.megvii.livenessdetection;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Detector {

    public enum DetectionType {
        NONE,
        DONE,
        BLINK,
        MOUTH,
        POS_PITCH,
        POS_YAW,
        POS_YAW_LEFT,
        POS_YAW_RIGHT,
        POS_PITCH_UP,
        POS_PITCH_DOWN,
        AIMLESS
    }

    public enum DetectionFailedType {
        ACTIONBLEND,
        NOTVIDEO,
        TIMEOUT,
        MASK,
        FACENOTCONTINUOUS,
        TOOMONSTROUS,
        FACELOSTNOTCONTINUOUS
    }

    public interface DetectionListener {
        DetectionType onDetectionSuccess(DetectionFrame frame);

        void onDetectionFailed(DetectionFailedType type);

        void onFrameDetected(long timeout, DetectionFrame frame);
    }

    private final DetectionConfig config;
    private DetectionListener listener;
    private boolean initialized;
    private DetectionType current = DetectionType.NONE;
    private long actionStart;
    private final List<DetectionType> done = new ArrayList<>();
    private DetectionFrame bestFrame;
    private DetectionFrame lastActionFrame;

    public Detector(Context context, DetectionConfig config) {
        this.config = config;
    }

    public boolean init(Context context, byte[] model, String license) {
        initialized = model != null && model.length > 0;
        return initialized;
    }

    public void setDetectionListener(DetectionListener listener) {
        this.listener = listener;
    }

    public synchronized void changeDetectionType(DetectionType type) {
        current = type;
        actionStart = System.currentTimeMillis();
    }

    public synchronized void reset() {
        current = DetectionType.NONE;
        done.clear();
        bestFrame = null;
        lastActionFrame = null;
    }

    /** Feeds one frame; false when the detector is not initialised or the frame is empty. */
    public synchronized boolean doDetection(byte[] data, int width, int height, int rotation) {
        if (!initialized || data == null || listener == null) {
            return false;
        }
        DetectionFrame frame = new DetectionFrame(data, width, height, rotation);
        long now = System.currentTimeMillis();
        if (frame.hasFace() && bestFrame == null) {
            bestFrame = frame;
        }
        if (current != DetectionType.NONE && current != DetectionType.DONE) {
            if (frame.hasFace()) {
                done.add(current);
                lastActionFrame = frame;
                DetectionType next = listener.onDetectionSuccess(frame);
                changeDetectionType(next == null ? DetectionType.DONE : next);
            } else if (now - actionStart >= config.timeout) {
                current = DetectionType.NONE;
                listener.onDetectionFailed(DetectionFailedType.TIMEOUT);
                return true;
            }
        }
        long left = current == DetectionType.NONE || current == DetectionType.DONE ? config.timeout : Math.max(0, config.timeout - (now - actionStart));
        listener.onFrameDetected(left, frame);
        return true;
    }

    /** The outcome of the run so far: its delta (a summary of the actions done) and its frames. */
    public synchronized FaceIDDataStruct getFaceIDDataStruct() {
        FaceIDDataStruct data = new FaceIDDataStruct();
        StringBuilder summary = new StringBuilder("liveness:");
        for (DetectionType t : done) {
            summary.append(t.name()).append(';');
        }
        data.delta = Base64.encodeToString(summary.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        if (bestFrame != null) {
            data.images.put("image_best", bestFrame.getYUVData());
            data.images.put("image_env", bestFrame.getYUVData());
        }
        if (lastActionFrame != null) {
            data.images.put("image_action1", lastActionFrame.getYUVData());
        }
        return data;
    }

    public synchronized void release() {
        initialized = false;
        listener = null;
    }
}
