/*
 * Binds the calendar header row in a typed list, showing a this-week label followed by the start
 * and end month.day of the range.
 */
package com.cydetec.jinggong.activity.main.schedule.viewstyle;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.net.bean.main.DateBean;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.schedule.bean.ViewStyleCalendarHeaderBean;

/**
 * 顶部：本周 开始月.日-结束月.日
 */
public class CalendarHeaderWrap extends RecyBaseViewObtion<ViewStyleCalendarHeaderBean, BaseViewHolder> {

    @Override
    public int layout() {
        return R.layout.schedule_viewstyle_calendar_header_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder,
                               ViewStyleCalendarHeaderBean headerBean, int position) {
        StringBuilder builder = new StringBuilder();
        builder.append("本周 ");
        DateBean startDateBean = headerBean.startDate;
        // A missing start drops both the start and the dash. Example: start month 3 day 3 and end
        // month 3 day 9 give "本周 3.3-3.9", and an end date alone gives "本周 3.9".
        if (startDateBean != null) {
            builder.append(startDateBean.month);
            builder.append(".");
            builder.append(startDateBean.day);
            builder.append("-");
        }

        DateBean endDateBean = headerBean.endDate;
        if (endDateBean != null) {
            builder.append(endDateBean.month);
            builder.append(".");
            builder.append(endDateBean.day);
        }
        holder.a(R.id.tv_calendarview_header, builder.toString());
    }
}
