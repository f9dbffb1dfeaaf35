/*
 * An ImageView that plays a frame animation as a loading indicator, scaled to 80% of its height
 * and centred, with an optional thin circle drawn around it. The repeat, autoplay and showcircle
 * attributes default to false, true and true. When the view is attached with autoplay on, the
 * animation starts; with repeat on, a Handler message restarts it every 3160 ms and re-posts
 * itself. Detaching removes pending messages and stops the animation. A one-shot layout listener
 * derives the image matrix and the circle bounds from the first layout's height.
 */
package com.ke.libcore.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ke.libcore.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 视频loading
 */
public class VideoLoadingView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean mRepeatable;

    private boolean mAutoPlay;

    private AnimationDrawable mAnimationDrawable;

    private Handler mHandler;

    private boolean attached = false;

    private Paint mPaint;
    private RectF mRectF;
    private boolean mShowCircle;

    public VideoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads the styleable declared as VrLoadingView, which the other loading view in this
        // package also uses.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.VrLoadingView);

        mRepeatable = arr.getBoolean(R.styleable.VrLoadingView_repeat, false);
        mAutoPlay = arr.getBoolean(R.styleable.VrLoadingView_autoplay, true);
        mShowCircle = arr.getBoolean(R.styleable.VrLoadingView_showcircle, true);

        arr.recycle();

        // MATRIX scale type is required for the setImageMatrix call in the layout listener to take
        // effect.
        setScaleType(ScaleType.MATRIX);

        mAnimationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.lib_video_loading);
        setImageDrawable(mAnimationDrawable);

        // A no-argument Handler binds to the looper of the thread running the constructor.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3532, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                // AnimationDrawable.start() does nothing while the animation is already running,
                // so stopping first restarts it from the first frame.
                mAnimationDrawable.stop();
                mAnimationDrawable.start();

                if (mRepeatable) {
                    // Uses message code 0, which onDetachedFromWindow removes to end the repeat
                    // loop.
                    mHandler.sendEmptyMessageDelayed(0, 3160);
                }
            }
        };

        mPaint = new Paint();
        // Semi-transparent white, 2 px anti-aliased stroke for the circle outline.
        mPaint.setColor(0xccffffff);
        mPaint.setStrokeWidth(2f);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);

        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (PatchProxy.proxy(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, 3533, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                int resHeight = mAnimationDrawable.getIntrinsicHeight();
                int selfHeight = bottom - top;

                // Only heights are used, so this assumes a square view and a square drawable.
                // Example: drawable height 100, view height 50 gives scale 0.4.
                float scale = selfHeight * 0.8f / resHeight;

                Matrix matrix = new Matrix();

                matrix.postTranslate(-resHeight / 2, -resHeight / 2);

                matrix.postScale(scale, scale);

                // Centre the drawable on the origin, scale it, then move it to the view centre. In
                // the example: shift by -50, scale to 40 px, shift by 25, giving a 40 px image
                // centred in the 50 px view.
                matrix.postTranslate(selfHeight / 2, selfHeight / 2);
                setImageMatrix(matrix);

                // Runs only once, so later size changes keep the first layout's matrix and circle.
                removeOnLayoutChangeListener(this);

                // The 1 px inset keeps the 2 px stroke, which is centred on the path, inside the
                // view bounds.
                mRectF = new RectF(1, 1, selfHeight - 1, selfHeight - 1);
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3528, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        attached = true;
        // With autoplay off, nothing starts and no restart message is posted.
        if (mAutoPlay) {
            mAnimationDrawable.start();

            if (mRepeatable) {
                mHandler.sendEmptyMessageDelayed(0, 3160);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3529, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);

        if (mShowCircle){
            // mRectF stays null until the first layout, so no circle is drawn before then.
            if (mRectF != null)
                canvas.drawArc(mRectF, 0, 360f, false, mPaint);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3531, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        attached = false;

        // Removing the pending restart stops the handler from restarting the animation after the
        // view has left the window.
        mHandler.removeMessages(0);
        mAnimationDrawable.stop();
    }
}
