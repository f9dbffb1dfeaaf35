/*
 * Draws a circular progress indicator made of a filled inner circle, a full background ring just
 * outside it, and a progress arc. The arc starts at the top and sweeps clockwise in proportion to
 * mProgress out of maxProgress. The constructor reads the radius, stroke width and three colours
 * from XML attributes and then builds three paints from them, so initAttributes must run before
 * initPaints. setProgress stores the value and schedules a redraw, and onDraw recomputes the
 * centre from the current size on every draw. Each method first hands the call to PatchProxy and
 * returns early when it reports the call as handled.
 */
package com.ke.libcore.base.dynamicwidget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ke.libcore.base.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoundBgProgressBar extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * setProgress does not clamp this value: values at or below 0 draw no arc, and values over
     * maxProgress give a sweep beyond 360 degrees.
     */
    private int mProgress; // 当前进度
    /**
     * Fixed at 100 with no setter; it is the divisor for the sweep angle.
     */
    private int maxProgress=100; // 最大进度
    private float mRadius; // 圆环的半径
    private float mStrokeWidth; // 圆环的宽度
    private int mRingColor; // 圆环的颜色
    private int ringBgColor; // 圆环背景的颜色
    private int circleColor; // 圆的背景颜色
    private Paint mRingPaint; // 绘制圆环的画笔
    private Paint mCirclePaint; // 绘制圆的画笔
    private Paint ringBgPaint; // 绘制圆环的背景画笔
    //圆环大小
    private float arcRadius;
    //中心坐标
    private int centerX;
    private int centerY;

    /**
     * This is the only constructor, so the view is always built with an AttributeSet, as during
     * XML inflation.
     */
    public RoundBgProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initPaints();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 1290, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // attrs为属性集合
        TypedArray attr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundBgProgressBar, 0, 0);
        // 获取属性值
        mRadius = attr.getDimension(R.styleable.RoundBgProgressBar_radius, 80f);
        mStrokeWidth=attr.getDimension(R.styleable.RoundBgProgressBar_strokeWidth,10f);
        circleColor = attr.getColor(R.styleable.RoundBgProgressBar_circleColor, Color.WHITE);
        mRingColor = attr.getColor(R.styleable.RoundBgProgressBar_ringColor, Color.WHITE);
        ringBgColor = attr.getColor(R.styleable.RoundBgProgressBar_ringBgColor, Color.WHITE);
        // Recycling returns the TypedArray to its pool, so no attribute may be read from it after
        // this.
        attr.recycle();
        // The stroke is centred on its path, so adding half the stroke width makes the ring's
        // inner edge touch the circle. Example: radius 80 and stroke 10 give 85, and the stroke
        // then covers 80 to 90 from the centre.
        arcRadius = mRadius + mStrokeWidth / 2;
    }
    //初始化画笔
    private void initPaints() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //绘制圆形背景画笔
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);//抗锯齿
        mCirclePaint.setColor(circleColor);
        mCirclePaint.setStyle(Paint.Style.FILL);

        //绘制圆环背景画笔
        ringBgPaint=new Paint();
        ringBgPaint.setAntiAlias(true);//抗锯齿
        ringBgPaint.setColor(ringBgColor);
        ringBgPaint.setStyle(Paint.Style.STROKE);
        ringBgPaint.setStrokeWidth(mStrokeWidth);

        //绘制圆环画笔
        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);//抗锯齿
        mRingPaint.setColor(mRingColor);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);
        // Round caps extend each end of the arc by half the stroke width beyond its start and
        // sweep angles.
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);//两端改为圆角
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1292, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        //圆心坐标设置为控件中间
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        //画内圆
        canvas.drawCircle(centerX, centerY, mRadius, mCirclePaint);

        //画圆环背景，先把一个整圆画出来
        RectF arcRingBg = new RectF();
        arcRingBg.left = (centerX - arcRadius);
        arcRingBg.top = (centerY - arcRadius);
        // This reduces to centerX + arcRadius, giving a square of side 2*arcRadius around the
        // centre.
        arcRingBg.right = arcRadius * 2 + (centerX - arcRadius);
        arcRingBg.bottom = arcRadius * 2 + (centerY - arcRadius);
        canvas.drawArc(arcRingBg, 0, 360, false,ringBgPaint);

        //画进度
        if (mProgress > 0) {
            RectF arcRing = new RectF();
            //使用RectF结构体，定义四个点为切线的四边形，即扇形的外接正方形
            arcRing.left = (centerX - arcRadius);
            arcRing.top = (centerY - arcRadius);
            arcRing.right = arcRadius * 2 + (centerX - arcRadius);
            arcRing.bottom = arcRadius * 2 + (centerY - arcRadius);
            // 扫过角度 = 当前进度占最大进度的比例换算为360度，从-90度（顶部）开始画
            float firstAngle = 360 * ((float) mProgress / maxProgress);
            // Canvas angles grow clockwise from the 3 o'clock position, so -90 is the top.
            // Example: progress 25 gives a sweep of 360*0.25 = 90, which ends at 3 o'clock.
            canvas.drawArc(arcRing, -90, firstAngle, false,mRingPaint);
        }
    }

    /**
     * 设置进度，刷新UI
     */
    public void setProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 1293, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mProgress = progress;
        // postInvalidate schedules onDraw on the UI thread, so setProgress may also be called from
        // other threads.
        postInvalidate();
    }
}
