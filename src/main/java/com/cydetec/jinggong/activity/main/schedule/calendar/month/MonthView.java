/*
 * Draws one month page as six stacked WeekView rows covering 42 days from the week start of the
 * month's first day. bindData stores the MonthBean and CalendarBean, and refreshView builds a
 * WeekBean for each row. A tap in any row returns through mWeekDaySelectListener, which writes the
 * chosen day into the shared MonthBean and passes it up through DaySelectListener.
 */
package com.cydetec.jinggong.activity.main.schedule.calendar.month;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ke.libcore.support.net.bean.main.DateBean;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.schedule.bean.CalendarBean;
import com.cydetec.jinggong.activity.main.schedule.calendar.helper.WeekHelper;
import com.cydetec.jinggong.activity.main.schedule.calendar.week.WeekBean;
import com.cydetec.jinggong.activity.main.schedule.calendar.week.WeekBeanBuilder;
import com.cydetec.jinggong.activity.main.schedule.calendar.week.WeekView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MonthView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rows 1 to 6 show consecutive weeks, row 1 starting at WeekHelper.getWeekStart of the month's
     * first day.
     */
    private WeekView mRow1;
    private WeekView mRow2;
    private WeekView mRow3;
    private WeekView mRow4;
    private WeekView mRow5;
    private WeekView mRow6;
    private CalendarBean mCalendarBean;
    private MonthBean mMonthBean;
    private DaySelectListener mDaySelectListener;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The layout is inflated into this view itself, so schedule_calendar_month must contain
        // WeekView rows with ids row1 to row6.
        setOrientation(VERTICAL);
        View rootView = View.inflate(getContext(), R.layout.schedule_calendar_month, this);
        mRow1 = rootView.findViewById(R.id.row1);
        mRow2 = rootView.findViewById(R.id.row2);
        mRow3 = rootView.findViewById(R.id.row3);
        mRow4 = rootView.findViewById(R.id.row4);
        mRow5 = rootView.findViewById(R.id.row5);
        mRow6 = rootView.findViewById(R.id.row6);

        // All six rows share one listener, already assigned here because field initialisers run
        // before the constructor calls init.
        mRow1.setDaySelectListener(mWeekDaySelectListener);
        mRow2.setDaySelectListener(mWeekDaySelectListener);
        mRow3.setDaySelectListener(mWeekDaySelectListener);
        mRow4.setDaySelectListener(mWeekDaySelectListener);
        mRow5.setDaySelectListener(mWeekDaySelectListener);
        mRow6.setDaySelectListener(mWeekDaySelectListener);
    }

    public void setDaySelectListener(DaySelectListener daySelectListener) {
        mDaySelectListener = daySelectListener;
    }

    public void bindData(MonthBean monthBean, CalendarBean calendarBean) {
        if (PatchProxy.proxy(new Object[]{monthBean, calendarBean}, this, changeQuickRedirect, false, 10282, new Class[]{MonthBean.class, CalendarBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // refreshView reads the month start, its selection and the stage list, so both beans are
        // required; a null leaves the previous content shown.
        if (monthBean == null || calendarBean == null) {
            return;
        }
        mCalendarBean = calendarBean;
        mMonthBean = monthBean;
        refreshView();
    }

    private void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10283, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each row is built from firstDate plus 0 to 5 weeks with the month's current
        // selectedBean, passing false as the last createWeekBean argument.
        DateBean firstDate = WeekHelper.getWeekStart(mMonthBean.monthStart);
        mRow1.bindData(mMonthBean, WeekBeanBuilder.createWeekBean(firstDate, mMonthBean.selectedBean, mCalendarBean.stageList, false), mCalendarBean);
        mRow2.bindData(mMonthBean, WeekBeanBuilder.createWeekBean(WeekHelper.addWeek(firstDate, 1), mMonthBean.selectedBean, mCalendarBean.stageList, false), mCalendarBean);
        mRow3.bindData(mMonthBean, WeekBeanBuilder.createWeekBean(WeekHelper.addWeek(firstDate, 2), mMonthBean.selectedBean, mCalendarBean.stageList, false), mCalendarBean);
        mRow4.bindData(mMonthBean, WeekBeanBuilder.createWeekBean(WeekHelper.addWeek(firstDate, 3), mMonthBean.selectedBean, mCalendarBean.stageList, false), mCalendarBean);
        mRow5.bindData(mMonthBean, WeekBeanBuilder.createWeekBean(WeekHelper.addWeek(firstDate, 4), mMonthBean.selectedBean, mCalendarBean.stageList, false), mCalendarBean);
        mRow6.bindData(mMonthBean, WeekBeanBuilder.createWeekBean(WeekHelper.addWeek(firstDate, 5), mMonthBean.selectedBean, mCalendarBean.stageList, false), mCalendarBean);
    }

    /**
     * Writes into the MonthBean instance held by the adapter, so the selection survives later
     * rebinds of this page; the other rows are not refreshed here.
     */
    private WeekView.DaySelectListener mWeekDaySelectListener = new WeekView.DaySelectListener() {
        @Override
        public void onDaySelect(WeekBean weekBean) {
            if (PatchProxy.proxy(new Object[]{weekBean}, this, changeQuickRedirect, false, 10284, new Class[]{WeekBean.class}, Void.TYPE).isSupported) {
                return;
            }
            mMonthBean.selectedBean = weekBean.selectedBean;
            if (mDaySelectListener != null) {
                mDaySelectListener.onDaySelect(mMonthBean);
            }
        }
    };

    /**
     * Implemented by MonthPage; the argument is the page's MonthBean with selectedBean already
     * updated.
     */
    public interface DaySelectListener {
        void onDaySelect(MonthBean selectedDate);
    }
}
