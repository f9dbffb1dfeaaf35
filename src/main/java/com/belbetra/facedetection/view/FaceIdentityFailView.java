/*
 * A vertical panel with an image, a message and three buttons for a face check that did not pass.
 * All three entry points end in show, which sets the text and image and decides which buttons
 * appear. While another try is allowed, only "try again" is visible; otherwise only "other mode"
 * and "sure" are. showLocalFaceFail covers a local action failure, setData a server answer, and
 * showFaceFailTryAgain a given text and picture. Each button forwards to the listener, once one is
 * set.
 */
package com.belbetra.facedetection.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbetra.facedetection.R;
import com.belbetra.facedetection.common.net.FaceDetectionResponse;
import com.belbetra.facedetection.model.FaceDetectionSubmitResponseBean;

/**
 * Shown when a verification did not pass: why, the picture taken, and what the user may do next:
 * try again, or (when no try is left) choose another way or give up.
 */
public class FaceIdentityFailView extends LinearLayout {
    private final ImageView imageView;
    private final TextView messageView;
    private final Button tryAgainButton;
    private final Button otherModeButton;
    private final Button sureButton;
    private FaceIdentityFailViewListener listener;

    public interface FaceIdentityFailViewListener {
        void tryAgain();

        void sureNoOther();

        void otherMode();
    }

    public FaceIdentityFailView(Context context) {
        this(context, null);
    }

    public FaceIdentityFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(context);
        messageView = new TextView(context);
        messageView.setId(R.id.face_fail_message);
        messageView.setTextColor(getResources().getColor(R.color.face_text));
        tryAgainButton = button(context, R.id.face_fail_try_again, R.string.face_try_again);
        otherModeButton = button(context, R.id.face_fail_other_mode, R.string.face_other_mode);
        sureButton = button(context, R.id.face_fail_sure, R.string.face_sure_no_other);
        addView(imageView);
        addView(messageView);
        addView(tryAgainButton);
        addView(otherModeButton);
        addView(sureButton);
        // Until setOnFaceIdentityFailViewListener is called, all three buttons do nothing.
        tryAgainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.tryAgain();
                }
            }
        });
        otherModeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.otherMode();
                }
            }
        });
        sureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.sureNoOther();
                }
            }
        });
    }

    /**
     * Builds a button with the given id and text resource; the caller adds it and sets its click
     * handling.
     */
    private static Button button(Context context, int id, int text) {
        Button b = new Button(context);
        b.setId(id);
        b.setText(text);
        return b;
    }

    public void setOnFaceIdentityFailViewListener(FaceIdentityFailViewListener listener) {
        this.listener = listener;
    }

    /** The actions themselves failed on the phone: another try. */
    public void showLocalFaceFail() {
        // No picture is passed, so the image is hidden and only the message and "try again" show.
        show(getResources().getString(R.string.face_fail_action), null, true);
    }

    /**
     * The server did not match the face. With hasNextReq "1" another try is offered; otherwise the
     * user chooses another way or gives up. The text is data.msg when verifyResult is "-1", else
     * the answer's info.
     */
    public void setData(FaceDetectionResponse<FaceDetectionSubmitResponseBean> result) {
        FaceDetectionSubmitResponseBean data = result.data;
        // result must not be null. For example, verifyResult "-1" with msg "X" shows "X"; any
        // other verifyResult, or no data at all, shows result.info.
        String msg = data != null && "-1".equals(data.verifyResult) ? data.msg : result.info;
        // A missing answer, or hasNextReq anything but "1", hides "try again" and offers the other
        // two choices.
        show(msg, null, data != null && "1".equals(data.hasNextReq));
    }

    public void showFaceFailTryAgain(String msg, byte[] imageAction) {
        show(msg, imageAction, true);
    }

    private void show(String msg, byte[] image, boolean canTryAgain) {
        messageView.setText(msg);
        // decodeByteArray returns null for bytes it cannot decode, which hides the image just as a
        // missing picture does.
        Bitmap bitmap = image == null ? null : BitmapFactory.decodeByteArray(image, 0, image.length);
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(bitmap == null ? GONE : VISIBLE);
        // The try-again button and the other pair are always shown oppositely, so exactly one set
        // of choices is visible.
        tryAgainButton.setVisibility(canTryAgain ? VISIBLE : GONE);
        otherModeButton.setVisibility(canTryAgain ? GONE : VISIBLE);
        sureButton.setVisibility(canTryAgain ? GONE : VISIBLE);
    }
}
