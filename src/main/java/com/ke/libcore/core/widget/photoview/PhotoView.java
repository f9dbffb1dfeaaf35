/*
 * An ImageView that hands its touches and zoom state to a PhotoViewAttacher made in the
 * constructor. Each way of setting a picture calls the attacher's update, so a new picture is
 * fitted again with its zoom reset. The listener setters and getScale only forward to the
 * attacher.
 */
package com.ke.libcore.core.widget.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose picture can be zoomed and dragged (through its PhotoViewAttacher), with
 * listeners for taps on the picture or beside it, flings, long presses and moves of the picture.
 */
public class PhotoView extends AppCompatImageView {
    /**
     * Assigned after the superclass constructor has run, so it is still null during that call.
     */
    private PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mAttacher = new PhotoViewAttacher(this);
    }

    public PhotoViewAttacher getAttacher() {
        return mAttacher;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The null check covers a picture set by the superclass constructor, for example from a
        // src attribute, which runs before mAttacher exists; the attacher's constructor calls
        // update itself.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    public void setOnMatrixChangeListener(PhotoViewAttacher.OnMatrixChangedListener listener) {
        mAttacher.setOnMatrixChangeListener(listener);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mAttacher.setOnPhotoTapListener(listener);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        mAttacher.setOnViewTapListener(listener);
    }

    public void setOnFlingListener(PhotoViewAttacher.OnFlingListener listener) {
        mAttacher.setOnFlingListener(listener);
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        mAttacher.setOnDoubleTapListener(listener);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        // Routed to the attacher instead of the view's own long-click handling, because the
        // attacher owns the view's touch listener and reports a long press from its gesture
        // detector.
        mAttacher.setOnLongClickListener(listener);
    }

    public void setZoomable(boolean zoomable) {
        mAttacher.setZoomable(zoomable);
    }

    /**
     * 1.0 means fitted to the view, not the picture's pixel size.
     */
    public float getScale() {
        return mAttacher.getScale();
    }
}
