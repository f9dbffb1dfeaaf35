/*
 * Clips the image to a path built from the padded content box, either an oval or a rounded
 * rectangle with four radii, draws the picture inside the clip and then strokes the same path as
 * the border. The setters store a value and invalidate; the path is rebuilt on each draw, so it
 * follows the size and padding. With no rounding and no border the view draws as a plain
 * ImageView.
 */
package com.ke.libcore.core.widget.roundedImg;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ke.libcore.R;

/**
 * An ImageView whose picture is clipped to rounded corners (each corner its own radius) or to an
 * oval, with an optional border. Radii and border width are in pixels.
 */
public class RoundedImageView extends AppCompatImageView {
    /** top-left, top-right, bottom-right, bottom-left */
    private final float[] mRadii = new float[4];
    /**
     * When true the radii are ignored and the content box is drawn as an oval.
     */
    private boolean mOval;
    /**
     * 0 or less draws no border.
     */
    private float mBorderWidth;
    private int mBorderColor;
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        if (attrs != null) {
            // Attributes are read only when an AttributeSet is given; a view built in code starts
            // with square corners, no border and a border colour of 0, which is transparent.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyleAttr, 0);
            float radius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
            // Each corner falls back to the shared corner radius, so a layout can set one radius
            // and override single corners.
            mRadii[0] = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_top_left, radius);
            mRadii[1] = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_top_right, radius);
            mRadii[2] = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_bottom_right, radius);
            mRadii[3] = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_bottom_left, radius);
            mOval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
            mBorderWidth = a.getDimension(R.styleable.RoundedImageView_riv_border_width, 0);
            mBorderColor = a.getColor(R.styleable.RoundedImageView_riv_border_color, 0xFF000000);
            a.recycle();
        }
    }

    public void setCornerRadius(float radius) {
        setCornerRadius(radius, radius, radius, radius);
    }

    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        mRadii[0] = topLeft;
        mRadii[1] = topRight;
        mRadii[2] = bottomRight;
        mRadii[3] = bottomLeft;
        invalidate();
    }

    /** The radius of the top-left corner. */
    public float getCornerRadius() {
        return mRadii[0];
    }

    public void setOval(boolean oval) {
        mOval = oval;
        invalidate();
    }

    public boolean isOval() {
        return mOval;
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
        invalidate();
    }

    private void buildPath() {
        mPath.reset();
        mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (mOval) {
            mPath.addOval(mRect, Path.Direction.CW);
        } else {
            // addRoundRect takes x and y radius pairs in the order top-left, top-right,
            // bottom-right, bottom-left, matching mRadii, so each corner is a circular arc.
            mPath.addRoundRect(mRect, new float[]{mRadii[0], mRadii[0], mRadii[1], mRadii[1],
                    mRadii[2], mRadii[2], mRadii[3], mRadii[3]}, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean rounded = mOval || mRadii[0] > 0 || mRadii[1] > 0 || mRadii[2] > 0 || mRadii[3] > 0;
        // Skips the path and the clip when there is nothing to round or outline.
        if (!rounded && mBorderWidth <= 0) {
            super.onDraw(canvas);
            return;
        }
        buildPath();
        // Saving and restoring keeps the clip off the border and off anything drawn afterwards.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        // Drawn after the restore, so unclipped; the stroke is centred on the path, so half its
        // width falls outside the content box.
        if (mBorderWidth > 0) {
            mBorderPaint.setStrokeWidth(mBorderWidth);
            mBorderPaint.setColor(mBorderColor);
            canvas.drawPath(mPath, mBorderPaint);
        }
    }
}
