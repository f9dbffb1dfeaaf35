/*
 * Draws the QR scanner overlay: a dimmed mask around the framing rectangle that onDraw gets from
 * CameraManager, four L-shaped corner marks, a bitmap scan line that steps down the frame, and the
 * candidate points passed to addPossibleResultPoint. The constructor and initAttributes read the
 * XML attributes once. The frame size and top margin go into static CameraManager fields, and the
 * colors, corner sizes and scan settings stay in this view. While no resultBitmap is set, each
 * onDraw schedules a redraw of the frame area 100 ms later, so the animation keeps itself going.
 * With a result bitmap the loop stops until clearResultBitmap invalidates the view again.
 */
package com.ke.libcore.base.support.qrcode.jg.lib_zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.ke.libcore.base.R;
import com.ke.libcore.base.support.qrcode.jg.lib_zxing.ScanConstants;
import com.ke.libcore.base.support.qrcode.jg.lib_zxing.camera.CameraManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.HashSet;

/**
 * 绘制取景器框。
 */
public final class ViewfinderView extends View {

    /**
     * One Paint serves the mask, corners, scan line and points. drawScanLine reuses the color left
     * by drawCorners, so the alpha of cornerColor also applies to the scan-line bitmap.
     */
    private final Paint paint;
    private Bitmap resultBitmap;// 中间那部分的图片
    private final int maskColor;// 除去扫描部分以外的其他部分的颜色
    private final int resultViewColor;// result Bitmap的颜色
    private final int possibleResultColor;// 结果点的颜色
    /**
     * Points added since the last draw. onDraw swaps in a fresh set each time it draws them.
     * Because this is a HashSet, equal points collapse to one entry.
     */
    private Collection<ResultPoint> possibleResultPoints;// 特征点的集合
    /**
     * Points drawn in the previous frame, which are drawn once more, smaller and at half alpha. It
     * is null when the previous frame had no new points.
     */
    private Collection<ResultPoint> lastPossibleResultPoints;// 上次特征点的集合

    private int cornerColor;// 四个边角的颜色
    private int cornerLength;// 四个边角对应的长度
    private int cornerWidth;// 四个边角对应的宽度
    private boolean circleScan;//特征点是否用实心圆点
    public static ChangeQuickRedirect changeQuickRedirect;


    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Initialize these once for performance rather than calling them every time in onDraw().
        paint = new Paint();
        Resources resources = getResources();
        resultViewColor = resources.getColor(R.color.result_view);// Bitmap
        // 的颜色
        possibleResultColor = resources.getColor(R.color.possible_result_points);
        possibleResultPoints = new HashSet<ResultPoint>(5);

        initAttributes(context, attrs);

        // A second TypedArray is needed here because maskColor is final and can only be assigned
        // in the constructor, while initAttributes recycles its own array.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ViewfinderView);
        // 中间那部分外面的颜色
        maskColor = ta.getColor(R.styleable.ViewfinderView_mask_color, resources.getColor(R.color.viewfinder_mask));

        ta.recycle();
    }

    /**
     * 初始化自定义属性值
     *
     * @param context 上下文
     * @param attrs   属性值
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // When PatchProxy reports the call as supported, no attributes are read, and the fields
        // below keep their Java defaults.
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 1946, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ViewfinderView);

        //取景框上边际
        CameraManager.frameMarginTop = (int) ta.getDimension(R.styleable.ViewfinderView_inner_margintop, -1);

        //取景框宽度
        CameraManager.frameWidth = (int) ta.getDimension(R.styleable.ViewfinderView_inner_width, (ScanConstants.screenWidth / 2));
        if (CameraManager.frameWidth < 0) {
            CameraManager.frameWidth = ScanConstants.screenWidth;
        }

        //取景框高度
        CameraManager.frameHeight = (int) ta.getDimension(R.styleable.ViewfinderView_inner_height, (ScanConstants.screenWidth / 2));

        //四个角的颜色
        cornerColor = ta.getColor(R.styleable.ViewfinderView_inner_corner_color, Color.parseColor("#ffffff"));

        //四个角的长度
        cornerLength = (int) ta.getDimension(R.styleable.ViewfinderView_inner_corner_length, 65);

        //四个角的宽度
        cornerWidth = (int) ta.getDimension(R.styleable.ViewfinderView_inner_corner_width, 15);

        //扫描线
        ta.getDrawable(R.styleable.ViewfinderView_inner_scan_bitmap);
        // The bitmap is decoded from the resource id, falling back to R.drawable.scan_light.
        // drawScanLine stretches it to the frame width and scanBitmapHeight.
        scanBitmap = BitmapFactory.decodeResource(getResources(), ta.getResourceId(R.styleable.ViewfinderView_inner_scan_bitmap, R.drawable.scan_light));

        //扫描线的高度
        scanBitmapHeight = (int) ta.getDimension(R.styleable.ViewfinderView_inner_scan_bitmap_height, 30);

        //扫描速度
        scanSpeed = ta.getInt(R.styleable.ViewfinderView_inner_scan_speed, 5);

        //特征点是否为实心圆
        circleScan = ta.getBoolean(R.styleable.ViewfinderView_inner_scan_iscircle, true);

        ta.recycle();
    }

    /**
     * A value of 0 means the line has not been placed yet, and drawScanLine then starts it at
     * frame.top.
     */
    private int scanLineTop;//扫描线当前绘制的位置

    private int scanSpeed;//扫描线速度

    private Bitmap scanBitmap;//取景框扫描线资源

    private int scanBitmapHeight;//扫描线高度

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1947, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // When there is no rect, nothing is drawn and no redraw is scheduled from here.
        Rect frame = CameraManager.get().getFramingRect();
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        paint.setColor(resultBitmap != null ? resultViewColor : maskColor);
        // Four rects cover everything outside the frame. The top and bottom bands span the full
        // width, and the side bands span only the frame's rows. The +1 offsets leave the frame's
        // right and bottom edge pixels unmasked.
        canvas.drawRect(0, 0, width, frame.top, paint); //上面
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint); //左面
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);//右面
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);//底面

        if (resultBitmap != null) {// 绘制中间的图片部分
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(255);// 不透明
            // The bitmap is drawn unscaled from the frame's top-left corner, and this branch
            // schedules no redraw, so the scan animation stops.
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            //画四个角
            drawCorners(canvas, frame);
            //画扫描线
            drawScanLine(canvas, frame);

            //以下是特征点的绘制
            Collection<ResultPoint> currentPossible = possibleResultPoints;
            Collection<ResultPoint> currentLast = lastPossibleResultPoints;
            // Points added since the last draw are drawn now at radius 6 and full alpha, then
            // become lastPossibleResultPoints and are drawn next frame at radius 3 and alpha 127.
            // A frame with no new points clears the last set, so each point shows for at most two
            // frames.
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                // A fresh set replaces the field before drawing, so points added during this draw
                // go to the next frame rather than into the set being iterated.
                possibleResultPoints = new HashSet<ResultPoint>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(255);
                paint.setColor(possibleResultColor);
                if (circleScan) {
                    for (ResultPoint point : currentPossible) {
                        // Point coordinates are relative to the frame, so the frame's left and top
                        // are added.
                        canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
                    }
                }
            }
            //下面的是特征点的缓动
            if (currentLast != null) {
                paint.setAlpha(127);
                paint.setColor(possibleResultColor);
                if (circleScan) {
                    for (ResultPoint point : currentLast) {
                        canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
                    }
                }
            }

            // Request another update at the animation interval
            postInvalidateDelayed(100L,
                    frame.left,
                    frame.top,
                    frame.right,
                    frame.bottom);
        }
    }

    /**
     * 绘制移动扫描线
     *
     * @param canvas canvas
     * @param frame  frame
     */
    private void drawScanLine(Canvas canvas, Rect frame) {
        if (PatchProxy.proxy(new Object[]{canvas, frame}, this, changeQuickRedirect, false, 1948, new Class[]{Canvas.class, Rect.class}, Void.TYPE).isSupported) {
            return;
        }


        // Example with frame top 200, bottom 600, scanBitmapHeight 30 and scanSpeed 5: the line
        // starts at 200 and moves to 205, 210 and so on, and once it is at or past 570 (600 - 30)
        // it jumps back to 200.
        if (scanLineTop == 0) {
            scanLineTop = frame.top;
        }

        if (scanLineTop >= frame.bottom - scanBitmapHeight) {
            scanLineTop = frame.top;
        } else {
            scanLineTop += scanSpeed;
        }
        // The bitmap is scaled into this rect, which is the frame's full width and
        // scanBitmapHeight tall.
        Rect scanRect = new Rect(frame.left, scanLineTop, frame.right, scanLineTop + scanBitmapHeight);
        canvas.drawBitmap(scanBitmap, null, scanRect, paint);
    }

    /**
     * 画四个角
     */
    private void drawCorners(Canvas canvas, Rect frame) {
        if (PatchProxy.proxy(new Object[]{canvas, frame}, this, changeQuickRedirect, false, 1949, new Class[]{Canvas.class, Rect.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each corner is an L made of two filled rects inside the frame: one cornerWidth wide and
        // cornerLength tall, the other cornerLength wide and cornerWidth tall. With the defaults,
        // each arm is 65 px long and 15 px thick.
        paint.setColor(cornerColor);
        paint.setStyle(Paint.Style.FILL);
        int cornerWidth = this.cornerWidth;
        int cornerLength = this.cornerLength;

        //左上角
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        //右上角
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        //左下角
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        //右下角
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
    }

    public void clearResultBitmap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1950, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Invalidating the whole view repaints the mask in maskColor and restarts the 100 ms loop,
        // which had stopped while a bitmap was shown.
        resultBitmap = null;
        invalidate();
    }

    /**
     * @param point a point to draw, relative to the preview frame
     */
    public void addPossibleResultPoint(ResultPoint point) {
        if (PatchProxy.proxy(new Object[]{point}, this, changeQuickRedirect, false, 1951, new Class[]{ResultPoint.class}, Void.TYPE).isSupported) {
            return;
        }
        // The point is only stored here. It appears when the next onDraw runs, which the 100 ms
        // loop schedules.
        possibleResultPoints.add(point);
    }

}
