/*
 * Wraps a MonthView as a RecyclerView item and keeps the typed reference for binding.
 */
package com.cydetec.jinggong.activity.main.schedule.calendar.month;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;

public class MonthViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MonthView mMonthView;

    public MonthViewHolder(@NonNull View itemView) {
        super(itemView);
        // An item view that is not a MonthView throws ClassCastException here.
        mMonthView = (MonthView) itemView;
    }

    public MonthView getMonthView() {
        return mMonthView;
    }
}
