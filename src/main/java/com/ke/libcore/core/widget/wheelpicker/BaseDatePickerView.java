package com.ke.libcore.core.widget.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ke.libcore.core.widget.wheelpicker.listener.DatePickedListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Base of the date pickers: it keeps the picked year, month (1-12) and day and tells a
 * DatePickedListener each time they change through onDatePicked.
 */
public abstract class BaseDatePickerView extends LinearLayout {
    private DatePickedListener mListener;
    protected int mYear;
    protected int mMonth;
    protected int mDay;

    public BaseDatePickerView(Context context) {
        super(context);
    }

    public BaseDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDatePickedListener(DatePickedListener listener) {
        mListener = listener;
    }

    /** Subclasses call this when their wheels settle on a date. */
    protected void onDatePicked(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
        if (mListener != null) {
            mListener.onDatePicked(this, year, month, day, getDate());
        }
    }

    public Date getDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mYear, mMonth - 1, mDay);
        return c.getTime();
    }
}
