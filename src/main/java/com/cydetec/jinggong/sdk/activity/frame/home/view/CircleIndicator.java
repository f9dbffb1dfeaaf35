/*
 * Draws a banner's page dots: every dot when there are at most five pages, otherwise a sliding
 * window of five. onPageSelected updates which window slot is highlighted and whether the window
 * sits at the start or end, then stores the new page in the shared config and redraws. onMeasure
 * sizes the view and onDraw paints the dots from that state and config. Each method returns early
 * when PatchProxy reports a redirect as supported.
 */
package com.cydetec.jinggong.sdk.activity.frame.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.youth.banner.indicator.BaseIndicator;

public class CircleIndicator extends BaseIndicator {
    public static ChangeQuickRedirect changeQuickRedirect;
    private float maxRadius;
    /**
     * startFlag marks the window as showing the first pages, so only the last slot shrinks;
     * endFlag marks it as showing the last pages, so only the first slot shrinks; with neither
     * set, both outer slots shrink.
     */
    private boolean startFlag = true, endFlag = false;
    /**
     * showPosition is the highlighted slot, from 0 to SHOW_COUNT - 1, and matters only when there
     * are more pages than SHOW_COUNT.
     */
    private int lastPosition, showPosition = 0;

    private static final int SHOW_COUNT = 5;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 14996, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The old page must be read before setCurrentPosition below overwrites it, because the
        // step is the difference between the two pages.
        this.lastPosition = config.getCurrentPosition();
        // Forward steps move the highlight right up to slot 3, where it stays while the window
        // scrolls. From page 0, pages 1, 2 and 3 give slots 1, 2 and 3; page 4 keeps slot 3 and
        // clears startFlag.
        if (lastPosition < position) {
            if (showPosition == 3) {
                startFlag = false;
            } else if (showPosition == 2) {
                if (position - lastPosition == 2) {
                    showPosition = 3;
                    startFlag = false;
                } else {
                    showPosition += position - lastPosition;
                }
            } else {
                showPosition += position - lastPosition;
            }
            // Reaching the last page pins the highlight to the last slot and switches to the end
            // window, whatever the step size.
            if (position == (config.getIndicatorSize() - 1)) {
                startFlag = false;
                endFlag = true;
                showPosition = SHOW_COUNT - 1;
            }
        } else {
            // Backward steps mirror the forward case down to slot 1, and reselecting the same page
            // also lands here with a zero step. From the last of ten pages, pages 8, 7 and 6 give
            // slots 3, 2 and 1; page 5 keeps slot 1 and clears endFlag.
            if (showPosition == 1) {
                endFlag = false;
            } else if (showPosition == 2) {
                if (position - lastPosition == -2) {
                    showPosition = 1;
                    endFlag = false;
                } else {
                    showPosition += position - lastPosition;
                }
            } else {
                showPosition += position - lastPosition;
            }
            // endFlag is not cleared here, but onDraw tests startFlag first, so the start window
            // is drawn.
            if (position == 0) {
                startFlag = true;
                showPosition = 0;
            }
        }

        config.setCurrentPosition(position);
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 14997, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        int width, height;
        if (count <= 1) return;

        // maxRadius becomes every dot's vertical center in onDraw, so drawing relies on an earlier
        // measure.
        maxRadius = Math.max(config.getNormalWidth() / 2, config.getSelectedWidth() / 2);

        // The width matches what onDraw paints: a middle page draws two small end dots and three
        // large ones, and an end page draws one small and four large. With normal width 6,
        // selected width 10 and space 8, a middle page gives 32 + 12 + 30 = 74 and an end page
        // gives 32 + 6 + 40 = 78.
        if (count > SHOW_COUNT && config.getCurrentPosition() != 0
                && config.getCurrentPosition() != count - 1) {
            width = (SHOW_COUNT - 1) * config.getIndicatorSpace() + 2 * config.getNormalWidth() + 3 * config.getSelectedWidth();

        } else if (count > SHOW_COUNT && (config.getCurrentPosition() == 0 || config.getCurrentPosition() == count - 1)) {
            width = (SHOW_COUNT - 1) * config.getIndicatorSpace() + config.getNormalWidth() + 4 * config.getSelectedWidth();

        } else if (count <= SHOW_COUNT && count >= 2) {
            width = (count - 1) * config.getIndicatorSpace() +  config.getSelectedWidth()*count;
        } else {
            width = 0;
        }
        
        height = Math.max(config.getNormalWidth(), config.getSelectedWidth());
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 14998, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1) return;
        // dataL is the left edge of the next dot. Each dot is centered at dataL plus its radius,
        // then dataL advances by the diameter and the spacing.
        float dataL = 0;

        if (count > SHOW_COUNT) {
            for (int i = 0; i < SHOW_COUNT; i++) {
                mPaint.setColor(showPosition == i
                        ? config.getSelectedColor() : config.getNormalColor());
                float drawRadius;
                if (startFlag) {
                    if (i == SHOW_COUNT - 1) {
                        drawRadius = config.getNormalWidth() / 2f;
                    } else {
                        drawRadius = config.getSelectedWidth() / 2f;
                    }
                } else if (endFlag) {
                    if (i == 0) {
                        drawRadius = config.getNormalWidth() / 2f;
                    } else {
                        drawRadius = config.getSelectedWidth() / 2f;
                    }
                } else {
                    if(i == 0 || i == SHOW_COUNT -1){
                        drawRadius = config.getNormalWidth() / 2f;
                    }else {
                        drawRadius = config.getSelectedWidth() / 2f;
                    }
                }
                canvas.drawCircle(dataL + drawRadius, maxRadius, drawRadius, mPaint);
                dataL += drawRadius * 2;
                dataL += config.getIndicatorSpace();
            }
        } else if (count <= SHOW_COUNT && count >= 2) {
            //画圆
            for (int i = 0; i < count; i++) {
                // With few pages, the real current page is highlighted and every dot uses the
                // selected size; drawRadius holds the full diameter here.
                mPaint.setColor(config.getCurrentPosition() == i
                        ? config.getSelectedColor() : config.getNormalColor());
                float drawRadius = config.getSelectedWidth();
                canvas.drawCircle(dataL + (config.getSelectedWidth()/2), maxRadius, config.getSelectedWidth()/2, mPaint);
                dataL += drawRadius;
                dataL += config.getIndicatorSpace();
            }
        }
    }
}
