/*
 * Receives the date a picker settled on, both as separate year, month and day values and as a
 * Date.
 */
package com.ke.libcore.core.widget.wheelpicker.listener;

import com.ke.libcore.core.widget.wheelpicker.BaseDatePickerView;

import java.util.Date;

public interface DatePickedListener {

    void onDatePicked(BaseDatePickerView picker, int year, int month, int day, Date date);

}
