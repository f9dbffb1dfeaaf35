/*
 * Drives a two-step liveness run, blink then open the mouth, from detector callbacks that the
 * hosting screen forwards here. onFrameDetected feeds frames to the quality manager until a frame
 * has no quality errors, then shows the first action and switches the detector to it.
 * onDetectionSuccess advances the step and returns the type to detect next; after the last action
 * it reads the detector's output and reports code 200 with the delta and Base64 images.
 * onDetectionFailed resets to waiting and reports 4000 plus the failure kind's ordinal. The step
 * counter and the detector kept from the latest frame are the state these calls share.
 */
package com.belbetra.facedetection.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbetra.facedetection.R;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.FaceIDDataStruct;
import com.megvii.livenessdetection.FaceQualityManager;

import java.util.List;

/**
 * Leads the user through the liveness actions: first a face must be well in view, then each action
 * in turn (blink, open the mouth). When all are done it hands the run's output to the listener with
 * code 200; a failed run gets the failure's code and text.
 */
public class FaceIdentityActionView extends LinearLayout {
    public static final int CODE_SUCCESS = 200;
    /** Failure codes are this plus the detector's failure kind. */
    public static final int CODE_FAILED_BASE = 4000;

    /**
     * The order of the actions, and their count, which decides when the run is finished.
     */
    private static final Detector.DetectionType[] ACTIONS = {Detector.DetectionType.BLINK, Detector.DetectionType.MOUTH};

    private final TextView promptView;
    private final TextView timeView;
    private FaceIdentityActionListenter listener;
    private MediaPlayer mIMediaPlayer;
    private Detector detector;
    /** -1 while waiting for a good face; then the index of the current action. */
    private int step = -1;

    public interface FaceIdentityActionListenter {
        void onFaceIdentityAction(int code, String msg, String delta, String megliveFile, String imageEnv, byte[] imageAction);
    }

    public FaceIdentityActionView(Context context) {
        this(context, null);
    }

    public FaceIdentityActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        promptView = new TextView(context);
        promptView.setId(R.id.face_action_prompt);
        promptView.setTextColor(getResources().getColor(R.color.face_text));
        promptView.setText(R.string.face_prompt_face_in_frame);
        timeView = new TextView(context);
        timeView.setTextColor(getResources().getColor(R.color.face_text_secondary));
        addView(promptView);
        addView(timeView);
    }

    public void setFaceIdentityActionListenter(FaceIdentityActionListenter listener) {
        this.listener = listener;
    }

    /** The current prompt, e.g. "请眨眼". */
    public CharSequence getPrompt() {
        return promptView.getText();
    }

    public void onFrameDetected(DetectionFrame frame, FaceQualityManager qualityManager, Detector detector) {
        // The detector is kept from each frame so onDetectionSuccess can read its output. Once an
        // action has started, frames skip the quality check.
        this.detector = detector;
        if (step >= 0) {
            return;
        }
        List<FaceQualityManager.FaceQualityErrorType> errors = qualityManager == null ? null : qualityManager.feedFrame(frame);
        // A null error list, as when no quality manager is given, counts as a good face.
        if (errors == null || errors.isEmpty()) {
            step = 0;
            showAction(ACTIONS[0]);
            detector.changeDetectionType(ACTIONS[0]);
        } else {
            promptView.setText(R.string.face_prompt_face_in_frame);
        }
    }

    public Detector.DetectionType onDetectionSuccess(DetectionFrame frame) {
        // The return value tells the caller what to detect next: step 0 becomes 1 and MOUTH is
        // returned; step 1 becomes 2, which equals the action count, so the run ends with DONE.
        step++;
        if (step < ACTIONS.length) {
            showAction(ACTIONS[step]);
            return ACTIONS[step];
        }
        promptView.setText(R.string.face_prompt_done);
        // Without a detector, the output is read from a new, empty FaceIDDataStruct.
        FaceIDDataStruct data = detector == null ? new FaceIDDataStruct() : detector.getFaceIDDataStruct();
        // image_best is passed as megliveFile and image_env as imageEnv, both Base64 without line
        // breaks, with "" for a missing image. The action image goes out as raw bytes.
        byte[] best = data.images.get("image_best");
        byte[] env = data.images.get("image_env");
        if (listener != null) {
            listener.onFaceIdentityAction(CODE_SUCCESS, "success", data.delta,
                    best == null ? "" : Base64.encodeToString(best, Base64.NO_WRAP),
                    env == null ? "" : Base64.encodeToString(env, Base64.NO_WRAP),
                    data.images.get("image_action1"));
        }
        return Detector.DetectionType.DONE;
    }

    public void onDetectionFailed(Detector.DetectionFailedType type) {
        // Going back to -1 makes the following frames pass the quality check again before any
        // action restarts.
        step = -1;
        String msg;
        switch (type) {
            case TIMEOUT:
                msg = getResources().getString(R.string.face_fail_timeout);
                break;
            case FACENOTCONTINUOUS:
            case FACELOSTNOTCONTINUOUS:
                msg = getResources().getString(R.string.face_fail_face_lost);
                break;
            default:
                msg = getResources().getString(R.string.face_fail_action);
                break;
        }
        if (listener != null) {
            // The code depends on the failure kind's ordinal, that is, its place in the detector
            // library's enum. Every run output is null on failure.
            listener.onFaceIdentityAction(CODE_FAILED_BASE + type.ordinal(), msg, null, null, null, null);
        }
    }

    private void showAction(Detector.DetectionType type) {
        // Any type other than BLINK shows the mouth prompt.
        promptView.setText(type == Detector.DetectionType.BLINK ? R.string.face_prompt_blink : R.string.face_prompt_mouth);
    }

    /** Stops any spoken prompt. */
    public void closeIMediaPlayer() {
        // The player is reset before release and then nulled, so a second call does nothing.
        if (mIMediaPlayer != null) {
            mIMediaPlayer.reset();
            mIMediaPlayer.release();
            mIMediaPlayer = null;
        }
    }
}
