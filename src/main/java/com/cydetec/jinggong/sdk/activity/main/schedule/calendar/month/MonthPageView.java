/*
 * Wraps a MonthView under a title line in one inflated layout. bindData passes the month and
 * calendar data down to the grid, then writes the title from monthStart as year, 年, a two-digit
 * month and 月. Day-select callbacks go straight to the inner MonthView. That view is looked up in
 * init during construction, so it exists before any setter runs.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.calendar.month;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.schedule.bean.CalendarBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MonthPageView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView mTitle;
    private MonthView mMonthView;

    public MonthPageView(Context context) {
        this(context, null);
    }

    public MonthPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16385, new Class[0], void.class).isSupported) {
            return;
        }
        // Inflating with this as the root attaches the layout's children here, so the lookups
        // below search the new views.
        View view = inflate(getContext(), R.layout.schedule_calendar_month_page, this);
        mTitle = view.findViewById(R.id.tv_calendar_title);
        mMonthView = view.findViewById(R.id.monthView);
    }

    public void setSelectDayChangeListener(final MonthView.DaySelectListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 16386,
                new Class[]{MonthView.DaySelectListener.class}, void.class).isSupported) {
            return;
        }
        mMonthView.setDaySelectListener(listener);
    }

    public void bindData(CalendarBean calendarBean, MonthBean monthBean) {
        if (PatchProxy.proxy(new Object[]{calendarBean, monthBean}, this, changeQuickRedirect, false, 16387,
                new Class[]{CalendarBean.class, MonthBean.class}, void.class).isSupported) {
            return;
        }
        // If either argument is null, the grid and the title keep showing their previous values.
        if (calendarBean == null || monthBean == null) {
            return;
        }
        mMonthView.bindData(monthBean, calendarBean);
        // A null monthStart still binds the grid but leaves the title unchanged.
        if (monthBean.monthStart != null) {
            StringBuffer sb = new StringBuffer();
            sb.append(monthBean.monthStart.year);
            sb.append("年");
            // Pads single-digit months: month "3" parses to 3, so the title reads year + 年 + "03"
            // + 月, while "12" is appended as is.
            if (SafeParseUtil.parseInt(monthBean.monthStart.month) < 10) {
                sb.append("0");
            }
            sb.append(monthBean.monthStart.month).append("月");
            mTitle.setText(sb);
        }
    }
}
