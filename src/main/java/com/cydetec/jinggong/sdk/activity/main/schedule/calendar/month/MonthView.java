/*
 * Shows a month as six WeekView rows and passes day taps upward. bindData stores the MonthBean and
 * CalendarBean, then refreshView builds one WeekBean per row for six consecutive weeks, starting
 * at the week that holds monthStart. All rows share one inner listener. It copies the tapped
 * week's selectedBean into the stored MonthBean and hands that MonthBean to the outside
 * DaySelectListener. The month bean is changed in place, so the caller sees the new selection on
 * the same object it bound.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.calendar.month;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ke.libcore.base.support.net.bean.main.DateBean;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.schedule.bean.CalendarBean;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.helper.WeekHelper;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.week.WeekBean;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.week.WeekBeanBuilder;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.week.WeekView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MonthView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One instance serves all six rows, so a tap in any row updates the same MonthBean.
     */
    private WeekView.DaySelectListener mWeekDaySelectListener = new WeekView.DaySelectListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onDaySelect(WeekBean bean) {
            if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 16391,
                    new Class[]{WeekBean.class}, void.class).isSupported) {
                return;
            }
            // Requires bindData to have run first, because mMonthBean is only assigned there.
            mMonthBean.selectedBean = bean.selectedBean;
            // The outside listener is optional; without one, the selection is still recorded in
            // mMonthBean.
            if (mDaySelectListener != null) {
                mDaySelectListener.onDaySelect(mMonthBean);
            }
        }
    };
    private WeekView mRow1;
    private WeekView mRow2;
    private WeekView mRow3;
    private WeekView mRow4;
    private WeekView mRow5;
    private WeekView mRow6;
    private DaySelectListener mDaySelectListener;

    private MonthBean mMonthBean;
    private CalendarBean mCalendarBean;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16388, new Class[0], void.class).isSupported) {
            return;
        }
        setOrientation(VERTICAL);
        // VERTICAL orientation stacks the six rows from the inflated layout top to bottom. The ids
        // row1 to row6 must exist in that layout for the listener calls below to work.
        View view = inflate(getContext(), R.layout.schedule_calendar_month, this);
        mRow1 = view.findViewById(R.id.row1);
        mRow2 = view.findViewById(R.id.row2);
        mRow3 = view.findViewById(R.id.row3);
        mRow4 = view.findViewById(R.id.row4);
        mRow5 = view.findViewById(R.id.row5);
        mRow6 = view.findViewById(R.id.row6);

        mRow1.setDaySelectListener(mWeekDaySelectListener);
        mRow2.setDaySelectListener(mWeekDaySelectListener);
        mRow3.setDaySelectListener(mWeekDaySelectListener);
        mRow4.setDaySelectListener(mWeekDaySelectListener);
        mRow5.setDaySelectListener(mWeekDaySelectListener);
        mRow6.setDaySelectListener(mWeekDaySelectListener);
    }

    /**
     * Unlike the other methods, this one has no PatchProxy check, and it may be called before or
     * after bindData.
     */
    public void setDaySelectListener(DaySelectListener listener) {
        mDaySelectListener = listener;
    }

    public void bindData(MonthBean monthBean, CalendarBean calendarBean) {
        if (PatchProxy.proxy(new Object[]{monthBean, calendarBean}, this, changeQuickRedirect, false, 16389,
                new Class[]{MonthBean.class, CalendarBean.class}, void.class).isSupported) {
            return;
        }
        // Null input is ignored, so the previous beans and rows stay as they were.
        if (monthBean == null || calendarBean == null) {
            return;
        }
        mCalendarBean = calendarBean;
        mMonthBean = monthBean;
        refreshView();
    }

    private void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16390, new Class[0], void.class).isSupported) {
            return;
        }
        // Row 1 starts on the week start of monthStart, the same grid start MonthBeanBuilder uses.
        // Rows 2 to 6 add one to five weeks, covering the same 42 days as its view-end check.
        DateBean current = WeekHelper.getWeekStart(mMonthBean.monthStart);
        // Each row gets the same month bean, selection and stage list; only the week start
        // differs. A change of selection therefore means rebinding all six rows.
        mRow1.bindData(mMonthBean, WeekBeanBuilder.createWeekBean(current, mMonthBean.selectedBean, mCalendarBean.stageList, false), mCalendarBean);
        mRow2.bindData(mMonthBean, WeekBeanBuilder.createWeekBean(WeekHelper.addWeek(current, 1), mMonthBean.selectedBean, mCalendarBean.stageList, false), mCalendarBean);
        mRow3.bindData(mMonthBean, WeekBeanBuilder.createWeekBean(WeekHelper.addWeek(current, 2), mMonthBean.selectedBean, mCalendarBean.stageList, false), mCalendarBean);
        mRow4.bindData(mMonthBean, WeekBeanBuilder.createWeekBean(WeekHelper.addWeek(current, 3), mMonthBean.selectedBean, mCalendarBean.stageList, false), mCalendarBean);
        mRow5.bindData(mMonthBean, WeekBeanBuilder.createWeekBean(WeekHelper.addWeek(current, 4), mMonthBean.selectedBean, mCalendarBean.stageList, false), mCalendarBean);
        mRow6.bindData(mMonthBean, WeekBeanBuilder.createWeekBean(WeekHelper.addWeek(current, 5), mMonthBean.selectedBean, mCalendarBean.stageList, false), mCalendarBean);
    }

    /**
     * Receives the MonthBean itself, with selectedBean already updated from the tapped row.
     */
    public interface DaySelectListener {
        void onDaySelect(MonthBean monthBean);
    }
}
