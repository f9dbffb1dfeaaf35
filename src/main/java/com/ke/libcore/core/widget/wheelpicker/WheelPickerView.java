/*
 * Uses a NumberPicker as a list of strings: setData maps the rows to the values 0..size-1 and
 * shows them as displayed values, so the picker's value is the row position. Scroll state changes
 * go to an optional listener, and the chosen typeface is pushed into the picker's child text views
 * when it is set and after new data.
 */
package com.ke.libcore.core.widget.wheelpicker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ke.libcore.core.widget.wheelpicker.listener.ScrollStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text rows to pick one from; the picked row is selectedItemPosition.
 */
public class WheelPickerView extends NumberPicker {
    private final List<String> mData = new ArrayList<>();
    private Typeface mTypeface;
    private ScrollStateListener mScrollStateListener;

    public WheelPickerView(Context context) {
        this(context, null);
    }

    public WheelPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the picker's inner text field from taking focus, so rows cannot be typed over.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // Scrolling stops at the first and last row instead of wrapping round.
        setWrapSelectorWheel(false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                if (mScrollStateListener != null) {
                    mScrollStateListener.onScrollStateChanged(scrollState);
                }
            }
        });
    }

    /** The rows, in order; null rows show as empty. The first row is picked. */
    public void setData(List<String> data) {
        mData.clear();
        if (data != null) {
            for (String s : data) {
                mData.add(s == null ? "" : s);
            }
        }
        // Cleared before the range changes, since NumberPicker rejects a range longer than the
        // displayed values still set; with an empty list the range is the single value 0 and no
        // texts are set.
        setDisplayedValues(null);
        setMinValue(0);
        // Three rows give the values 0..2.
        setMaxValue(Math.max(0, mData.size() - 1));
        if (!mData.isEmpty()) {
            setDisplayedValues(mData.toArray(new String[0]));
        }
        setValue(0);
        // Applied here too, so a typeface set before the data reaches the rows.
        applyTypeface(this);
    }

    public List<String> getData() {
        // The live list, not a copy; changing it does not update the wheel.
        return mData;
    }

    public int getSelectedItemPosition() {
        return getValue();
    }

    public void setSelectedItemPosition(int position) {
        // A position out of range is ignored, not clamped.
        if (position >= getMinValue() && position <= getMaxValue()) {
            setValue(position);
        }
    }

    /** The typeface of the rows; with bold true, in its bold style. */
    public void setItemTypeface(Typeface typeface, boolean bold) {
        // Typeface.create with BOLD derives the bold style of the given family.
        mTypeface = bold ? Typeface.create(typeface, Typeface.BOLD) : typeface;
        applyTypeface(this);
    }

    public void setScrollStateListener(ScrollStateListener listener) {
        mScrollStateListener = listener;
    }

    private void applyTypeface(ViewGroup group) {
        if (mTypeface == null) {
            return;
        }
        // Walks the whole child tree, since the text views may sit inside nested groups.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(mTypeface);
            } else if (child instanceof ViewGroup) {
                applyTypeface((ViewGroup) child);
            }
        }
    }
}
