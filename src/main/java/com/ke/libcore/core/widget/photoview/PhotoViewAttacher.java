/*
 * Moves an ImageView's picture through two matrices: mBaseMatrix fits and centres the drawable in
 * the padded view, and mSuppMatrix holds the user's zoom and pan on top; their product is the
 * image matrix. Touches go to a ScaleGestureDetector for pinches and to a GestureDetector for
 * taps, double taps, drags, flings and long presses. Each gesture that changes mSuppMatrix goes
 * through checkAndApply, which pulls the picture back into place and then applies it. update
 * rebuilds the fit and clears the zoom; it runs at construction, on a change of layout bounds and
 * from setZoomable.
 */
package com.ke.libcore.core.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: the picture is fitted in the view, pinched or double-tapped to zoom
 * (1x to 3x) and dragged while zoomed. A tap inside the picture goes to the OnPhotoTapListener
 * with its place as fractions of the picture (0..1), a tap outside to the OnViewTapListener; a
 * fling and a long press go to their listeners; every change of the picture's place is told to
 * the OnMatrixChangedListener with the picture's rectangle on screen.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    public static final float MIN_SCALE = 1.0f;
    public static final float MID_SCALE = 1.75f;
    public static final float MAX_SCALE = 3.0f;

    public interface OnMatrixChangedListener {
        void onMatrixChanged(RectF rect);
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    public interface OnFlingListener {
        void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    }

    private final ImageView mImageView;
    /**
     * Fit of the drawable into the view's content area; only update rebuilds it.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * User zoom and pan, applied in view coordinates after the fit; its x scale is what getScale
     * reports.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Scratch matrix reused by getDrawMatrix; the object it returns is overwritten by the next
     * call.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    private OnMatrixChangedListener mMatrixChangeListener;
    private OnPhotoTapListener mPhotoTapListener;
    private OnViewTapListener mViewTapListener;
    private OnFlingListener mFlingListener;
    private View.OnLongClickListener mLongClickListener;
    private GestureDetector.OnDoubleTapListener mDoubleTapListener;
    private boolean mZoomable = true;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        // The MATRIX scale type makes the view draw with the matrix set in apply instead of
        // scaling the picture itself.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = getScale() * factor;
                if (target < MIN_SCALE || target > MAX_SCALE) {
                    // Trims the factor so the result lands on the bound: at scale 2.8 a factor of
                    // 1.2 would give 3.36, so the factor becomes 3.0 / 2.8 ≈ 1.07 and the scale
                    // stops at 3.0.
                    factor = Math.max(MIN_SCALE, Math.min(MAX_SCALE, target)) / getScale();
                }
                // Scaling about the fingers' focus keeps the point under them fixed, before
                // checkAndApply moves the picture back into place.
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkAndApply();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the gesture, so the detector keeps feeding the rest of the
                // sequence (drags, flings, taps).
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A caller's double-tap listener sees a confirmed single tap first; when it
                // returns true no tap listener runs.
                if (mDoubleTapListener != null && mDoubleTapListener.onSingleTapConfirmed(e)) {
                    return true;
                }
                RectF rect = getDisplayRect();
                if (rect != null && rect.contains(e.getX(), e.getY())) {
                    if (mPhotoTapListener != null) {
                        // Fractions of the shown picture: with the picture spanning x 100..500, a
                        // tap at x 300 gives 0.5. Only taken when a photo-tap listener is set;
                        // otherwise a tap on the picture falls through to the view-tap listener.
                        mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(),
                                (e.getY() - rect.top) / rect.height());
                        return true;
                    }
                }
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mDoubleTapListener != null && mDoubleTapListener.onDoubleTap(e)) {
                    return true;
                }
                // Toggles: below 1.75 the picture goes to 1.75, otherwise back to the fit at 1.0.
                float scale = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                setScale(scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags pan the picture only while zoomed and not in the middle of a pinch; at 1.0
                // they return false.
                if (getScale() > MIN_SCALE && !mScaleDetector.isInProgress()) {
                    // distanceX is the old position minus the new one, so it is negated to move
                    // the picture with the finger.
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    checkAndApply();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (mFlingListener != null) {
                    mFlingListener.onFling(e1, e2, velocityX, velocityY);
                }
                // Returns false, so a fling is reported to the listener but not consumed.
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mLongClickListener != null) {
                    mLongClickListener.onLongClick(mImageView);
                }
            }
        });
        update();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without zoom or without a picture the touch is left to the view, so no tap, fling or
        // long press is reported either.
        if (!mZoomable || mImageView.getDrawable() == null) {
            return false;
        }
        boolean handled = mScaleDetector.onTouchEvent(event);
        // Both detectors see every event; the result is true if either used it.
        handled |= mGestureDetector.onTouchEvent(event);
        // Decided again on each event, so once the zoom is back to 1.0 the parent may intercept
        // again.
        if (v.getParent() != null) {
            // let a pager have the drag when the picture is not zoomed
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
        }
        return handled;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change of bounds refits; a layout pass with the same bounds keeps the current
        // zoom.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            update();
        }
    }

    /** Fits the current drawable in the view again and resets the zoom. */
    public void update() {
        Drawable d = mImageView.getDrawable();
        int vw = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int vh = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        mBaseMatrix.reset();
        // Before the first layout the width is 0, so the base stays the identity until
        // onLayoutChange calls this with a real size; a drawable without an intrinsic size is also
        // left unfitted.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, vw, vh);
            // CENTER keeps the aspect ratio: a 2000x1000 picture in a 1000x1000 view scales by 0.5
            // to 1000x500 and sits 250 px from the top.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        mSuppMatrix.reset();
        apply();
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // Only the x scale is read; every scale call here uses the same factor on both axes.
        return values[Matrix.MSCALE_X];
    }

    public void setScale(float scale, float focusX, float focusY) {
        float clamped = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        // setScale replaces the whole support matrix, dropping the earlier pan; checkAndApply then
        // places the picture.
        mSuppMatrix.setScale(clamped, clamped, focusX, focusY);
        checkAndApply();
    }

    /** The picture's rectangle in the view, or null without a picture. */
    public RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(mDisplayRect);
        // Returns the shared mDisplayRect, which the next call overwrites; keep a copy if it must
        // last.
        return mDisplayRect;
    }

    public Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        // The fit comes first, then the user's zoom and pan.
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    private void checkAndApply() {
        // keep the zoomed picture covering the view where it can
        RectF rect = getDisplayRect();
        if (rect != null) {
            int vw = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
            int vh = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
            float dx = 0;
            float dy = 0;
            // A picture narrower than the view is centred: width 800 in a 1000 px view at left 50
            // gives dx = 100 - 50 = 50.
            if (rect.width() <= vw) {
                dx = (vw - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < vw) {
                dx = vw - rect.right;
            }
            if (rect.height() <= vh) {
                dy = (vh - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < vh) {
                dy = vh - rect.bottom;
            }
            mSuppMatrix.postTranslate(dx, dy);
        }
        apply();
    }

    private void apply() {
        // Every change of a matrix ends here, which is where the listener hears of it.
        mImageView.setImageMatrix(getDrawMatrix());
        if (mMatrixChangeListener != null) {
            RectF rect = getDisplayRect();
            if (rect != null) {
                mMatrixChangeListener.onMatrixChanged(rect);
            }
        }
    }

    public void setZoomable(boolean zoomable) {
        mZoomable = zoomable;
        // Also resets any zoom, whether zoom is being turned on or off.
        update();
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        mMatrixChangeListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public OnPhotoTapListener getOnPhotoTapListener() {
        return mPhotoTapListener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    public OnViewTapListener getOnViewTapListener() {
        return mViewTapListener;
    }

    public void setOnFlingListener(OnFlingListener listener) {
        mFlingListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        mLongClickListener = listener;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        mDoubleTapListener = listener;
    }
}
