/*
 * Replaces the EditText's own drawing with a row of boxes. onDraw never calls super, the
 * background and cursor are removed, and each character of the text is painted centred in its own
 * box. The input type and filter limit input to numbers and six characters. The text watcher
 * repaints and notifies on every change, and calls textCompleted after textChanged whenever the
 * length reaches six.
 */
package com.ke.libcore.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A verification code field drawn as separate boxes, one digit each. Its listener hears every
 * change, and hears textCompleted once all boxes are filled.
 */
public class SeparatedEditText extends AppCompatEditText {
    public static final int DEFAULT_LENGTH = 6;

    public interface TextChangedListener {
        void textChanged(CharSequence changeText);

        void textCompleted(CharSequence text);
    }

    /**
     * The number of boxes drawn and the maximum text length; onDraw and the completion check both
     * use it.
     */
    private final int mLength = DEFAULT_LENGTH;
    private TextChangedListener mListener;
    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBox = new RectF();

    public SeparatedEditText(Context context) {
        this(context, null);
    }

    public SeparatedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SeparatedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mLength)});
        setCursorVisible(false);
        setBackground(null);
        float density = getResources().getDisplayMetrics().density;
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(density);
        mBoxPaint.setColor(Color.parseColor("#CCCCCC"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.parseColor("#222222"));
        mTextPaint.setTextSize(20 * density);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The boxes show the text only through onDraw, so every change needs a repaint,
                // listener or not.
                invalidate();
                if (mListener == null) {
                    return;
                }
                mListener.textChanged(s);
                // Fires on any change that leaves exactly six characters, not only the change that
                // filled the last box.
                if (s.length() == mLength) {
                    mListener.textCompleted(s);
                }
            }
        });
    }

    public void setTextChangedListener(TextChangedListener listener) {
        mListener = listener;
    }

    public void clearText() {
        // Goes through the watcher, so the listener hears textChanged with empty text.
        setText("");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = 8 * getResources().getDisplayMetrics().density;
        // The width is split into six equal boxes with five 8 dp gaps; e.g. 300 px wide at density
        // 2 gives 16 px gaps and boxes of (300 - 80) / 6 ≈ 36.7 px.
        float boxWidth = (getWidth() - gap * (mLength - 1)) / mLength;
        CharSequence text = getText();
        for (int i = 0; i < mLength; i++) {
            float left = i * (boxWidth + gap);
            mBox.set(left, 0, left + boxWidth, getHeight());
            // The corner radius 4 is in raw pixels, unlike the dp-based gap and stroke.
            canvas.drawRoundRect(mBox, 4, 4, mBoxPaint);
            if (text != null && i < text.length()) {
                // ascent is negative, so this baseline puts the glyphs' vertical middle at the
                // box's middle.
                float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
                canvas.drawText(String.valueOf(text.charAt(i)), mBox.centerX(), y, mTextPaint);
            }
        }
    }
}
