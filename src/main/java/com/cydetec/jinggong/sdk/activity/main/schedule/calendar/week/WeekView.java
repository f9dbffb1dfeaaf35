/*
 * Shows one calendar week as seven clickable day cells inflated into this ConstraintLayout.
 * bindData stores the month, week and calendar beans and calls refreshView. refreshView gives each
 * cell its date, the week start plus 0 to 6 days, together with the shared selected date. A tap
 * writes the tapped cell's date into the bound WeekBean, redraws all seven cells so the highlight
 * moves, and then notifies the DaySelectListener. The row hides itself when neither its first nor
 * its last day is in the bound month.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.calendar.week;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ke.libcore.base.support.net.bean.main.DateBean;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.schedule.bean.CalendarBean;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.day.DayItemView;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.helper.DateHelper;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.helper.MonthHelper;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.helper.WeekHelper;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.month.MonthBean;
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
     * Set together by bindData; refreshView and the click handler read these.
     */
    private MonthBean mMonthBean;
    private WeekBean mWeekBean;
    private CalendarBean mCalendarBean;

    private DaySelectListener mDaySelectListener;

    /**
     * Called after a tap has updated and redrawn the selection. It receives the same WeekBean
     * instance this view holds, so selectedBean already has the tapped date.
     */
    public interface DaySelectListener {
        void onDaySelect(WeekBean weekBean);
    }

    public void setDaySelectListener(DaySelectListener mDaySelectListener) {
        this.mDaySelectListener = mDaySelectListener;
    }

    /**
     * One listener shared by all seven cells. It reads the date from the tapped DayItemView itself
     * instead of telling the cells apart by id.
     */
    private View.OnClickListener mDayClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            // When a Robust patch handles this call, the patch runs instead and the body is
            // skipped.
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16399, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // When the analytics bridge returns 1, the click is consumed and no selection happens.
            if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                return;
            if (v instanceof DayItemView) {
                DayItemView mDayItemView = (DayItemView) v;
                // This changes the WeekBean object that was passed to bindData, so whoever holds
                // that object sees the new selection too.
                mWeekBean.selectedBean = mDayItemView.getCurDate();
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16396, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this view as the root attaches the layout's children here, so the lookups
        // below find the seven cells.
        View mRootView = View.inflate(getContext(), R.layout.schedule_calendar_week, this);
        mMonday = mRootView.findViewById(R.id.row_monday);
        mTuesday = mRootView.findViewById(R.id.row_tuesday);
        mWedesday = mRootView.findViewById(R.id.row_wednesday);
        mThursday = mRootView.findViewById(R.id.row_thursday);
        mFriday = mRootView.findViewById(R.id.row_friday);
        mSaturday = mRootView.findViewById(R.id.row_saturday);
        mSunday = mRootView.findViewById(R.id.row_sunday);

        mMonday.setOnClickListener(mDayClickListener);
        mTuesday.setOnClickListener(mDayClickListener);
        mWedesday.setOnClickListener(mDayClickListener);
        mThursday.setOnClickListener(mDayClickListener);
        mFriday.setOnClickListener(mDayClickListener);
        mSaturday.setOnClickListener(mDayClickListener);
        mSunday.setOnClickListener(mDayClickListener);
    }

    public void bindData(MonthBean monthBean, WeekBean weekBean, CalendarBean calendarBean) {
        if (PatchProxy.proxy(new Object[]{monthBean, weekBean, calendarBean}, this, changeQuickRedirect, false, 16397, new Class[]{MonthBean.class, WeekBean.class, CalendarBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any null argument leaves the previous binding and display untouched.
        if (monthBean == null || weekBean == null || calendarBean == null) {
            return;
        }
        mMonthBean = monthBean;
        mWeekBean = weekBean;
        mCalendarBean = calendarBean;
        refreshView();
    }

    /**
     * 绑定本周七天的数据；若本周首尾两天都不在所属月份内则隐藏
     */
    private void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The Monday cell takes its date from getWeekStart, while the other six add offsets 1 to 6
        // to weekStart. A weekStart of day N gives cells N through N+6.
        DateBean firstDayBean = WeekHelper.getWeekStart(mWeekBean.weekStart);
        mMonday.bindData(mMonthBean, firstDayBean, mCalendarBean, mWeekBean.selectedBean);

        DateBean secondDayBean = DateHelper.addDate(mWeekBean.weekStart, 1);
        mTuesday.bindData(mMonthBean, secondDayBean, mCalendarBean, mWeekBean.selectedBean);

        DateBean thirdDayBean = DateHelper.addDate(mWeekBean.weekStart, 2);
        mWedesday.bindData(mMonthBean, thirdDayBean, mCalendarBean, mWeekBean.selectedBean);

        DateBean fourthDayBean = DateHelper.addDate(mWeekBean.weekStart, 3);
        mThursday.bindData(mMonthBean, fourthDayBean, mCalendarBean, mWeekBean.selectedBean);

        DateBean fifthDayBean = DateHelper.addDate(mWeekBean.weekStart, 4);
        mFriday.bindData(mMonthBean, fifthDayBean, mCalendarBean, mWeekBean.selectedBean);

        DateBean sixthDayBean = DateHelper.addDate(mWeekBean.weekStart, 5);
        mSaturday.bindData(mMonthBean, sixthDayBean, mCalendarBean, mWeekBean.selectedBean);

        DateBean seventhDayBean = DateHelper.addDate(mWeekBean.weekStart, 6);
        mSunday.bindData(mMonthBean, seventhDayBean, mCalendarBean, mWeekBean.selectedBean);


        // Only the first and seventh days are checked. A week with just one end inside the month
        // still shows, and only a week with both ends outside is hidden.
        if (!MonthHelper.isSameMonth(mMonthBean.monthStart, firstDayBean) && !MonthHelper.isSameMonth(mMonthBean.monthStart, seventhDayBean)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }

    }
}
