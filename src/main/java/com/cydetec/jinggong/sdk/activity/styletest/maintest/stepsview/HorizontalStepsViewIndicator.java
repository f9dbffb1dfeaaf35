/*
 * Draws a horizontal step bar from a list of StepBean states and page counts. Each step gets a
 * circle or icon, and the line after the current step fills by currentPageIndex/progressNumber.
 * The four step methods only change the shared beans' state or page index and then invalidate.
 * Centres are recomputed on size change, or in onDraw when their count no longer matches the
 * steps. Every draw ends by passing the current position, or -1 when there is none, to the
 * listener.
 */
package com.cydetec.jinggong.sdk.activity.styletest.maintest.stepsview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.cydetec.jinggong.sdk.activity.styletest.maintest.stepsview.bean.StepBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The style test's step bar: one circle (or icon) a step, joined by a line. Steps before the
 * current one are completed, the current step's line fills as its pictures are answered
 * (currentPageIndex of progressNumber). nextProgress/nextStep move forward, previous* back; each
 * change redraws and tells the listener the current position (where the labels go).
 */
public class HorizontalStepsViewIndicator extends View {

    /**
     * Called at the end of every onDraw with the result of getCurrentPosition, so it fires on each
     * redraw, not only when the position changes.
     */
    public interface OnDrawIndicatorListener {
        void onDrawIndicator(int complectingPosition);
    }

    /**
     * Holds the same StepBean objects the caller passed in, so state changes made here show in the
     * caller's beans too.
     */
    private final List<StepBean> mSteps = new ArrayList<>();
    /**
     * One x per step, filled by computeCenters and empty until the view has a width and steps.
     */
    private final List<Float> mCircleCenterPointPositionList = new ArrayList<>();
    /**
     * Draws the full background line of every segment and the plain circle of any step still
     * undone.
     */
    private final Paint mUnCompletedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Draws the filled part of each segment and the plain circles of current and completed steps.
     */
    private final Paint mCompletedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable mDefaultIcon;
    private Drawable mCompleteIcon;
    private Drawable mAttentionIcon;
    private OnDrawIndicatorListener mOnDrawListener;
    /**
     * In px; the measured height is two radii plus padding, and each icon is drawn in a square two
     * radii wide.
     */
    private float mCircleRadius;
    private float mLineHeight;

    public HorizontalStepsViewIndicator(Context context) {
        this(context, null);
    }

    public HorizontalStepsViewIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalStepsViewIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mCircleRadius = 6 * density;
        mLineHeight = 2 * density;
        mUnCompletedPaint.setColor(Color.parseColor("#66FFFFFF"));
        mUnCompletedPaint.setStyle(Paint.Style.FILL);
        mCompletedPaint.setColor(Color.WHITE);
        mCompletedPaint.setStyle(Paint.Style.FILL);
    }

    public void setOnDrawListener(OnDrawIndicatorListener listener) {
        mOnDrawListener = listener;
    }

    /** The steps (kept, not copied); a step in state STEP_CURRENT is the current one. */
    public void setStepNum(List<StepBean> steps) {
        // addAll copies the list, not the beans.
        mSteps.clear();
        if (steps != null) {
            mSteps.addAll(steps);
        }
        // A new step count does not always change the size, so onSizeChanged may not run; onDraw
        // then notices the count mismatch and recomputes the centres.
        requestLayout();
        invalidate();
    }

    public void setUnCompletedLineColor(int color) {
        mUnCompletedPaint.setColor(color);
        invalidate();
    }

    public void setCompletedLineColor(int color) {
        mCompletedPaint.setColor(color);
        invalidate();
    }

    public void setDefaultIcon(Drawable icon) {
        mDefaultIcon = icon;
    }

    public void setCompleteIcon(Drawable icon) {
        mCompleteIcon = icon;
    }

    public void setAttentionIcon(Drawable icon) {
        mAttentionIcon = icon;
    }

    /** The index of the current step: the one in STEP_CURRENT, else the last completed one, else -1. */
    public int getCurrentPosition() {
        // Scans every step; a CURRENT step wins at once, otherwise the last COMPLETED index is
        // kept, e.g. states COMPLETED, COMPLETED, UNDO give 1.
        int lastCompleted = -1;
        for (int i = 0; i < mSteps.size(); i++) {
            int state = mSteps.get(i).getState();
            if (state == StepBean.STEP_CURRENT) {
                return i;
            }
            if (state == StepBean.STEP_COMPLETED) {
                lastCompleted = i;
            }
        }
        return lastCompleted;
    }

    /** The current step is completed and the next one becomes current, from its first picture. */
    public void nextStep() {
        int current = getCurrentPosition();
        // Covers two cases: no current step, where nothing changes, and the last step, which is
        // only marked completed. Afterwards getCurrentPosition returns that last index as the last
        // completed one.
        if (current < 0 || current >= mSteps.size() - 1) {
            if (current >= 0) {
                mSteps.get(current).setState(StepBean.STEP_COMPLETED);
                invalidate();
            }
            return;
        }
        mSteps.get(current).setState(StepBean.STEP_COMPLETED);
        StepBean next = mSteps.get(current + 1);
        next.setState(StepBean.STEP_CURRENT);
        // The new current step's line starts empty.
        next.setCurrentPageIndex(0);
        invalidate();
    }

    /** The current step goes back to undone and the one before it becomes current again. */
    public void previousStep() {
        int current = getCurrentPosition();
        // The first step, or no step at all, has nothing before it.
        if (current <= 0) {
            return;
        }
        mSteps.get(current).setState(StepBean.STEP_UNDO);
        mSteps.get(current).setCurrentPageIndex(0);
        // The earlier step keeps its old currentPageIndex, so its line shows whatever fill it had
        // before.
        mSteps.get(current - 1).setState(StepBean.STEP_CURRENT);
        invalidate();
    }

    /** One more picture of the current step answered (no further than its progressNumber). */
    public void nextProgress() {
        int current = getCurrentPosition();
        if (current < 0) {
            return;
        }
        StepBean step = mSteps.get(current);
        // Clamped; with progressNumber 4, index 3 becomes 4 and then stays 4, which fills the
        // segment.
        step.setCurrentPageIndex(Math.min(step.getProgressNumber(), step.getCurrentPageIndex() + 1));
        invalidate();
    }

    public void previousProgress() {
        int current = getCurrentPosition();
        if (current < 0) {
            return;
        }
        StepBean step = mSteps.get(current);
        // Never goes below 0, so the segment can only empty out.
        step.setCurrentPageIndex(Math.max(0, step.getCurrentPageIndex() - 1));
        invalidate();
    }

    /** The x of each step's circle centre, as last drawn. */
    public List<Float> getCircleCenterPointPositionList() {
        // Returns the live list that computeCenters clears and refills, so it is empty before the
        // first layout.
        return mCircleCenterPointPositionList;
    }

    public void onDestroy() {
        // Once cleared, draws no longer call back.
        mOnDrawListener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the height is chosen here, as the diameter plus vertical padding, capped by an
        // AT_MOST or EXACTLY size; the width uses the default rule.
        int height = (int) (mCircleRadius * 2) + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeCenters(w);
    }

    /**
     * Spreads the centres evenly so the first and last circles touch the padding. With width 300,
     * no padding, radius 18 and 3 steps: start 18, end 282, gap 132, giving 18, 150 and 282.
     */
    private void computeCenters(int width) {
        mCircleCenterPointPositionList.clear();
        int n = mSteps.size();
        if (n == 0 || width <= 0) {
            return;
        }
        float start = getPaddingLeft() + mCircleRadius;
        float end = width - getPaddingRight() - mCircleRadius;
        // Avoids dividing by zero when there is a single step.
        float gap = n > 1 ? (end - start) / (n - 1) : 0;
        for (int i = 0; i < n; i++) {
            // A single step sits in the middle of the whole width.
            mCircleCenterPointPositionList.add(n > 1 ? start + gap * i : width / 2f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCircleCenterPointPositionList.size() != mSteps.size()) {
            computeCenters(getWidth());
        }
        int current = getCurrentPosition();
        float cy = getHeight() / 2f;
        // Segment i runs from circle i to circle i+1, so it shows progress inside step i. There is
        // one segment fewer than steps.
        for (int i = 0; i < mCircleCenterPointPositionList.size() - 1; i++) {
            float x1 = mCircleCenterPointPositionList.get(i);
            float x2 = mCircleCenterPointPositionList.get(i + 1);
            // The full background segment is drawn first, and the completed colour is laid over
            // part of it.
            canvas.drawRect(x1, cy - mLineHeight / 2, x2, cy + mLineHeight / 2, mUnCompletedPaint);
            float filled;
            if (i < current) {
                filled = 1f;
            } else if (i == current) {
                StepBean step = mSteps.get(i);
                // For example, with page 2 of 4 on a segment from 18 to 150, filled is 0.5 and the
                // completed part ends at 84. A progressNumber of 0 draws no fill.
                filled = step.getProgressNumber() > 0 ? (float) step.getCurrentPageIndex() / step.getProgressNumber() : 0f;
            } else {
                filled = 0f;
            }
            if (filled > 0) {
                canvas.drawRect(x1, cy - mLineHeight / 2, x1 + (x2 - x1) * filled, cy + mLineHeight / 2, mCompletedPaint);
            }
        }
        // Circles are drawn after the lines so they cover the line ends.
        for (int i = 0; i < mCircleCenterPointPositionList.size(); i++) {
            float cx = mCircleCenterPointPositionList.get(i);
            StepBean step = mSteps.get(i);
            Drawable icon = iconFor(step);
            if (icon != null) {
                // The icon is scaled to a square of side two radii, centred on the step.
                icon.setBounds((int) (cx - mCircleRadius), (int) (cy - mCircleRadius), (int) (cx + mCircleRadius), (int) (cy + mCircleRadius));
                icon.draw(canvas);
            } else {
                // Without an icon, only undone steps use the uncompleted colour.
                canvas.drawCircle(cx, cy, mCircleRadius, step.getState() == StepBean.STEP_UNDO ? mUnCompletedPaint : mCompletedPaint);
            }
        }
        if (mOnDrawListener != null) {
            mOnDrawListener.onDrawIndicator(current);
        }
    }

    /**
     * A current step uses its own attention icon before the shared one. A completed step only uses
     * the shared complete icon. Any other state uses its own normal icon before the default. A
     * null result means a plain circle.
     */
    private Drawable iconFor(StepBean step) {
        switch (step.getState()) {
            case StepBean.STEP_CURRENT:
                return step.getAttentionIconDrawable() != null ? step.getAttentionIconDrawable() : mAttentionIcon;
            case StepBean.STEP_COMPLETED:
                return mCompleteIcon;
            default:
                return step.getNormalIconDrawable() != null ? step.getNormalIconDrawable() : mDefaultIcon;
        }
    }
}
