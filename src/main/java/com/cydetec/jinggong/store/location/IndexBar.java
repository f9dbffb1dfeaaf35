package com.cydetec.jinggong.store.location;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical bar of index labels (the city list's initials). The labels share the bar's height
 * evenly; touching or sliding over the bar reports the label under the finger, once each time it
 * changes, and reports the touch starting and ending.
 */
public class IndexBar extends View {

    public interface OnIndexLetterChangedListener {
        /** letter: the label under the finger; position: its index; y: the touch's y in the bar. */
        void onLetterChanged(CharSequence letter, int position, float y);

        /** true when a touch starts on the bar, false when it ends. */
        void onTouched(boolean show);
    }

    private CharSequence[] mTextArray = new CharSequence[0];
    private OnIndexLetterChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCurrentIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.parseColor("#FF555457"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setTextArray(CharSequence[] textArray) {
        mTextArray = textArray == null ? new CharSequence[0] : textArray;
        mCurrentIndex = -1;
        requestLayout();
        invalidate();
    }

    public CharSequence[] getTextArray() {
        return mTextArray;
    }

    public void setOnIndexLetterChangedListener(OnIndexLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float lineHeight = mPaint.getFontSpacing() * 1.4f;
        int wantedWidth = (int) (mPaint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) (lineHeight * mTextArray.length) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTextArray.length == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mTextArray.length; i++) {
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2f;
            float baseline = centerY - (fm.ascent + fm.descent) / 2f;
            CharSequence text = mTextArray[i];
            canvas.drawText(text == null ? "" : text.toString(), x, baseline, mPaint);
        }
    }

    private float itemHeight() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return mTextArray.length == 0 ? 0 : (float) h / mTextArray.length;
    }

    /** The index of the label at y (clamped to the bar), or -1 when there are no labels. */
    int indexAt(float y) {
        if (mTextArray.length == 0) {
            return -1;
        }
        float itemHeight = itemHeight();
        if (itemHeight <= 0) {
            return 0;
        }
        int index = (int) ((y - getPaddingTop()) / itemHeight);
        return Math.max(0, Math.min(mTextArray.length - 1, index));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onTouched(true);
                }
                // fall through: the touched label is reported at once
            case MotionEvent.ACTION_MOVE:
                int index = indexAt(event.getY());
                if (index >= 0 && index != mCurrentIndex) {
                    mCurrentIndex = index;
                    if (mListener != null) {
                        mListener.onLetterChanged(mTextArray[index], index, event.getY());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mCurrentIndex = -1;
                if (mListener != null) {
                    mListener.onTouched(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
