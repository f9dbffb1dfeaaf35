/*
 * Holds a week page; the constructor cast requires the item view to be a WeekView.
 */
package com.cydetec.jinggong.activity.main.schedule.calendar.week;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * 星期视图的ViewHolder
 */
public class WeekViewHolder extends RecyclerView.ViewHolder {
    private WeekView mWeekView;

    public WeekViewHolder(View itemView) {
        super(itemView);
        mWeekView = (WeekView) itemView;
    }

    public WeekView getWeekView() {
        return mWeekView;
    }
}
