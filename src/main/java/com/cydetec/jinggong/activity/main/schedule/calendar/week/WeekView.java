/*
 * Custom ConstraintLayout that shows one week as seven DayItemViews, Monday first, inflated in
 * init. bindData stores the month, week and calendar beans. refreshView then derives each day's
 * date from the week start and rebinds every cell along with the selected date. A tap makes that
 * cell's date the selection, redraws the row and reports the WeekBean to the listener. The row
 * hides itself when neither its Monday nor its Sunday lies in the bound month.
 */
package com.cydetec.jinggong.activity.main.schedule.calendar.week;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ke.libcore.support.net.bean.main.DateBean;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.schedule.bean.CalendarBean;
import com.cydetec.jinggong.activity.main.schedule.calendar.day.DayItemView;
import com.cydetec.jinggong.activity.main.schedule.calendar.helper.DateHelper;
import com.cydetec.jinggong.activity.main.schedule.calendar.helper.MonthHelper;
import com.cydetec.jinggong.activity.main.schedule.calendar.helper.WeekHelper;
import com.cydetec.jinggong.activity.main.schedule.calendar.month.MonthBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WeekView extends ConstraintLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DayItemView mMonday;
    private DayItemView mTuesday;
    private DayItemView mWedesday;
    private DayItemView mThursday;
    private DayItemView mFriday;
    private DayItemView mSaturday;
    private DayItemView mSunday;

    /**
     * May be null; taps then still move the selection but nobody is notified.
     */
    private DaySelectListener mDaySelectListener;
    /**
     * This is the caller's own WeekBean. Its selectedBean is overwritten on a tap, so the caller's
     * object sees the change too.
     */
    private WeekBean mWeekBean;
    private MonthBean mMonthBean;
    private CalendarBean mCalendarBean;

    public interface DaySelectListener {
        void onDaySelect(WeekBean weekBean);
    }

    /**
     * One listener serves all seven cells. The tapped cell is told apart by its own date, not by
     * which field holds it.
     */
    private OnClickListener mDayClickListener = new OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            // A return of 1 from the analytics bridge ends the click here, before the selection
            // changes.
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }

            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10292, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Relies on bindData having run, since mWeekBean and the other beans are read here.
            if (v instanceof DayItemView) {
                DayItemView itemView = (DayItemView) v;
                // The selection is changed and the row redrawn before the listener runs, so the
                // listener receives the updated WeekBean.
                mWeekBean.selectedBean = itemView.getCurDate();
                refreshView();
                if (mDaySelectListener != null) {
                    mDaySelectListener.onDaySelect(mWeekBean);
                }
            }
        }
    };

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this view as root attaches the layout's children to it, so the lookups
        // below search inside this view.
        View view = View.inflate(getContext(), R.layout.schedule_calendar_week, this);
        mMonday = view.findViewById(R.id.row_monday);
        mTuesday = view.findViewById(R.id.row_tuesday);
        mWedesday = view.findViewById(R.id.row_wednesday);
        mThursday = view.findViewById(R.id.row_thursday);
        mFriday = view.findViewById(R.id.row_friday);
        mSaturday = view.findViewById(R.id.row_saturday);
        mSunday = view.findViewById(R.id.row_sunday);

        mMonday.setOnClickListener(mDayClickListener);
        mTuesday.setOnClickListener(mDayClickListener);
        mWedesday.setOnClickListener(mDayClickListener);
        mThursday.setOnClickListener(mDayClickListener);
        mFriday.setOnClickListener(mDayClickListener);
        mSaturday.setOnClickListener(mDayClickListener);
        mSunday.setOnClickListener(mDayClickListener);
    }

    public void setDaySelectListener(DaySelectListener listener) {
        mDaySelectListener = listener;
    }

    public void bindData(MonthBean monthBean, WeekBean weekBean, CalendarBean calendarBean) {
        if (PatchProxy.proxy(new Object[]{monthBean, weekBean, calendarBean}, this, changeQuickRedirect, false, 10290, new Class[]{MonthBean.class, WeekBean.class, CalendarBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any null argument leaves the previous data and display untouched.
        if (monthBean == null || weekBean == null || calendarBean == null) {
            return;
        }
        mMonthBean = monthBean;
        mWeekBean = weekBean;
        mCalendarBean = calendarBean;
        refreshView();
    }

    private void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Monday comes from getWeekStart applied again to weekStart. The other six days are
        // offsets 1 to 6 from weekStart itself; for example, Wednesday is weekStart plus 2.
        DateBean mondayDateBean = WeekHelper.getWeekStart(mWeekBean.weekStart);
        mMonday.bindData(mMonthBean, mondayDateBean, mCalendarBean, mWeekBean.selectedBean);

        DateBean tuesday = DateHelper.addDate(mWeekBean.weekStart, 1);
        mTuesday.bindData(mMonthBean, tuesday, mCalendarBean, mWeekBean.selectedBean);

        DateBean wedesday = DateHelper.addDate(mWeekBean.weekStart, 2);
        mWedesday.bindData(mMonthBean, wedesday, mCalendarBean, mWeekBean.selectedBean);

        DateBean thursday = DateHelper.addDate(mWeekBean.weekStart, 3);
        mThursday.bindData(mMonthBean, thursday, mCalendarBean, mWeekBean.selectedBean);

        DateBean friday = DateHelper.addDate(mWeekBean.weekStart, 4);
        mFriday.bindData(mMonthBean, friday, mCalendarBean, mWeekBean.selectedBean);

        DateBean saturday = DateHelper.addDate(mWeekBean.weekStart, 5);
        mSaturday.bindData(mMonthBean, saturday, mCalendarBean, mWeekBean.selectedBean);

        DateBean sunday = DateHelper.addDate(mWeekBean.weekStart, 6);
        mSunday.bindData(mMonthBean, sunday, mCalendarBean, mWeekBean.selectedBean);

        // Only the two ends are checked. A week whose Monday falls in the previous month but whose
        // Sunday falls in this month stays visible. A week with both ends outside the month is set
        // GONE, so it takes no space.
        if (!MonthHelper.isSameMonth(mMonthBean.monthStart, mondayDateBean) && !MonthHelper.isSameMonth(mMonthBean.monthStart, sunday)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }
}
