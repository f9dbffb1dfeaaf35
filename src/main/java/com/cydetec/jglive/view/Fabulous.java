/*
 * Animates one floating bitmap rising from a start point along a random quadratic Bezier path
 * while its scale changes and it fades out. The constructor starts two ValueAnimators of equal
 * duration. One writes the current position into point; the other writes mScale and mAlpha and
 * sets isEnd once alpha reaches 0. draw renders that state onto the caller's Canvas and Paint and
 * does nothing once isEnd is true, and stop cancels both animators.
 */
package com.cydetec.jglive.view;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Random;

public class Fabulous {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Bitmap mBitmap;
    public boolean isEnd = false;
    private Point point;
    private Matrix matrix = new Matrix();
    private ValueAnimator mMoveAnimator;
    private ValueAnimator mScaleAnimator;
    private float mScale = 0;
    private int mAlpha = 255;
    private Random mRandom = new Random();
    private ColorFilter mColorFilter;

    /**
     * A null bitmap is rejected; moveWidth must be at least 2 or nextInt(moveWidth / 2) throws
     * IllegalArgumentException.
     */
    public Fabulous(Bitmap bitmap, int x, int y, int picWidth, int moveWidth) {
        if (bitmap == null) throw new NullPointerException("the bitmap is null");
        this.mBitmap = bitmap;
        Point start = new Point(x, y);
        // end.x shifts by -picWidth/2, 0 or +picWidth/2 (for picWidth 60: -30, 0 or 30); end.y
        // rises between moveWidth/2 and moveWidth - 1 above y, so with moveWidth 400 and y 1000 it
        // lands in 601..800.
        Point end = new Point(x + mRandom.nextInt(3) * picWidth / 2 - (picWidth / 2), y - mRandom.nextInt(moveWidth / 2) - (moveWidth / 2));
        // Duration is 2500 to 3499 ms and is shared by both animators, so the movement and the
        // fade finish together.
        int duration = mRandom.nextInt(1000) + 2500;
        // The control point sits halfway up the rise with its own random x offset, so the path may
        // bow to either side.
        Point mid = new Point(x + mRandom.nextInt(3) * picWidth / 2 - (picWidth / 2), Math.abs(end.y - start.y) / 2 + end.y);
        mMoveAnimator = ValueAnimator.ofObject(new BezierEvaluator(mid), start, end);
        mMoveAnimator.setDuration(duration);
        mMoveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 13541, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                point = (Point) animation.getAnimatedValue();
            }
        });
        mMoveAnimator.start();

        // Two or three scale keyframes: the first is 0.5, a middle one (only when there are three)
        // is 0.5, 1.0 or 1.5, and the last is 0.5 or 1.0, e.g. 0.5 → 1.5 → 1.0.
        int count = mRandom.nextInt(2) + 2;
        float array[] = new float[count];
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                array[i] = 0.5f;
            } else if (i == count - 1) {
                array[i] = 0.5F + 0.5f * mRandom.nextInt(2);
            } else {
                array[i] = 0.5f + 0.5f * mRandom.nextInt(3);
            }
        }
        mScaleAnimator = ValueAnimator.ofFloat(array);
        mScaleAnimator.setDuration(duration);
        mScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 13542, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                mScale = (float) animation.getAnimatedValue();
                // Alpha falls from 255 toward 0 as the animation fraction rises; at fraction 1 it
                // is 0 and the particle is marked ended.
                mAlpha = (int) (255 * (1 - animation.getAnimatedFraction()));
                if (mAlpha <= 0) {
                    isEnd = true;
                }
            }
        });
        mScaleAnimator.start();
    }

    public void setFilterColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 13538, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // SRC_IN keeps the bitmap's own alpha and replaces its colours with the given one, tinting
        // the icon a solid colour.
        setFilterColor(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    public void setFilterColor(ColorFilter filter) {
        mColorFilter = filter;
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13539, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both animators are cancelled and released; stop does not set isEnd.
        if (mMoveAnimator != null) {
            mMoveAnimator.cancel();
            mMoveAnimator = null;
        }
        if (mScaleAnimator != null) {
            mScaleAnimator.cancel();
            mScaleAnimator = null;
        }
    }

    public void draw(Canvas canvas, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, paint}, this, changeQuickRedirect, false, 13540, new Class[]{Canvas.class, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        // Drawing writes alpha and, when one is set, the colour filter into the caller's Paint, so
        // those values stay on it for whatever the caller draws next.
        if (isEnd) return;
        if (mBitmap != null) {
            paint.setAlpha(mAlpha);
            if (mColorFilter != null) {
                paint.setColorFilter(mColorFilter);
            }
            // Scales about the bitmap's centre, then shifts that centre onto point; a 60x60 bitmap
            // at point (300, 500) is translated by (270, 470).
            matrix.setScale(mScale, mScale, mBitmap.getWidth() / 2, mBitmap.getHeight() / 2);
            matrix.postTranslate(point.x - mBitmap.getWidth() / 2, point.y - mBitmap.getHeight() / 2);
            canvas.drawBitmap(mBitmap, matrix, paint);
        } else {
            isEnd = true;
        }
    }

    /**
     * Evaluator given to ValueAnimator.ofObject so the animated Point follows a curve instead of a
     * straight line.
     */
    public static class BezierEvaluator implements TypeEvaluator<Point> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Point point1;
        private Point point2;
        private Point mCenterPoint;

        public BezierEvaluator(Point point1, Point point2) {
            this.point1 = point1;
            this.point2 = point2;
        }

        public BezierEvaluator(Point centerPoint) {
            mCenterPoint = centerPoint;
        }

        @Override
        public Point evaluate(float t, Point startValue, Point endValue) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(t), startValue, endValue}, this, changeQuickRedirect, false, 13543, new Class[]{Float.TYPE, Point.class, Point.class}, Point.class);
            if (proxyResult.isSupported) {
                return (Point) proxyResult.result;
            }
            // quadratic Bezier curve through mCenterPoint
            float ti = 1 - t;
            // Example with t = 0.5, start (100, 800), control (130, 600), end (70, 500): x = 25 +
            // 65 + 17.5 = 107.5 and y = 200 + 300 + 125 = 625, truncated by the int cast to (107,
            // 625).
            int x = (int) (ti * ti * startValue.x + 2 * t * ti * mCenterPoint.x + t * t * endValue.x);
            int y = (int) (ti * ti * startValue.y + 2 * t * ti * mCenterPoint.y + t * t * endValue.y);
            return new Point(x, y);
        }
    }
}
