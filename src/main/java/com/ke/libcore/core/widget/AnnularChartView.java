/*
 * Draws a ring chart whose segments are proportional to the values passed to setData, growing
 * clockwise from the top over an 800 ms animation. setData stores the values, and initPaints turns
 * them into whole-degree sweep angles that sum to 360, with one stroke Paint per segment, then
 * restarts the animator. The animator drives progress from 0 to 1 through setProgress and
 * invalidate. onMeasure sizes the ring from the view width, and onDraw lays each segment after the
 * previous one, scaled by progress; with no usable data it draws a single grey ring instead.
 */
package com.ke.libcore.core.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 动态环形view
 */
public class AnnularChartView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ObjectAnimator animator;
    private float progress;
    private RectF oval;

    private float[] data;
    /**
     * Degrees per segment, parallel to paints; null when data is null or its total is zero or
     * less.
     */
    private int[] sweepAngles;
    private Paint[] paints;
    /**
     * Colors cycle by segment index, so a sixth segment reuses the first default color; setColors
     * only affects paints built by the next setData.
     */
    private int[] colors = DEFAULT_COLORS;
    private static final int DEFAULT_COLORS[] = new int[]{0xff82b8ff,
            0xffff7f78, 0xffffae72, 0xff74d1b1, 0xffc38afc};

    private int centerX;
    private int centerY;
    private int innerRadius;
    private int strokeWidth;

    public AnnularChartView(Context context) {
        this(context, null);
    }

    public AnnularChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnnularChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimator();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 3299, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        computeGeometry(measuredWidth, measuredHeight);
    }

    private void computeGeometry(int w, int h) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, 3300, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A zero-size view keeps the previous geometry, and oval stays null if none has been
        // computed yet.
        if (w == 0 && h == 0) {
            return;
        }
        float halfWidth = w / 2f;
        centerX = (int) halfWidth;
        centerY = (int) (h / 2f);
        // 半径与线宽按半宽的比例缩放
        float factor = halfWidth / 89f;
        innerRadius = (int) (64 * factor);
        strokeWidth = (int) (25 * factor);
        oval = new RectF(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);
    }

    private void initPaints() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        float sum = 0;
        if (data == null) {
            sweepAngles = null;
        } else {
            int degreeSum = 0;
            for (float value : data) {
                sum += value;
            }
            // A total of zero or less, including an empty array, falls back to the grey
            // placeholder ring.
            if (sum > 0) {
                sweepAngles = new int[data.length];
                for (int i = 0; i < data.length; i++) {
                    if (i == data.length - 1) {
                        // The last segment takes whatever is left of 360, so rounding never leaves
                        // a gap. For example {1, 1, 1} gives 120, 120, 120, and {0.1, 99.9} gives
                        // 1 (raised from 0.36) then 359. If earlier segments round past 360, this
                        // value is zero or negative and onDraw skips it.
                        sweepAngles[i] = 360 - degreeSum;
                        Log.v("setData", sweepAngles[i] + "");
                    } else {
                        //根据数值计算角度
                        float degree = data[i] / sum * 360;
                        // 角度小于1时设为1
                        if (degree < 1.0f) {
                            sweepAngles[i] = 1;
                        } else {
                            sweepAngles[i] = Math.round(degree);
                        }
                        degreeSum += sweepAngles[i];

                        Log.v("setData", sweepAngles[i] + "");
                    }
                }
            } else {
                sweepAngles = null;
            }
        }
        if (sweepAngles != null) {
            paints = new Paint[sweepAngles.length];
            for (int i = 0; i < sweepAngles.length; i++) {
                Paint paint = new Paint();
                paint.setColor(colors[i % colors.length]);
                paint.setStyle(Paint.Style.STROKE);
                // Placeholder width; onDraw overwrites it with the computed strokeWidth on every
                // frame.
                paint.setStrokeWidth(25);
                paint.setAntiAlias(true);
                paints[i] = paint;
            }
        }
        startAnimation();
    }

    private void initAnimator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3302, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        progress = 0;
        // ObjectAnimator finds setProgress through the property name "progress", so renaming that
        // setter stops the animation.
        animator = ObjectAnimator.ofFloat(this, "progress", 0, 1);
        animator.setDuration(800);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3303, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (oval == null) {
            computeGeometry(getWidth(), getHeight());
        }
        int length = sweepAngles == null ? 0 : sweepAngles.length;
        if (length > 0) {
            int start = 0;
            for (int i = 0; i < length; i++) {
                if (i > 0) {
                    // Each start is the previous start plus the previous sweep scaled by progress,
                    // truncated to int, so all segments expand together and meet end to end at
                    // progress 1.
                    start = (int) (start + sweepAngles[i - 1] * progress);
                }
                paints[i].setStrokeWidth(strokeWidth);
                if (sweepAngles[i] > 0) {
                    // 270 is the top of the ring in canvas angles; the extra degree overlaps the
                    // next segment to hide seams left by integer rounding.
                    canvas.drawArc(oval, 270 + start, (sweepAngles[i] + 1) * progress, false, paints[i]);
                }
            }
        } else {
            Paint paint = new Paint();
            paint.setColor(0xffa0a0a0);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setAntiAlias(true);
            // Starts at 1 degree so the ring is visible even at progress 0.
            canvas.drawArc(oval, 270, 1 + 360 * progress, false, paint);
        }
    }

    public float getProgress() {
        return progress;
    }

    /**
     * 自定义属性，属性值发生变化时内部会调用invalidate进行重绘
     */
    public void setProgress(float progress) {
        if (PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 3304, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.progress = progress;
        invalidate();
    }

    public void startAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3305, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancelling first means that calling setData again mid-animation restarts the sweep from
        // 0.
        if (animator.isStarted()) {
            animator.cancel();
        }
        animator.start();
    }

    public void setData(float[] data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3306, new Class[]{float[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.data = data;
        initPaints();
    }

    public int[] getColors() {
        return colors;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    /**
     * Used by the next startAnimation call; the ring only moves if this animator ends up calling
     * setProgress.
     */
    public void setAnimator(ObjectAnimator animator) {
        this.animator = animator;
    }
}
