package com.cydetec.jinggong.sdk.activity.sceneshopping.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ke.libcore.core.widget.photoview.PhotoView;
import com.ke.libcore.core.widget.photoview.PhotoViewAttacher;

/**
 * The zoomable photo of the scene-shopping detail gallery. The picture can be drawn shifted up or
 * down by an offset (the detail page moves it up to leave room for the product strip below); the
 * rectangle given to the matrix listener is shifted the same way, so the tags drawn over it stay
 * on the picture.
 */
public class SceneShopPhotoView extends PhotoView {
    private int mOffsetY;
    private Matrix mShifted; // made on first use: the photo view sets its matrix while it is being built

    public SceneShopPhotoView(Context context) {
        this(context, null);
    }

    public SceneShopPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SceneShopPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Draws the picture offsetY pixels lower (negative: higher) than it fits. */
    public void setOffsetY(int offsetY) {
        mOffsetY = offsetY;
        if (getAttacher() != null) {
            getAttacher().update();
        }
    }

    public int getOffsetY() {
        return mOffsetY;
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        if (mShifted == null) {
            mShifted = new Matrix();
        }
        mShifted.set(matrix);
        mShifted.postTranslate(0, mOffsetY);
        super.setImageMatrix(mShifted);
    }

    @Override
    public void setOnMatrixChangeListener(final PhotoViewAttacher.OnMatrixChangedListener listener) {
        if (listener == null) {
            super.setOnMatrixChangeListener(null);
            return;
        }
        super.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rect) {
                RectF shifted = new RectF(rect);
                shifted.offset(0, mOffsetY);
                listener.onMatrixChanged(shifted);
            }
        });
    }
}
